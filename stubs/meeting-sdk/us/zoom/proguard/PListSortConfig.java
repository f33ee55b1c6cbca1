// Stand-in for the meeting SDK's us.zoom.proguard.PListSortConfig (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class PListSortConfig {
    public static PListSortConfig current() {
        return null;
    }
}
