// Stand-in for the meeting SDK's us.zoom.proguard.ZmSceneFeatureFlags (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ZmSceneFeatureFlags {
    public static boolean J() {
        return false;
    }
}
