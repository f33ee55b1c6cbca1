/*
 * Holds one entry of a day-count payload, all as strings: id, name, two additional values, start
 * and end dates, working days, allowance time, a message and a success flag. Every getter except
 * getId goes through getValidString. toString shows the name, and equals treats two entries as the
 * same when their ids match ignoring case.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

public class NoOfDaysModel extends AppBaseModel {
    private String Id;
    private String Name;
    private String AdditionalValue;
    private String AdditionalValue2;
    private String StartDt;
    private String EndDt;
    private String WorkingDays;
    private String AllowanceTimeInDays;
    private String Message;
    private String IsSuccess;

    /**
     * Returns the raw field without getValidString, and equals compares the values this returns.
     */
    public String getId() {
        return Id;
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

    public String getAdditionalValue() {
        return getValidString(AdditionalValue);
    }

    public void setAdditionalValue(String additionalValue) {
        AdditionalValue = additionalValue;
    }

    public String getAdditionalValue2() {
        return getValidString(AdditionalValue2);
    }

    public void setAdditionalValue2(String additionalValue2) {
        AdditionalValue2 = additionalValue2;
    }

    public String getStartDt() {
        return getValidString(StartDt);
    }

    public void setStartDt(String startDt) {
        StartDt = startDt;
    }

    public String getEndDt() {
        return getValidString(EndDt);
    }

    public void setEndDt(String endDt) {
        EndDt = endDt;
    }

    public String getWorkingDays() {
        return getValidString(WorkingDays);
    }

    public void setWorkingDays(String workingDays) {
        WorkingDays = workingDays;
    }

    public String getAllowanceTimeInDays() {
        return getValidString(AllowanceTimeInDays);
    }

    public void setAllowanceTimeInDays(String allowanceTimeInDays) {
        AllowanceTimeInDays = allowanceTimeInDays;
    }

    public String getMessage() {
        return getValidString(Message);
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * IsSuccess is text rather than a boolean, so callers must compare its string value.
     */
    public String getIsSuccess() {
        return getValidString(IsSuccess);
    }

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    @Override
    public String toString() {
        return getName();
    }

    /**
     * Equal only to another NoOfDaysModel whose id matches this one's ignoring case, so ids a1 and
     * A1 match; names and dates are not compared, and null or any other type gives false. List
     * methods such as contains and indexOf on NoOfDaysModel lists depend on this rule.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof NoOfDaysModel)
            return ((NoOfDaysModel) obj).getId().equalsIgnoreCase(getId());
        else
            return false;
    }
}
