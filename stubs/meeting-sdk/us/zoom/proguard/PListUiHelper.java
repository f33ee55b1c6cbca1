// Stand-in for the meeting SDK's us.zoom.proguard.PListUiHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class PListUiHelper {
    public static boolean isAccessibilityEnabled(Object nonNullInstance) {
        return false;
    }
}
