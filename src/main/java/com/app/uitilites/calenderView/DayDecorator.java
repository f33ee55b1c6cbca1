package com.app.uitilites.calenderView;

/**
 * Styles a day cell each time the calendar is drawn.
 */
public interface DayDecorator {

    void decorate(DayView dayView);
}
