// Stand-in for the meeting SDK's us.zoom.proguard.ReactionTracker (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ReactionTracker {
    public static void track(int reportIndex) {
    }
}
