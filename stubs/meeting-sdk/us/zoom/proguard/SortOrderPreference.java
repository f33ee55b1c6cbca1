// Stand-in for the meeting SDK's us.zoom.proguard.SortOrderPreference (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

/** The last sort order chosen for content search, 0 when none was saved; kept for the process. */
public class SortOrderPreference {
    private static int sortOrder;

    public static int getSortOrder() {
        return sortOrder;
    }

    public static void saveSortOrder(int order) {
        sortOrder = order;
    }
}
