/*
 * Holds a syllabus record: an id, an overall percentage kept as text, and lists of video links and
 * chapters. The two lists are returned as stored and are null when never set.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class SyllabusModel  extends AppBaseModel {
    private String Id;
    private String OverAllPer;
    private List<VideoLinkModel> VideoLinks;
    private List<ChapterModel> Chepter;

    public String getId() {
        return getValidString(Id);
    }

    public void setId(String id) {
        Id = id;
    }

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

    public List<ChapterModel> getChepter() {
        return Chepter;
    }

    public void setChepter(List<ChapterModel> chepter) {
        Chepter = chepter;
    }

    /**
     * Formats the percentage with getValidDecimalFormat and strips every literal ".00", so a
     * formatted "75.00" shows as "75" while "62.50" is unchanged.
     */
    public String getOverAllPercentText(){
        return getValidDecimalFormat(getOverAllPer()).replaceAll("\\.00","");
    }
}
