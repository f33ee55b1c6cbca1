/*
 * Response wrapper holding one FeesModel payload on top of AppBaseResponseModel, null until
 * setData assigns it.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.FeesModel;

public class FeesResponseModel extends AppBaseResponseModel {

    private FeesModel Data;

    public FeesModel getData() {
        return Data;
    }

    public void setData(FeesModel data) {
        Data = data;
    }
}
