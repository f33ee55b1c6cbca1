// Stand-in for the meeting SDK's us.zoom.proguard.SceneLayoutUtils (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class SceneLayoutUtils {
    public static boolean isGalleryOnly() {
        return false;
    }
}
