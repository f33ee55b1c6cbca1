/*
 * Holds one day of a timetable as a day name plus a list of periods. Each period carries its
 * number, name, start time and teacher as strings. The string getters pass values through the base
 * class's getValidString, except the period number, which is returned as stored.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class TimeModel extends AppBaseModel {
    private String DayName;
    /**
     * The list is public and is also reachable through getTimeListModel and setTimeListModel, so
     * callers may read or replace it either way; both routes share the same reference.
     */
    public List<TimeListModel> TimeListDays;

    public String getDayName() {
        return DayName;
    }

    public void setDayName(String dayName) {
        DayName = dayName;
    }

    public List<TimeListModel> getTimeListModel() {
        return TimeListDays;
    }

    public void setTimeListModel(List<TimeListModel> timeListDays) {
        TimeListDays = timeListDays;
    }

    public static class TimeListModel extends AppBaseModel {
        private String PeriodNo;
        private String PeriodName;
        private String TimeFrom;
        private String TeacherName;

        public String getPeriodNo() {
            return PeriodNo;
        }

        public void setPeriodNo(String periodNo) {
            PeriodNo = periodNo;
        }

        public String getTimeFrom() {
            return getValidString(TimeFrom);
        }

        public void setTimeFrom(String timeFrom) {
            TimeFrom = timeFrom;
        }

        public String getPeriodName() {
            return getValidString(PeriodName);
        }

        public void setPeriodName(String periodName) {
            PeriodName = periodName;
        }

        public String getTeacherName() {
            return getValidString(TeacherName);
        }

        public void setTeacherName(String teacherName) {
            TeacherName = teacherName;
        }

    }
}
