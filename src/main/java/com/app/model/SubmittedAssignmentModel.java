/*
 * Records one submitted assignment: submit and status dates, answer text, remarks, reason and
 * status as strings read through getValidString, plus a list of AttachmentModel items. The dates
 * are kept as text, with no parsing or formatting here.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class SubmittedAssignmentModel  extends AppBaseModel {
    private String SubmitDate;
    private String StatusDate;
    private String Hwtext;
    private String Remarks;
    private String Reason;
    private String Status;
    private List<AttachmentModel> Attachment;

    public String getSubmitDate() {
        return getValidString(SubmitDate);
    }

    public void setSubmitDate(String submitDate) {
        SubmitDate = submitDate;
    }

    public String getStatusDate() {
        return getValidString(StatusDate);
    }

    public void setStatusDate(String statusDate) {
        StatusDate = statusDate;
    }

    public String getHwtext() {
        return getValidString(Hwtext);
    }

    public void setHwtext(String hwtext) {
        Hwtext = hwtext;
    }

    public String getRemarks() {
        return getValidString(Remarks);
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getReason() {
        return getValidString(Reason);
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getStatus() {
        return getValidString(Status);
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * Returned as stored with no substitute, so it is null when no attachment list was set, and
     * callers iterating it need to check for that first.
     */
    public List<AttachmentModel> getAttachment() {
        return Attachment;
    }

    public void setAttachment(List<AttachmentModel> attachment) {
        Attachment = attachment;
    }

}
