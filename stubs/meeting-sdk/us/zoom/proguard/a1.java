// Stand-in for the meeting SDK's us.zoom.proguard.a1 (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class a1 {
    public static String a(String string, String string2) {
        return null;
    }
}
