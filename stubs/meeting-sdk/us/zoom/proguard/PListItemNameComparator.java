// Stand-in for the meeting SDK's us.zoom.proguard.PListItemNameComparator (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import java.util.Comparator;

/** Orders participant rows by screen name. */
public class PListItemNameComparator implements Comparator<ListItem> {
    public PListItemNameComparator(PListSortConfig config) {
    }

    @Override
    public int compare(ListItem a, ListItem b) {
        String nameA = a instanceof PListItem ? ((PListItem) a).getScreenName() : null;
        String nameB = b instanceof PListItem ? ((PListItem) b).getScreenName() : null;
        return String.valueOf(nameA).compareToIgnoreCase(String.valueOf(nameB));
    }
}
