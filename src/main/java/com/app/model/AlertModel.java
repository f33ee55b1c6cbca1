/*
 * Holds one notice with its date, author, text, number and attached files. The String getters pass
 * each field through the inherited getValidString, while the attachment list comes back exactly as
 * stored, so it stays null if it was never set.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class AlertModel extends AppBaseModel {
    private String Date;
    private String AuthorizedBy;
    private String NoticeText;
    private String NoticeNo;
    private List<AttachmentModel> Attachment;

    public String getDate() {
        return getValidString(Date);
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getAuthorizedBy() {
        return getValidString(AuthorizedBy);
    }

    public void setAuthorizedBy(String authorizedBy) {
        AuthorizedBy = authorizedBy;
    }

    public String getNoticeText() {
        return getValidString(NoticeText);
    }

    public void setNoticeText(String noticeText) {
        NoticeText = noticeText;
    }

    public String getNoticeNo() {
        return getValidString(NoticeNo);
    }

    public void setNoticeNo(String noticeNo) {
        NoticeNo = noticeNo;
    }

    /**
     * Returns the same list object the setter received, so changes a caller makes to it are seen
     * by this model.
     */
    public List<AttachmentModel> getAttachment() {
        return Attachment;
    }

    public void setAttachment(List<AttachmentModel> attachment) {
        Attachment = attachment;
    }
}
