/*
 * Describes one syllabus entry for a teacher: its id, name, submit date, description, a Per value,
 * a completion flag, a document URL and attached video links. Per is kept as text, and getPerText
 * formats it for display.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;
import com.app.model.VideoLinkModel;

import java.util.List;

public class SyllabusUpdateTeacher extends AppBaseModel {
    private String Id;
    private String Name;
    private String SubmitDate;
    private String Description;
    private String Per;
    private boolean IsComplete;
    private String DocumentURL;
    /**
     * Stored and returned as the same list reference, and null until set, so callers must check it
     * before iterating.
     */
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

    public String getDocumentURL() {
        return getValidString(DocumentURL);
    }

    public void setDocumentURL(String documentURL) {
        DocumentURL = documentURL;
    }

    public boolean isIsComplete() {
        return IsComplete;
    }

    public void setIsComplete(boolean isComplete) {
        IsComplete = isComplete;
    }

    public List<VideoLinkModel> getVideoLinks() {
        return VideoLinks;
    }

    public void setVideoLinks(List<VideoLinkModel> videoLinks) {
        VideoLinks = videoLinks;
    }

    /**
     * Formats Per through getValidDecimalFormat, then deletes every literal ".00", so a formatted
     * "80.00" shows as "80" while "80.50" stays as it is. The backslash stops the dot from
     * matching any character.
     */
    public String getPerText() {
        return getValidDecimalFormat(getPer()).replaceAll("\\.00", "");
    }
}
