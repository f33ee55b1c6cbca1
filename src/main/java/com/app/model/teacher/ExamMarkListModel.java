/*
 * One student's row in an exam marks list: ids, name, roll number, SR number, status and maximum
 * and obtained marks, all kept as strings. Each getter passes its value through getValidString.
 * The two text getters turn the marks into display text: empty input gives an empty string, and
 * any other value is formatted by getValidDecimalFormat with ".00" removed.
 */
package com.app.model.teacher;

import android.text.TextUtils;

import com.app.appbase.AppBaseModel;

public class ExamMarkListModel extends AppBaseModel {

    private String Id;
    private String StudentId;
    private String Name;
    private String Rollno;
    private String MaxMarks;
    private String ObtMarks;
    private String Status;
    private String SRNo;

    public String getId() {
        return getValidString(Id);
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMaxMarks() {
        return getValidString(MaxMarks);
    }

    public void setMaxMarks(String maxMarks) {
        MaxMarks = maxMarks;
    }

    public String getObtMarks() {
        return getValidString(ObtMarks);
    }

    public void setObtMarks(String obtMarks) {
        ObtMarks = obtMarks;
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

    public String getMaxMarksText() {
        // Checking for empty first means a mark that was never entered shows as blank instead of
        // going through the formatter.
        if (TextUtils.isEmpty(getMaxMarks())){
            return "";
        }
        return getValidDecimalFormat(getMaxMarks()).replaceAll("\\.00", "");
    }

    public String getObtMarksText() {
        if (TextUtils.isEmpty(getObtMarks())){
            return "";
        }
        // Example: if the formatter writes an obtained mark of "45" as "45.00", the text becomes
        // "45"; a mark like "45.5" keeps its decimals.
        return getValidDecimalFormat(getObtMarks()).replaceAll("\\.00", "");
    }
}
