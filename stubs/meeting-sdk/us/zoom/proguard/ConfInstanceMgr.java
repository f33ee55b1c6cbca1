// Stand-in for the meeting SDK's us.zoom.proguard.ConfInstanceMgr (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ConfInstanceMgr {
    private static final ConfInstanceMgr INSTANCE = new ConfInstanceMgr();

    public static ConfInstanceMgr getInstance() {
        return INSTANCE;
    }

    public int getCurrentConfInstType() {
        return 0;
    }

    public boolean isClickDisabled() {
        return false;
    }
}
