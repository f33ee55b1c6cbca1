// Stand-in for the meeting SDK's us.zoom.proguard.ViewOnlyAttendeeComparator (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import java.util.Comparator;
import java.util.Locale;

public class ViewOnlyAttendeeComparator implements Comparator<BasePListItem> {
    public ViewOnlyAttendeeComparator(Locale locale) {
    }

    @Override
    public int compare(BasePListItem a, BasePListItem b) {
        return Long.compare(a.getUserId(), b.getUserId());
    }
}
