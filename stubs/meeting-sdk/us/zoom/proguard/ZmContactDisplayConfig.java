// Stand-in for the meeting SDK's us.zoom.proguard.ZmContactDisplayConfig (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ZmContactDisplayConfig {
    private static final ZmContactDisplayConfig INSTANCE = new ZmContactDisplayConfig();

    public static ZmContactDisplayConfig getInstance() {
        return INSTANCE;
    }

    public boolean isShowFormattedName() {
        return false;
    }
}
