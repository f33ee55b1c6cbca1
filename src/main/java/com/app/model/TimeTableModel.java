/*
 * Represents one timetable row: a numeric period, its start time, and one string cell per weekday
 * from Monday through Saturday, with no Sunday column. Setters store values as given, and most
 * getters return them through the base class's getValidString.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class TimeTableModel extends AppBaseModel {
    /**
     * Unlike the period number in TimeModel's entries, this one is an int, so a row that never had
     * it set reads back as 0 rather than as a string.
     */
    private int PeriodNo;
    private String TimeFrom;
    private String Monday;
    private String Tuesday;
    private String Wednesday;
    private String Thursday;
    private String Friday;
    private String Saturday;

    public int getPeriodNo() {
        return PeriodNo;
    }

    public void setPeriodNo(int periodNo) {
        PeriodNo = periodNo;
    }

    public String getTimeFrom() {
        return getValidString(TimeFrom);
    }

    public void setTimeFrom(String timeFrom) {
        TimeFrom = timeFrom;
    }

    public String getMonday() {
        return getValidString(Monday);
    }

    public void setMonday(String monday) {
        Monday = monday;
    }

    public String getTuesday() {
        return getValidString(Tuesday);
    }

    public void setTuesday(String tuesday) {
        Tuesday = tuesday;
    }

    public String getWednesday() {
        return getValidString(Wednesday);
    }

    public void setWednesday(String wednesday) {
        Wednesday = wednesday;
    }

    public String getThursday() {
        return getValidString(Thursday);
    }

    public void setThursday(String thursday) {
        Thursday = thursday;
    }

    public String getFriday() {
        return Friday;
    }

    public void setFriday(String friday) {
        Friday = friday;
    }

    public String getSaturday() {
        return getValidString(Saturday);
    }

    public void setSaturday(String saturday) {
        Saturday = saturday;
    }
}
