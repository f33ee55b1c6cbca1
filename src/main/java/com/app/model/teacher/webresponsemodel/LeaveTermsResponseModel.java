/*
 * Response envelope carrying one LeaveTermsModel as Data plus its own boolean Status flag.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.LeaveTermsModel;

public class LeaveTermsResponseModel extends AppBaseResponseModel {

    private LeaveTermsModel Data;

    /**
     * Defaults to false, so a reply that never sets it reads as false.
     */
    private boolean Status;

    public LeaveTermsModel getData() {
        return Data;
    }

    public void setData(LeaveTermsModel data) {
        Data = data;
    }

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean status) {
        Status = status;
    }
}
