/*
 * Response wrapper holding one AwsModel payload; the getter and setter pass the reference through
 * unchanged.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.AwsModel;

public class AwsResponseModel extends AppBaseResponseModel {

    private AwsModel Data;

    public AwsModel getData() {
        return Data;
    }

    public void setData(AwsModel data) {
        Data = data;
    }
}
