// Stand-in for the meeting SDK's us.zoom.proguard.ConfRecreateTracker (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ConfRecreateTracker {
    public static void setRecreating(boolean flag) {
    }
}
