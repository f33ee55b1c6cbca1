/*
 * Represents one leave entry bound from JSON through @SerializedName: dates, employee name, type,
 * numeric id, day counts, approver note and status. Every text getter goes through getValidString.
 * The id and day counts are primitives and read 0 when their keys are absent. Two helpers format
 * the day counts for display, and getColor maps the status to a colour resource in the same way
 * LeaveReportModel does.
 */
package com.app.model.teacher;

import android.content.Context;

import com.R;
import com.app.appbase.AppBaseModel;
import com.google.gson.annotations.SerializedName;

public class LeavesModel extends AppBaseModel {

    @SerializedName("StartDate")
    private String startDate;

    @SerializedName("EpmName")
    private String epmName;

    @SerializedName("EndDate")
    private String endDate;

    @SerializedName("LeaveType")
    private String leaveType;

    /**
     * The id is a primitive int here, while LeaveReportModel holds the same Id key as a String.
     */
    @SerializedName("Id")
    private int id;

    @SerializedName("NoOfDays")
    private double noOfDays;

    @SerializedName("AllowanceAdjustedDays")
    private double allowanceAdjustedDays;

    @SerializedName("WorkingDays")
    private double workingDays;

    @SerializedName("ApproverDescription")
    private String approverDescription;

    @SerializedName("LeaveStatus")
    private String leaveStatus;

    public String getStartDate() {
        return getValidString(startDate);
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEpmName() {
        return getValidString(epmName);
    }

    public void setEpmName(String epmName) {
        this.epmName = epmName;
    }

    public String getEndDate() {
        return getValidString(endDate);
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getLeaveType() {
        return getValidString(leaveType);
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getNoOfDays() {
        return noOfDays;
    }

    public void setNoOfDays(double noOfDays) {
        this.noOfDays = noOfDays;
    }

    public double getAllowanceAdjustedDays() {
        return allowanceAdjustedDays;
    }

    public void setAllowanceAdjustedDays(double allowanceAdjustedDays) {
        this.allowanceAdjustedDays = allowanceAdjustedDays;
    }

    public double getWorkingDays() {
        return workingDays;
    }

    public void setWorkingDays(double workingDays) {
        this.workingDays = workingDays;
    }

    public String getApproverDescription() {
        return getValidString(approverDescription);
    }

    public void setApproverDescription(String approverDescription) {
        this.approverDescription = approverDescription;
    }

    public String getLeaveStatus() {
        return getValidString(leaveStatus);
    }

    public void setLeaveStatus(String leaveStatus) {
        this.leaveStatus = leaveStatus;
    }
    /**
     * Formats the working-day count with getValidDecimalFormat, then strips every .00 substring,
     * so 4.00 shows as 4 and 1.50 stays 1.50.
     */
    public String getWorkingDaysText(){
        return getValidDecimalFormat(getWorkingDays()).replaceAll("\\.00","");
    }
    /**
     * Applies the same trimming as getWorkingDaysText to the total day count, so a half day
     * formatted as 0.50 keeps its decimals.
     */
    public String getNoOfDaysText(){
        return getValidDecimalFormat(getNoOfDays()).replaceAll("\\.00","");
    }
    /**
     * Status matching ignores case and needs the whole string to match. sanctioned gives
     * colorGreen, PENDING gives color_orange, Not Sanctioned gives color_red, and any other text
     * falls back to black.
     */
    public int getColor(Context context){
        if(getLeaveStatus().equalsIgnoreCase("Sanctioned"))
            return context.getResources().getColor(R.color.colorGreen);
        else if(getLeaveStatus().equalsIgnoreCase("Pending"))
            return context.getResources().getColor(R.color.color_orange);
        else if(getLeaveStatus().equalsIgnoreCase("Not Sanctioned"))
            return context.getResources().getColor(R.color.color_red);
        else
            return context.getResources().getColor(R.color.black);
    }
}
