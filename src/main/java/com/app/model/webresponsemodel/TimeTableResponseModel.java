/*
 * Response wrapper whose payload DataBean holds two time strings and a list of TimeModel rows.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseModel;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.TimeModel;

import java.util.List;

public class TimeTableResponseModel extends AppBaseResponseModel {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    /**
     * Static nested class, so it needs no enclosing response object; it extends AppBaseModel.
     */
    public static class DataBean extends AppBaseModel {

        private String AsseblyTime;
        private String IntervalTime;
        private List<TimeModel> TimeTable;

        /**
         * Both time getters pass their value through getValidString, while getTimeTable returns
         * the stored list reference as is, possibly null.
         */
        public String getAsseblyTime() {
            return getValidString(AsseblyTime);
        }

        public void setAsseblyTime(String asseblyTime) {
            AsseblyTime = asseblyTime;
        }

        public String getIntervalTime() {
            return getValidString(IntervalTime);
        }

        public void setIntervalTime(String intervalTime) {
            IntervalTime = intervalTime;
        }

        public List<TimeModel> getTimeTable() {
            return TimeTable;
        }

        public void setTimeTable(List<TimeModel> timeTable) {
            TimeTable = timeTable;
        }
    }
}
