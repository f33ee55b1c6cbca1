// Stand-in for the meeting SDK's us.zoom.proguard.StringUtils (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class StringUtils {
    public static boolean isEmptyOrNull(String keyword) {
        return false;
    }
}
