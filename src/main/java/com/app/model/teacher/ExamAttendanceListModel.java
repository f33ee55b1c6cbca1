/*
 * One student's row in an exam attendance list: ids, name, roll number, SR number, status and
 * present and total meeting counts, all kept as strings and read through getValidString. The two
 * text getters turn the counts into display text. An empty value gives an empty string; any other
 * value is formatted with getValidDecimalFormat, and every ".00" is removed.
 */
package com.app.model.teacher;

import android.text.TextUtils;

import com.app.appbase.AppBaseModel;

public class ExamAttendanceListModel extends AppBaseModel {

    private String Id;
    private String StudentId;
    private String Name;
    private String Rollno;
    private String PresentMeeting;
    private String TotalMeeting;
    private String Status;
    private String SRNo;

    public String getId() {
        return getValidString(Id);
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTotalMeeting() {
        return getValidString(TotalMeeting);
    }

    public void setTotalMeeting(String totalMeeting) {
        TotalMeeting = totalMeeting;
    }

    public String getPresentMeeting() {
        return getValidString(PresentMeeting);
    }

    public void setPresentMeeting(String presentMeeting) {
        PresentMeeting = presentMeeting;
    }

    public String getStatus() {
        return getValidString(Status);
    }

    public void setStatus(String status) {
        Status = status;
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
        Name = name;
    }

    public String getRollno() {
        return getValidString(Rollno);
    }

    public void setRollno(String rollno) {
        Rollno = rollno;
    }

    public String getSRNo() {
        return getValidString(SRNo);
    }

    public void setSRNo(String SRNo) {
        this.SRNo = SRNo;
    }

    public String getTotalMeetingText() {
        // TextUtils.isEmpty is true for null or zero length. The early return keeps an empty count
        // away from the decimal formatter and gives blank text instead.
        if (TextUtils.isEmpty(getTotalMeeting())) {
            return "";
        }
        // If the formatter turns "12" into "12.00", the result is "12"; a count such as "7.5"
        // keeps its fractional part, since only the literal ".00" is removed.
        return getValidDecimalFormat(getTotalMeeting()).replaceAll("\\.00", "");
    }

    public String getPresentMeetingText() {
        if (TextUtils.isEmpty(getPresentMeeting())) {
            return "";
        }
        return getValidDecimalFormat(getPresentMeeting()).replaceAll("\\.00", "");
    }
}
