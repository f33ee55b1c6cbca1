// Stand-in for the meeting SDK's us.zoom.proguard.x0 (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class x0 {
    public static String a(String string, int value) {
        return null;
    }
}
