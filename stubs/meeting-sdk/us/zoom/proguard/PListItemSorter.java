// Stand-in for the meeting SDK's us.zoom.proguard.PListItemSorter (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import java.util.Comparator;
import java.util.List;

/** Orders participant rows by the configured sort. */
public class PListItemSorter implements Comparator<ListItem> {
    private final PListSortConfig config;



    public PListItemSorter(PListSortConfig config) {
        this.config = config;
    }

    /** Computes the sort keys of the rows before sorting. */
    public static void prepare(List<? extends ListItem> items) {
    }

    @Override
    public int compare(ListItem a, ListItem b) {
        return 0;
    }
}
