/*
 * Holds one activity's name and date as strings returned through getValidString; the date is kept
 * as text and never parsed here.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class StudentActivityModel  extends AppBaseModel {
    private String ActivityName;
    private String ActivityDate;

    public String getActivityDate() {
        return getValidString(ActivityDate);
    }

    public void setActivityDate(String activityDate) {
        ActivityDate = activityDate;
    }

    public String getActivityName() {
        return getValidString(ActivityName);
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }
}
