/*
 * Holds one student's attendance entry for a date, with roll and register numbers, and decodes the
 * one-letter AttendanceStatus. Each predicate compares the status with a single letter, ignoring
 * case, so at most one of them is true, and all are false for any other status.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class ClassAttendanceModel extends AppBaseModel {
    private String Id;
    private String StudentId;
    private String Name;
    private String Date;
    private String Rollno;
    private String SRNo;
    private String AttendanceStatus;

    public String getId() {
        return getValidString(Id);
    }

    public void setId(String id) {
        Id = id;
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

    public String getDate() {
        return getValidString(Date);
    }

    public void setDate(String date) {
        Date = date;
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

    public String getAttendanceStatus() {
        return getValidString(AttendanceStatus);
    }

    public void setAttendanceStatus(String attendanceStatus) {
        AttendanceStatus = attendanceStatus;
    }

    /**
     * Both "p" and "P" count; a value with extra characters, such as "P ", matches none of the
     * predicates.
     */
    public boolean isPresent() {
        return getAttendanceStatus().equalsIgnoreCase("P");
    }

    public boolean isAbsent() {
        return getAttendanceStatus().equalsIgnoreCase("A");
    }

    public boolean isLeave() {
        return getAttendanceStatus().equalsIgnoreCase("L");
    }

    public boolean isMedical() {
        return getAttendanceStatus().equalsIgnoreCase("M");
    }

    public boolean isEmergency() {
        return getAttendanceStatus().equalsIgnoreCase("E");
    }

    public boolean isSports() {
        return getAttendanceStatus().equalsIgnoreCase("S");
    }
}
