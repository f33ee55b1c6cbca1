/*
 * Response wrapper holding a single AttendanceModel payload on top of AppBaseResponseModel;
 * getData returns null until setData runs.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.AttendanceModel;

public class AttendanceResponseModel extends AppBaseResponseModel {

    private AttendanceModel Data;

    public AttendanceModel getData() {
        return Data;
    }

    public void setData(AttendanceModel data) {
        Data = data;
    }
}
