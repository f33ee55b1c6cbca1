/*
 * Response envelope carrying one LeaveDetailModel as Data, held in a package-private field.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.LeaveDetailModel;

public class LeaveDetailResponseModel extends AppBaseResponseModel {

    LeaveDetailModel Data;

    public LeaveDetailModel getData() {
        return Data;
    }

    public void setData(LeaveDetailModel data) {
        Data = data;
    }
}
