/*
 * Response wrapper holding one NotificationCount payload rather than a list; getData is null until
 * setData stores a value.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.NotificationCount;

public class NotificationCountResponseModel extends AppBaseResponseModel {
    private NotificationCount Data;

    public NotificationCount getData() {
        return Data;
    }

    public void setData(NotificationCount data) {
        Data = data;
    }
}
