// Stand-in for the meeting SDK's us.zoom.proguard.ZmBaseContactApp (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ZmBaseContactApp {
    public boolean isInitialized() {
        return false;
    }

    public void initialize() {
    }

    protected String getTag() {
        return null;
    }
}
