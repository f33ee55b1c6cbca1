// Stand-in for the meeting SDK's us.zoom.feature.videoeffects.videofilter.CustomFilterChecker (not served by any registry here): only what the bundled fragments use.
package us.zoom.feature.videoeffects.videofilter;

public class CustomFilterChecker {
    public static boolean isCustomFilter(Object type) {
        return false;
    }
}
