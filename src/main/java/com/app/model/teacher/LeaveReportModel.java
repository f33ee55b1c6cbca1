/*
 * Represents one leave record for reports, bound from JSON through @SerializedName keys, and adds
 * two display helpers. getWorkingDaysText formats the working-day count and trims .00. getColor
 * picks a colour resource based on the leave status. The day counts use boxed Double, so they stay
 * null when a key is absent instead of defaulting to 0.
 */
package com.app.model.teacher;

import android.content.Context;

import com.R;
import com.app.appbase.AppBaseModel;
import com.google.gson.annotations.SerializedName;

public class LeaveReportModel extends AppBaseModel {

    @SerializedName("StartDate")
    private String startDate;

    @SerializedName("EpmName")
    private String epmName;

    @SerializedName("EndDate")
    private String endDate;

    @SerializedName("LeaveType")
    private String leaveType;

    @SerializedName("Id")
    private String id;

    @SerializedName("NoOfDays")
    private Double noOfDays;

    @SerializedName("AllowanceAdjustedDays")
    private Double allowanceAdjustedDays;

    @SerializedName("WorkingDays")
    private Double workingDays;

    /**
     * The JSON key ApproverDescription binds to the field approveDescription, and its accessors
     * follow the field's spelling rather than the key's.
     */
    @SerializedName("ApproverDescription")
    private String approveDescription;

    @SerializedName("LeaveStatus")
    private String leaveStatus;

    /**
     * Returns the stored value directly without getValidString, as getApproveDescription also
     * does.
     */
    public String getStartDate() {
        return startDate;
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

    public String getId() {
        return getValidString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public Double getNoOfDays() {
        return noOfDays;
    }

    public void setNoOfDays(Double noOfDays) {
        this.noOfDays = noOfDays;
    }

    public Double getAllowanceAdjustedDays() {
        return allowanceAdjustedDays;
    }

    public void setAllowanceAdjustedDays(Double allowanceAdjustedDays) {
        this.allowanceAdjustedDays = allowanceAdjustedDays;
    }

    public Double getWorkingDays() {
        return workingDays;
    }

    public void setWorkingDays(Double workingDays) {
        this.workingDays = workingDays;
    }

    public String getApproveDescription() {
        return approveDescription;
    }

    public void setApproveDescription(String approveDescription) {
        this.approveDescription = approveDescription;
    }

    public String getLeaveStatus() {
        return getValidString(leaveStatus);
    }

    public void setLeaveStatus(String leaveStatus) {
        this.leaveStatus = leaveStatus;
    }

    /**
     * Formats getWorkingDays with getValidDecimalFormat from AppBaseModel, then removes every .00
     * substring. A formatted 3.00 becomes 3, while 2.50 stays 2.50.
     */
    public String getWorkingDaysText() {
        return getValidDecimalFormat(getWorkingDays()).replaceAll("\\.00", "");
    }

    /**
     * Compares the status against whole strings, ignoring case. Sanctioned maps to colorGreen,
     * Pending to color_orange, Not Sanctioned to color_red, and any other text to black. Because
     * equalsIgnoreCase needs an exact match, Not Sanctioned never falls into the Sanctioned
     * branch.
     */
    public int getColor(Context context) {
        if (getLeaveStatus().equalsIgnoreCase("Sanctioned"))
            return context.getResources().getColor(R.color.colorGreen);
        else if (getLeaveStatus().equalsIgnoreCase("Pending"))
            return context.getResources().getColor(R.color.color_orange);
        else if (getLeaveStatus().equalsIgnoreCase("Not Sanctioned"))
            return context.getResources().getColor(R.color.color_red);
        else
            return context.getResources().getColor(R.color.black);
    }
}
