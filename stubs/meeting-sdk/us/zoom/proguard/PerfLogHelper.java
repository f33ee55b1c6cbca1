// Stand-in for the meeting SDK's us.zoom.proguard.PerfLogHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class PerfLogHelper {
    public static void trace(String string) {
    }
}
