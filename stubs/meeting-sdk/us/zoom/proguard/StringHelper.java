// Stand-in for the meeting SDK's us.zoom.proguard.StringHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class StringHelper {
    public static boolean isEmptyOrNull(String title) {
        return false;
    }

    /** Null and empty count as the same string. */
    public static boolean isSameString(String a, String b) {
        return a == null || a.isEmpty() ? b == null || b.isEmpty() : a.equals(b);
    }
}
