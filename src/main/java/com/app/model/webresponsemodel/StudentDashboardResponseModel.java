/*
 * Response wrapper holding one UserModel payload, the same payload type that
 * StudentLoginResponseModel carries.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.UserModel;

public class StudentDashboardResponseModel extends AppBaseResponseModel {
    private UserModel Data;

    public UserModel getData() {
        return Data;
    }

    public void setData(UserModel data) {
        Data = data;
    }
}
