/*
 * Response envelope whose Data is a list of LeavesModel entries, kept in a package-private field.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.LeavesModel;

import java.util.List;

public class LeavesResponseModel extends AppBaseResponseModel {

    List<LeavesModel> Data;

    public List<LeavesModel> getData() {
        return Data;
    }

    public void setData(List<LeavesModel> data) {
        Data = data;
    }
}
