// Stand-in for the meeting SDK's us.zoom.proguard.ImmersiveModeMgr (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ImmersiveModeMgr {
    private static final ImmersiveModeMgr INSTANCE = new ImmersiveModeMgr();

    public static ImmersiveModeMgr getInstance() {
        return INSTANCE;
    }

    public boolean isImmersiveModeEnabled() {
        return false;
    }
}
