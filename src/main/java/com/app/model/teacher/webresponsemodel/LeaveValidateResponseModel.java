/*
 * Holds the result of validating a leave request, mapped by Gson from flat JSON keys rather than
 * wrapped in a Data envelope, since it extends AppBaseModel instead of AppBaseResponseModel. Day
 * counts are doubles so fractional values can be carried, and getNoOfDaysText turns the requested
 * count into display text.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseModel;
import com.google.gson.annotations.SerializedName;

public class LeaveValidateResponseModel extends AppBaseModel {

    @SerializedName("IsSuccess")
    private int isSuccess;

    @SerializedName("WorkingDays")
    private double workingDays;

    @SerializedName("NoOfDays")
    private double noOfDays;

    @SerializedName("Name")
    private String name;

    @SerializedName("AllowanceTimeInDays")
    private double allowanceTimeInDays;

    @SerializedName("Message")
    private String message;

    @SerializedName("StartDt")
    private String startDt;

    @SerializedName("EndDt")
    private String endDt;

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public double getWorkingDays() {
        return workingDays;
    }

    public void setWorkingDays(double workingDays) {
        this.workingDays = workingDays;
    }

    public double getNoOfDays() {
        return noOfDays;
    }

    public void setNoOfDays(double noOfDays) {
        this.noOfDays = noOfDays;
    }

    public String getName() {
        // Only name goes through getValidString; message and both dates are returned as stored,
        // null included.
        return getValidString(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getAllowanceTimeInDays() {
        return allowanceTimeInDays;
    }

    public void setAllowanceTimeInDays(double allowanceTimeInDays) {
        this.allowanceTimeInDays = allowanceTimeInDays;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStartDt() {
        return startDt;
    }

    public void setStartDt(String startDt) {
        this.startDt = startDt;
    }

    public String getEndDt() {
        return endDt;
    }

    public void setEndDt(String endDt) {
        this.endDt = endDt;
    }

    public String getNoOfDaysText() {
        // Formats the day count with the inherited getValidDecimalFormat, then strips every ".00"
        // substring: formatted text "3.00" becomes "3", while "2.50" stays "2.50".
        return getValidDecimalFormat(getNoOfDays()).replaceAll("\\.00","");
    }
}
