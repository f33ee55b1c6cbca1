// Stand-in for the meeting SDK's us.zoom.proguard.ConfFeatureHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ConfFeatureHelper {
    public static boolean isAttentionTrackSupported() {
        return false;
    }
}
