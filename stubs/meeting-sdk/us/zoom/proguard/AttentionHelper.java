// Stand-in for the meeting SDK's us.zoom.proguard.AttentionHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class AttentionHelper {
    public static boolean isAttentionTrackAvailable() {
        return false;
    }
}
