// Stand-in for the meeting SDK's us.zoom.proguard.BaseConfEventSinkUI (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class BaseConfEventSinkUI {
    public void initialize() {
    }

    public int mConfinstType;


    public void unInitialize() {
    }

    public boolean isInit() {
        return false;
    }

    public BaseConfEventSinkUI(int value) {
    }

    protected String getTag() {
        return null;
    }
}
