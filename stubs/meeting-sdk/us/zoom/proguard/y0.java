// Stand-in for the meeting SDK's us.zoom.proguard.y0 (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class y0 {
    public static String a(String string, long value) {
        return null;
    }
}
