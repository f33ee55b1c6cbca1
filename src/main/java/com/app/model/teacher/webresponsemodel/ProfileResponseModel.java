/*
 * Response envelope carrying one ProfileTeacherModel as its Data, returned as the stored
 * reference.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.ProfileTeacherModel;

public class ProfileResponseModel extends AppBaseResponseModel {

    private ProfileTeacherModel Data;

    public ProfileTeacherModel getData() {
        return Data;
    }

    public void setData(ProfileTeacherModel data) {
        this.Data = data;
    }
}
