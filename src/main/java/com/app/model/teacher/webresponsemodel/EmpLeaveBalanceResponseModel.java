/*
 * Response envelope carrying one EmpLeaveBalanceModel as Data; the getter hands back the stored
 * reference, null if nothing was set.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.EmpLeaveBalanceModel;

public class EmpLeaveBalanceResponseModel extends AppBaseResponseModel {

    private EmpLeaveBalanceModel Data;

    public EmpLeaveBalanceModel getData() {
        return Data;
    }

    public void setData(EmpLeaveBalanceModel data) {
        this.Data = data;
    }
}
