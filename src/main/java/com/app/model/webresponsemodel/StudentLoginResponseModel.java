/*
 * Response wrapper holding one UserModel payload, matching the payload type of
 * StudentDashboardResponseModel; null until setData runs.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.UserModel;

public class StudentLoginResponseModel extends AppBaseResponseModel {
    private UserModel Data;

    public UserModel getData() {
        return Data;
    }

    public void setData(UserModel data) {
        Data = data;
    }
}
