// Stand-in for the meeting SDK's us.zoom.proguard.ThemeHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ThemeHelper {
    public static boolean isDarkMode() {
        return false;
    }
}
