// Stand-in for the meeting SDK's us.zoom.proguard.PreviewUtils (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class PreviewUtils {
    public static boolean isPreviewOnFullScreen() {
        return false;
    }
}
