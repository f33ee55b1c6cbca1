/*
 * Holds the basic fields of a student leave entry (id, name, scholar and roll numbers, and the
 * date range), each returned through getValidString from AppBaseModel.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

public class LeaveModel extends AppBaseModel {
    private String Id;
    private String Name;
    private String ScholarNo;
    private String RollNo;
    private String ToDate;
    private String FromDate;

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
}
