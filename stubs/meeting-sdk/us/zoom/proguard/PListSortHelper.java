// Stand-in for the meeting SDK's us.zoom.proguard.PListSortHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class PListSortHelper {
    public static boolean isSortByName() {
        return false;
    }
}
