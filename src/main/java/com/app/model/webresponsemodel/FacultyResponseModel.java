/*
 * Response wrapper carrying a list of FacultyModel entries as its payload; the list reference
 * passes through getData and setData unchanged.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.FacultyModel;

import java.util.List;

public class FacultyResponseModel extends AppBaseResponseModel {

    private List<FacultyModel> Data;

    public List<FacultyModel> getData() {
        return Data;
    }

    public void setData(List<FacultyModel> data) {
        Data = data;
    }
}
