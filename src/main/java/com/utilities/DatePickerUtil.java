/*
 * Opens a themed date dialog that starts on the Calendar held as the TextView's tag, or on today
 * when the view is null or its tag is not a Calendar. It passes the picked date to the listener as
 * a new Calendar and does not update the tag itself.
 */
package com.utilities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.TextView;

import com.R;

import java.util.Calendar;

/**
 * Shows a date picker seeded from the Calendar kept as the anchor view's tag.
 */
public final class DatePickerUtil {

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar);
    }

    private DatePickerUtil() {
    }

    /**
     * @param allowFutureDates false limits the picker to today and earlier.
     */
    public static void showDatePicker(Context context, TextView textView, boolean allowFutureDates,
                                      final OnDateSelectedListener listener) {
        Calendar current = Calendar.getInstance();
        if (textView != null && textView.getTag() instanceof Calendar) {
            current = (Calendar) textView.getTag();
        }
        DatePickerDialog dialog = new DatePickerDialog(context, R.style.DatePickerTheme,
                (view, year, month, dayOfMonth) -> {
                    Calendar selected = Calendar.getInstance();
                    // Only year, month and day are set, so the result keeps the current time of
                    // day; the month is zero-based, as in Calendar.
                    selected.set(year, month, dayOfMonth);
                    if (listener != null) {
                        listener.onDateSelected(selected);
                    }
                }, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        if (!allowFutureDates) {
            // Caps the picker at this moment, so no later day can be chosen.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        dialog.show();
    }
}
