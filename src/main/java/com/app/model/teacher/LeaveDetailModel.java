/*
 * Carries one student's leave request for binding from JSON: identity, class and section, date
 * range, reason, status, and two further text values, Att1 and Att2. Every getter passes its field
 * through getValidString from AppBaseModel, and every setter stores the value as given.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;
import com.google.gson.annotations.SerializedName;

public class LeaveDetailModel extends AppBaseModel {
    private String Id;
    private String Name;
    private String ScholarNo;
    private String RollNo;
    /**
     * ToDate and FromDate are plain strings with no parsing, so nothing here checks that FromDate
     * comes before ToDate.
     */
    private String ToDate;
    private String FromDate;
    /**
     * The JSON key Class is bound to the field ClassX, and getClassX and setClassX are its
     * accessors.
     */
    @SerializedName("Class")
    private String ClassX;
    private String Section;
    private String Reason;
    private String LeaveStatus;
    private String StudentId;
    private String Att1;
    private String Att2;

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

    public String getScholarNo() {
        return getValidString(ScholarNo);
    }

    public void setScholarNo(String scholarNo) {
        ScholarNo = scholarNo;
    }

    public String getRollNo() {
        return getValidString(RollNo);
    }

    public void setRollNo(String rollNo) {
        RollNo = rollNo;
    }

    public String getToDate() {
        return getValidString(ToDate);
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public String getFromDate() {
        return getValidString(FromDate);
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getClassX() {
        return getValidString(ClassX);
    }

    public void setClassX(String classX) {
        ClassX = classX;
    }

    public String getSection() {
        return getValidString(Section);
    }

    public void setSection(String section) {
        Section = section;
    }

    public String getReason() {
        return getValidString(Reason);
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getLeaveStatus() {
        return getValidString(LeaveStatus);
    }

    public void setLeaveStatus(String leaveStatus) {
        LeaveStatus = leaveStatus;
    }

    public String getStudentId() {
        return getValidString(StudentId);
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getAtt1() {
        return getValidString(Att1);
    }

    public void setAtt1(String att1) {
        Att1 = att1;
    }

    public String getAtt2() {
        return getValidString(Att2);
    }

    public void setAtt2(String att2) {
        Att2 = att2;
    }
}
