/*
 * Represents a student in a teacher's list by id, name, roll and SR numbers, mobile number and a
 * notification count, plus a selection flag that only setSelected changes. equals treats two
 * entries as the same student when their ids match ignoring case, so list lookups such as contains
 * or indexOf find a student by id alone.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

public class StudentListModel extends AppBaseModel {
    private String StudentId;
    private String Name;
    private String Rollno;
    private String SRNo;
    private String MobileNo;
    private boolean isSelected;
    private int NewNotificationCount;

    public String getStudentId() {
        return getValidString(StudentId);
    }

    public void setStudentId(String studentId) {
        this.StudentId = studentId;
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

    public String getMobileNo() {
        return getValidString(MobileNo);
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getNewNotificationCount() {
        return NewNotificationCount;
    }

    public void setNewNotificationCount(int newNotificationCount) {
        this.NewNotificationCount = newNotificationCount;
    }

    /**
     * Compares only student ids, case-insensitively: "AB12" equals "ab12" even when the names
     * differ. Null or any object that is not a StudentListModel gives false.
     */
    public boolean equals(Object o) {
        if (o != null && o instanceof StudentListModel) {
            return ((StudentListModel) o).getStudentId().equalsIgnoreCase(getStudentId());
        }
        return false;
    }
}
