package com.app.uitilites.calenderView;

import java.util.Date;

/**
 * Callbacks of {@link CustomCalendarView}.
 */
public interface CalendarListener {

    /**
     * Only days of the shown month can be tapped, since other days are disabled.
     */
    void onDateSelected(Date date);

    /**
     * @param date the first day of the month now shown
     */
    void onMonthChanged(Date date);
}
