/*
 * Pairs one date string with a status string, both stored unparsed and read back through
 * getValidString, so any format checks fall to the caller.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class PresentDatesModel  extends AppBaseModel {
    private String Date;
    private String Status;

    public String getDate() {
        return getValidString(Date);
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getStatus() {
        return getValidString(Status);
    }

    public void setStatus(String status) {
        Status = status;
    }
}
