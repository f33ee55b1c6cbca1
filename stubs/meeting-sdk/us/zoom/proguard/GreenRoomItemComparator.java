// Stand-in for the meeting SDK's us.zoom.proguard.GreenRoomItemComparator (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import java.util.Comparator;
import java.util.Locale;

import java.util.List;

public class GreenRoomItemComparator implements Comparator<BasePListItem> {
    public static void prepareSortKeys(List<BasePListItem> items) {
    }

    public GreenRoomItemComparator(Locale locale) {
    }

    @Override
    public int compare(BasePListItem a, BasePListItem b) {
        return Long.compare(a.getUserId(), b.getUserId());
    }
}
