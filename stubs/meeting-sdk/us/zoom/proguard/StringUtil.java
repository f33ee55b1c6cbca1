// Stand-in for the meeting SDK's us.zoom.proguard.StringUtil (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
