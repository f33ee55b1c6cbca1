/*
 * Describes one chapter: submit date, description, a progress value, a completion flag, a document
 * URL and video links. Most getters pass their field through getValidString. getPercentText turns
 * the progress string into display text, and toString exposes the name.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class ChapterModel extends AppBaseModel {
    private String Id;
    private String Name;
    private String SubmitDate;
    private String Description;
    private String Per;
    private boolean IsComplete;
    private String DocumentURL;
    private List<VideoLinkModel> VideoLinks;

    public String getId() {
        return getValidString(Id);
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return getValidString(Name);
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSubmitDate() {
        return getValidString(SubmitDate);
    }

    public void setSubmitDate(String submitDate) {
        SubmitDate = submitDate;
    }

    public String getDescription() {
        return getValidString(Description);
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getPer() {
        return getValidString(Per);
    }

    public void setPer(String per) {
        Per = per;
    }

    public boolean isIsComplete() {
        return IsComplete;
    }

    public void setIsComplete(boolean isComplete) {
        IsComplete = isComplete;
    }

    public String getDocumentURL() {
        return getValidString(DocumentURL);
    }

    public void setDocumentURL(String documentURL) {
        DocumentURL = documentURL;
    }

    /**
     * Returned as stored; null until setVideoLinks is called.
     */
    public List<VideoLinkModel> getVideoLinks() {
        return VideoLinks;
    }

    public void setVideoLinks(List<VideoLinkModel> videoLinks) {
        VideoLinks = videoLinks;
    }

    /**
     * Formats Per with the inherited getValidDecimalFormat, then removes every literal ".00". For
     * example, formatted text "75.00" becomes "75", while "75.50" stays as it is because only the
     * exact ".00" sequence matches.
     */
    public String getPercentText() {
        String per = getValidDecimalFormat(getPer()).replaceAll("\\.00", "");
        return per;
    }

    @Override
    public String toString() {
        return getName();
    }
}
