// Stand-in for the meeting SDK's us.zoom.proguard.py0 (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class py0 {
    public static void a(String string) {
    }
}
