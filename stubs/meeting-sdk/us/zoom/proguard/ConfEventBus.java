// Stand-in for the meeting SDK's us.zoom.proguard.ConfEventBus (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ConfEventBus {
    private static final ConfEventBus INSTANCE = new ConfEventBus();

    public static ConfEventBus getInstance() {
        return INSTANCE;
    }

    public void post(ConfNativeEvent confNativeEvent) {
    }
}
