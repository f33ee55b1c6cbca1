/*
 * Response wrapper carrying a list of AlertModel entries, the same payload type as
 * AlertResponseModel, under a separate class name.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.AlertModel;

import java.util.List;

public class NotificationResponseModel extends AppBaseResponseModel {

    List<AlertModel> Data;

    public List<AlertModel> getData() {
        return Data;
    }

    public void setData(List<AlertModel> data) {
        Data = data;
    }
}
