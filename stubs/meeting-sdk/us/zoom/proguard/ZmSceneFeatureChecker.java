// Stand-in for the meeting SDK's us.zoom.proguard.ZmSceneFeatureChecker (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ZmSceneFeatureChecker {
    public static boolean j() {
        return false;
    }
}
