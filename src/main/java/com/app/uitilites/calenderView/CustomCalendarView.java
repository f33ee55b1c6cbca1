/*
 * The constructor reads colours from the style attributes, builds the title, weekday and
 * six-by-seven day rows once, and shows the current month. refreshCalendar recomputes all 42 cells
 * and is called again by the arrows and by day taps; the setters only store values, which take
 * effect on the next refresh. selectedDay survives month changes.
 */
package com.app.uitilites.calenderView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Month grid: a title row with previous/next arrows, a row of weekday names and six weeks of
 * {@link DayView}s. Days outside the month are hidden unless overflow dates are shown. Each
 * refresh clears the day styling and then runs the decorators over the days of the month.
 */
public class CustomCalendarView extends LinearLayout {

    /**
     * Six weeks of seven cells cover any month: at most 6 leading days plus 31 days is 37 of the
     * 42 cells.
     */
    private static final int WEEKS = 6;

    private final TextView dateTitle;
    private final LinearLayout weekLayout;
    private final LinearLayout daysContainer;
    private final List<DayView> dayViews = new ArrayList<>();

    private int titleTextColor;
    private int dayOfWeekTextColor;
    private int dayOfMonthTextColor;
    private int currentDayOfMonthColor;
    private int disabledDayTextColor;
    private int selectedDayTextColor;

    private int firstDayOfWeek = Calendar.SUNDAY;
    private boolean showOverflowDate = true;
    private Calendar currentCalendar = Calendar.getInstance(Locale.getDefault());
    private Calendar selectedDay;
    private CalendarListener calendarListener;
    private List<DayDecorator> decorators = new ArrayList<>();

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomCalendarView);
        setBackgroundColor(a.getColor(R.styleable.CustomCalendarView_calendarBackgroundColor, Color.TRANSPARENT));
        titleTextColor = a.getColor(R.styleable.CustomCalendarView_calendarTitleTextColor, Color.BLACK);
        dayOfWeekTextColor = a.getColor(R.styleable.CustomCalendarView_dayOfWeekTextColor, Color.DKGRAY);
        dayOfMonthTextColor = a.getColor(R.styleable.CustomCalendarView_dayOfMonthTextColor, Color.BLACK);
        currentDayOfMonthColor = a.getColor(R.styleable.CustomCalendarView_currentDayOfMonthColor, Color.BLUE);
        disabledDayTextColor = a.getColor(R.styleable.CustomCalendarView_disabledDayTextColor, Color.LTGRAY);
        // Defaults to the normal day colour, so a selected day looks like any other unless this
        // attribute is set.
        selectedDayTextColor = a.getColor(R.styleable.CustomCalendarView_selectedDayTextColor, dayOfMonthTextColor);
        int titleBackground = a.getColor(R.styleable.CustomCalendarView_titleLayoutBackgroundColor, Color.TRANSPARENT);
        int weekBackground = a.getColor(R.styleable.CustomCalendarView_weekLayoutBackgroundColor, Color.TRANSPARENT);
        // Recycled once all attributes are read; the TypedArray must not be used after this.
        a.recycle();

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setId(R.id.titleLayout);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleLayout.setBackgroundColor(titleBackground);
        TextView previous = createCell("\u2039", titleTextColor);
        // The arrows step the month by one and notify onMonthChanged.
        previous.setOnClickListener(v -> changeMonth(-1));
        dateTitle = createCell("", titleTextColor);
        dateTitle.setId(R.id.dateTitle);
        dateTitle.setTypeface(Typeface.DEFAULT_BOLD);
        TextView next = createCell("\u203A", titleTextColor);
        next.setOnClickListener(v -> changeMonth(1));
        titleLayout.addView(previous, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        titleLayout.addView(dateTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        titleLayout.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(titleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        weekLayout = new LinearLayout(context);
        weekLayout.setId(R.id.weekLayout);
        weekLayout.setBackgroundColor(weekBackground);
        addView(weekLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        daysContainer = new LinearLayout(context);
        daysContainer.setId(R.id.daysContainer);
        daysContainer.setOrientation(VERTICAL);
        for (int week = 0; week < WEEKS; week++) {
            LinearLayout row = new LinearLayout(context);
            for (int day = 0; day < 7; day++) {
                DayView dayView = new DayView(context);
                dayView.setGravity(Gravity.CENTER);
                dayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                int padding = dp(10);
                dayView.setPadding(0, padding, 0, padding);
                // Every cell shares one click handler, which reads the date from the tapped
                // DayView.
                dayView.setOnClickListener(this::onDayClick);
                dayViews.add(dayView);
                row.addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            daysContainer.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(daysContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Field initialisers have already set currentCalendar to now, so the current month shows
        // first.
        refreshCalendar(currentCalendar);
    }

    /**
     * Like the other setters it does not redraw; call refreshCalendar afterwards.
     */
    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    public void setShowOverflowDate(boolean showOverflowDate) {
        this.showOverflowDate = showOverflowDate;
    }

    public void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    public void setDecorators(List<DayDecorator> decorators) {
        // The list is stored as given, not copied; null means no decorators.
        this.decorators = decorators == null ? new ArrayList<>() : decorators;
    }

    /**
     * Shows the month of the given calendar.
     */
    public void refreshCalendar(Calendar calendar) {
        // Works on a copy pinned to day 1, so the caller's calendar is left alone and
        // changeMonth's arithmetic cannot skip a month from the 31st.
        currentCalendar = (Calendar) calendar.clone();
        currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
        dateTitle.setText(DateFormat.format("MMMM yyyy", currentCalendar));

        String[] weekdays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        weekLayout.removeAllViews();
        for (int i = 0; i < 7; i++) {
            // getShortWeekdays is indexed 1 (Sunday) to 7 (Saturday), so this rotates from
            // firstDayOfWeek: with Monday (2) first, i = 6 gives (2 - 1 + 6) % 7 + 1 = 1, Sunday.
            String name = weekdays[(firstDayOfWeek - 1 + i) % 7 + 1].toUpperCase(Locale.getDefault());
            weekLayout.addView(createCell(name, dayOfWeekTextColor), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }

        int month = currentCalendar.get(Calendar.MONTH);
        Calendar day = (Calendar) currentCalendar.clone();
        // Steps back to the week's first day: if the 1st is a Wednesday (4) and weeks start on
        // Sunday (1), (4 - 1 + 7) % 7 = 3 days back; with Monday first it is 2.
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7));
        for (DayView dayView : dayViews) {
            dayView.bind(day.getTime());
            // Cleared each pass so a background a decorator set earlier does not stay on a cell
            // that now shows another day.
            dayView.setBackground(null);
            boolean inMonth = day.get(Calendar.MONTH) == month;
            // Disabled cells receive no clicks, so only days of the shown month can be selected;
            // with overflow off they stay INVISIBLE and keep their space.
            dayView.setEnabled(inMonth);
            dayView.setVisibility(inMonth || showOverflowDate ? View.VISIBLE : View.INVISIBLE);
            if (!inMonth) {
                dayView.setTextColor(disabledDayTextColor);
            } else if (selectedDay != null && CalendarUtils.isSameDay(day, selectedDay)) {
                dayView.setTextColor(selectedDayTextColor);
            } else {
                dayView.setTextColor(CalendarUtils.isToday(day) ? currentDayOfMonthColor : dayOfMonthTextColor);
            }
            if (inMonth) {
                // Decorators run after the default colours, so they can override them, and only on
                // days of the month.
                for (DayDecorator decorator : decorators) {
                    decorator.decorate(dayView);
                }
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private void changeMonth(int months) {
        // currentCalendar is on day 1 here, so adding months lands on the 1st of the target month.
        currentCalendar.add(Calendar.MONTH, months);
        refreshCalendar(currentCalendar);
        if (calendarListener != null) {
            calendarListener.onMonthChanged(currentCalendar.getTime());
        }
    }

    private void onDayClick(View view) {
        DayView dayView = (DayView) view;
        // A fresh Calendar in the default zone holds the tapped date; the refresh recolours the
        // grid before the listener hears of it.
        selectedDay = Calendar.getInstance();
        selectedDay.setTime(dayView.getDate());
        refreshCalendar(currentCalendar);
        if (calendarListener != null) {
            calendarListener.onDateSelected(dayView.getDate());
        }
    }

    private TextView createCell(String text, int color) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, dp(8), 0, dp(8));
        return textView;
    }

    private int dp(int value) {
        // Rounds to whole pixels: at density 2.5, dp(10) is 25 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
