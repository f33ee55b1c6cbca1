/*
 * Holds one leave entry: start and end dates, employee name, leave type, numeric id, day counts
 * and status, with no @SerializedName on any field. Unlike the other leave models here, every
 * getter returns its field exactly as stored. Text getters can therefore yield null when a key was
 * absent, while the int and double fields default to 0.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

public class LeaveListModel extends AppBaseModel {
    private String StartDate;
    private String EpmName;
    private String EndDate;
    private String LeaveType;
    private int Id;
    /**
     * NoOfDays, AllowanceAdjustedDays and WorkingDays are doubles, so fractional values such as
     * 0.5 are kept; no display formatting is applied in this class.
     */
    private double NoOfDays;
    private double AllowanceAdjustedDays;
    private double WorkingDays;
    private String LeaveStatus;

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEpmName() {
        return EpmName;
    }

    public void setEpmName(String epmName) {
        EpmName = epmName;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getLeaveType() {
        return LeaveType;
    }

    public void setLeaveType(String leaveType) {
        LeaveType = leaveType;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public double getNoOfDays() {
        return NoOfDays;
    }

    public void setNoOfDays(double noOfDays) {
        NoOfDays = noOfDays;
    }

    public double getAllowanceAdjustedDays() {
        return AllowanceAdjustedDays;
    }

    public void setAllowanceAdjustedDays(double allowanceAdjustedDays) {
        AllowanceAdjustedDays = allowanceAdjustedDays;
    }

    public double getWorkingDays() {
        return WorkingDays;
    }

    public void setWorkingDays(double workingDays) {
        WorkingDays = workingDays;
    }

    public String getLeaveStatus() {
        return LeaveStatus;
    }

    public void setLeaveStatus(String leaveStatus) {
        LeaveStatus = leaveStatus;
    }


}
