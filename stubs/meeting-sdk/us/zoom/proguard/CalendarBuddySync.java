// Stand-in for the meeting SDK's us.zoom.proguard.CalendarBuddySync (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import java.util.Map;

public class CalendarBuddySync {
    public static void onCalendarStop() {
    }

    public static void subscribeBuddies(Map<String,String> buddies) {
    }
}
