/*
 * Models a timetable response as a two-level structure. The outer list holds TimeModel entries,
 * one per day, each with a day name, a start time and a list of TimeListModel period rows. Each
 * period row carries a period number, start time, period name and teacher name. Every level
 * extends AppBaseModel.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class DataListModel  extends AppBaseModel {

    /**
     * Outer list of day entries, returned as stored and null until set.
     */
    private List<TimeModel> dataListModel;

    public List<TimeModel> getDataListModel() {
        return dataListModel;
    }

    public void setDataListModel(List<TimeModel> dataListModel) {
        this.dataListModel = dataListModel;
    }

    public static class TimeModel extends AppBaseModel
    {
        private String DayName;
        private String TimeFrom;
        /**
         * The public field is named TimeListDays while its accessors are getTimeListModel and
         * setTimeListModel, so anything that maps by field name sees TimeListDays.
         */
        public List<TimeListModel> TimeListDays;

        public String getDayName() {
            // Returns the raw field without getValidString, unlike getTimeFrom, so the caller gets
            // null when no day name was set.
            return DayName;
        }

        public void setDayName(String dayName) {
            DayName = dayName;
        }

        public String getTimeFrom() {
            return getValidString(TimeFrom);
        }

        public void setTimeFrom(String timeFrom) {
            TimeFrom = timeFrom;
        }

        public List<TimeListModel> getTimeListModel() {
            return TimeListDays;
        }

        public void setTimeListModel(List<TimeListModel> timeListModel) {
            this.TimeListDays = timeListModel;
        }
        /**
         * Nested inside TimeModel, so outside code refers to it as
         * DataListModel.TimeModel.TimeListModel; its TimeFrom is separate from the day-level
         * TimeFrom.
         */
        public static class TimeListModel extends AppBaseModel
        {
            private String PeriodNo;
            private String TimeFrom;
            private String PeriodName;
            private String TeacherName;

            public String getPeriodNo() {
                // Like getDayName, returns the raw field, so an unset period number comes back as
                // null.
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
}
