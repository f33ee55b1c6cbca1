/*
 * Response wrapper carrying a list of MyNotificationModel entries; it differs from
 * NotificationResponseModel, whose list holds AlertModel entries.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.MyNotificationModel;

import java.util.List;

public class MyNotificationResponseModel extends AppBaseResponseModel {

    private List<MyNotificationModel> Data;

    public List<MyNotificationModel> getData() {
        return Data;
    }

    public void setData(List<MyNotificationModel> data) {
        Data = data;
    }
}
