/*
 * Response envelope for login whose Data is a single TeacherModel; getData returns null when
 * nothing was set.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.TeacherModel;

public class LoginResponseModel extends AppBaseResponseModel {

    private TeacherModel Data;

    public TeacherModel getData() {
        return Data;
    }

    public void setData(TeacherModel Data) {
        this.Data = Data;
    }

}
