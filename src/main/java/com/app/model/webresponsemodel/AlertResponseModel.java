/*
 * Response wrapper whose payload is a list of AlertModel entries, kept alongside whatever
 * AppBaseResponseModel itself carries.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.AlertModel;

import java.util.List;

public class AlertResponseModel extends AppBaseResponseModel {

    List<AlertModel> Data;

    public List<AlertModel> getData() {
        return Data;
    }

    public void setData(List<AlertModel> data) {
        Data = data;
    }
}
