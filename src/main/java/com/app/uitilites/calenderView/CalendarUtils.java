/*
 * Compares calendars by calendar date, ignoring time of day.
 */
package com.app.uitilites.calenderView;

import java.util.Calendar;

public class CalendarUtils {

    public static boolean isSameDay(Calendar first, Calendar second) {
        // Year and day of year are read in each calendar's own time zone.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(Calendar calendar) {
        return isSameDay(calendar, Calendar.getInstance());
    }
}
