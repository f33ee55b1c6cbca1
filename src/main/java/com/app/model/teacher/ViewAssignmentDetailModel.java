/*
 * Holds the detail of one student's assignment submission: identity and roll fields, a status with
 * its reason and status date, the homework text, remarks and dates, a download count and a list of
 * URL paths. Status is plain text, and each is... method compares it with one fixed word, ignoring
 * case, so at most one of them is true at a time. The download count is a double and is shown
 * through getDownloadCountText without a trailing ".00".
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class ViewAssignmentDetailModel extends AppBaseModel {
    private String Id;
    private String StudentId;
    private String Name;
    private String Rollno;
    private String SRNo;
    private String Status;
    private String Reason;
    private String HWText;
    private String Remarks;
    private String HWDate;
    private String SubmitDate;
    private String StatusDate;
    /**
     * Kept as a double, so a whole count such as 3 is held as 3.0 and needs the Text getter to
     * display without decimals.
     */
    private double DownloadCount;
    /**
     * The list reference is stored as given and returned as is; it is null until set.
     */
    private List<String> UrlPath;

    public String getId() {
        return getValidString(Id);
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getStudentId() {
        return getValidString(StudentId);
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getName() {
        return getValidString(Name);
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getRollno() {
        return getValidString(Rollno);
    }

    public void setRollno(String rollno) {
        this.Rollno = rollno;
    }

    public String getSRNo() {
        return getValidString(SRNo);
    }

    public void setSRNo(String SRNo) {
        this.SRNo = SRNo;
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

    public String getHWText() {
        return getValidString(HWText);
    }

    public void setHWText(String hWText) {
        HWText = hWText;
    }

    public String getRemarks() {
        return getValidString(Remarks);
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getHWDate() {
        return getValidString(HWDate);
    }

    public void setHWDate(String hWDate) {
        HWDate = hWDate;
    }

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

    public double getDownloadCount() {
        return DownloadCount;
    }

    public void setDownloadCount(double downloadCount) {
        DownloadCount = downloadCount;
    }

    public List<String> getUrlPath() {
        return UrlPath;
    }

    public void setUrlPath(List<String> urlPath) {
        UrlPath = urlPath;
    }

    /**
     * Passes the double to getValidDecimalFormat and removes every ".00", so a count formatted as
     * "3.00" shows as "3". The escaped dot matches only a literal period.
     */
    public String getDownloadCountText() {
        return getValidDecimalFormat(getDownloadCount()).replaceAll("\\.00", "");
    }

    public boolean isPendding() {
        return getStatus().equalsIgnoreCase("Pendding");
    }

    public boolean isSubmitted() {
        return getStatus().equalsIgnoreCase("Submitted");
    }

    public boolean isUnRead() {
        return getStatus().equalsIgnoreCase("UnRead");
    }

    public boolean isApproved() {
        return getStatus().equalsIgnoreCase("Approved");
    }

    public boolean isRejected() {
        return getStatus().equalsIgnoreCase("Rejected");
    }

    /**
     * The full text is compared, so "UnRead" makes isUnRead true and isRead false.
     */
    public boolean isRead() {
        return getStatus().equalsIgnoreCase("Read");
    }
}
