package com.app.uitilites.calenderView;

import android.content.Context;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * One day cell of {@link CustomCalendarView}, showing the day of month of its date.
 */
public class DayView extends TextView {

    private Date date;

    public DayView(Context context) {
        super(context);
    }

    public void bind(Date date) {
        this.date = date;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
    }

    public Date getDate() {
        return date;
    }
}
