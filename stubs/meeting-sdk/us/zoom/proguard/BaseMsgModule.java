// Stand-in for the meeting SDK's us.zoom.proguard.BaseMsgModule (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class BaseMsgModule {
    public boolean isInitialized() {
        return false;
    }

    public void initialize() {
    }

    protected String getTag() {
        return null;
    }
}
