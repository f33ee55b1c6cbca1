// Stand-in for the meeting SDK's us.zoom.proguard.ReactionUiHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ReactionUiHelper {
    public static void refresh() {
    }
}
