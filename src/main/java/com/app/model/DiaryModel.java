/*
 * Holds one diary or homework entry: id, date, subject and subject id, homework text, remarks, a
 * status word, a reason and a list of attachments. Each string getter passes its field through
 * getValidString. The six status predicates all call getStatus, so they see the same processed
 * value.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class DiaryModel extends AppBaseModel {
    private String Id;
    private String Date;
    private String Subject;
    private String SubjectID;
    private String Hwtext;
    private String Remarks;
    private String Status;
    private String Reason;
    /**
     * Attachment list, returned as stored and null until set.
     */
    private List<AttachmentModel> Attachment;

    public String getId() {
        return getValidString(Id);
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDate() {
        return getValidString(Date);
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getHwtext() {
        return getValidString(Hwtext);
    }

    public void setHwtext(String hwtext) {
        Hwtext = hwtext;
    }

    public String getSubjectID() {
        return getValidString(SubjectID);
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public String getSubject() {
        return getValidString(Subject);
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getRemarks() {
        return getValidString(Remarks);
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getStatus() {
        return getValidString(Status);
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getReason() {
        return getValidString(Reason);
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public List<AttachmentModel> getAttachment() {
        return Attachment;
    }

    public void setAttachment(List<AttachmentModel> attachment) {
        Attachment = attachment;
    }

    /**
     * Each predicate compares getStatus with a fixed word ignoring case, so "pending" and
     * "PENDING" both count; because the six words differ even when case is ignored, at most one
     * predicate is true for a given status, and any other word makes all six false.
     */
    public boolean isPending(){
        return getStatus().equalsIgnoreCase("Pending");
    }
    public boolean isSubmitted(){
        return getStatus().equalsIgnoreCase("Submitted");
    }
    /**
     * The whole string must match, so a status of UnRead never satisfies isRead even though it
     * ends in "Read".
     */
    public boolean isUnRead(){
        return getStatus().equalsIgnoreCase("UnRead");
    }
    public boolean isApproved(){
        return getStatus().equalsIgnoreCase("Approved");
    }
    public boolean isRejected(){
        return getStatus().equalsIgnoreCase("Rejected");
    }
    public boolean isRead(){
        return getStatus().equalsIgnoreCase("Read");
    }
}
