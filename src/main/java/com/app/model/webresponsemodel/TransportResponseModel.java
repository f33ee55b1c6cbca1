/*
 * Response wrapper holding one TransportModel payload on top of AppBaseResponseModel; getData is
 * null until setData assigns it.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.TransportModel;

public class TransportResponseModel extends AppBaseResponseModel {

    private TransportModel Data;

    public TransportModel getData() {
        return Data;
    }

    public void setData(TransportModel data) {
        Data = data;
    }
}
