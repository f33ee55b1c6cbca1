/*
 * Response envelope for syllabus progress whose Data holds an overall percentage string, a list of
 * chapter entries and a list of video links, with a helper that produces display text for the
 * percentage.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseModel;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.VideoLinkModel;
import com.app.model.teacher.SyllabusUpdateTeacher;

import java.util.List;

public class SyllabusUpdateResponseTeacherModel extends AppBaseResponseModel {

    private DataModel Data;

    public DataModel getData() {
        return Data;
    }

    public void setData(DataModel data) {
        Data = data;
    }

    /**
     * Inner non-static class extending AppBaseModel so it can call the inherited getValidString
     * and getValidDecimalFormat helpers.
     */
    public class DataModel extends AppBaseModel {
        private String OverAllPer;
        private List<SyllabusUpdateTeacher> Chepter;
        private List<VideoLinkModel> VideoLinks;

        public String getOverAllPer() {
            return getValidString(OverAllPer);
        }

        public void setOverAllPer(String overAllPer) {
            OverAllPer = overAllPer;
        }

        public List<VideoLinkModel> getVideoLinks() {
            return VideoLinks;
        }

        public void setVideoLinks(List<VideoLinkModel> videoLinks) {
            VideoLinks = videoLinks;
        }

        public List<SyllabusUpdateTeacher> getChepter() {
            return Chepter;
        }

        public void setChepter(List<SyllabusUpdateTeacher> chepter) {
            Chepter = chepter;
        }

        public String getOverAllPercentText() {
            // Formats the percentage string, then removes every ".00": formatted "75.00" becomes
            // "75", while "62.50" is unchanged.
            return getValidDecimalFormat(getOverAllPer()).replaceAll("\\.00","");
        }
    }
}
