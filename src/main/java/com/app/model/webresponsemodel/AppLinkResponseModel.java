/*
 * Response wrapper carrying one AppLinkModel as its payload; the field stays null until setData
 * assigns it.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.AppLinkModel;

public class AppLinkResponseModel extends AppBaseResponseModel {
    AppLinkModel Data;

    public AppLinkModel getData() {
        return Data;
    }

    public void setData(AppLinkModel data) {
        Data = data;
    }
}
