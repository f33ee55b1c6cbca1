/*
 * Response wrapper carrying a list of LiveClassStudentModel entries; the package-private Data
 * field lets same-package code bypass the getter and setter.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.LiveClassStudentModel;

import java.util.List;

public class LiveClassStudentResponseModel extends AppBaseResponseModel {

    List<LiveClassStudentModel> Data;

    public List<LiveClassStudentModel> getData() {
        return Data;
    }

    public void setData(List<LiveClassStudentModel> data) {
        Data = data;
    }
}
