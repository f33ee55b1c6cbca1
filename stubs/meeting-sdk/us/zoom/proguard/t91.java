// Stand-in for the meeting SDK's us.zoom.proguard.t91 (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class t91 {
    public static String a(String string, boolean flag) {
        return null;
    }
}
