/*
 * Represents one student's row in an assignment view: a record id, student id, name, roll and SR
 * numbers, and a Status string. Each is... method tests Status against one fixed word, ignoring
 * case, so at most one of them is true for a given status, and all are false for any other text.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

public class ViewAssignmentAStudentListModel extends AppBaseModel {
    private String Id;
    private String StudentId;
    private String Name;
    private String Rollno;
    private String SRNo;
    private String Status;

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

    /**
     * A status of "pending" or "PENDING" counts, but the whole string is compared, so " Pending"
     * with a leading space does not.
     */
    public boolean isPending() {
        return getStatus().equalsIgnoreCase("Pending");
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
     * Only an exact match counts, so "UnRead" makes isUnRead true and isRead false, since
     * equalsIgnoreCase compares the full text.
     */
    public boolean isRead() {
        return getStatus().equalsIgnoreCase("Read");
    }
}
