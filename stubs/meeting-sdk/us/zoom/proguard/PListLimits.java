// Stand-in for the meeting SDK's us.zoom.proguard.PListLimits (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class PListLimits {
    public static int getMaxDisplayCount() {
        return 0;
    }

    public static int getNameSortLimit() {
        return 0;
    }
}
