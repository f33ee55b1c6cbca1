/*
 * Response wrapper carrying a list of DiaryModel entries as payload; getData yields null if
 * setData was never called.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.DiaryModel;

import java.util.List;

public class DiaryResponseModel extends AppBaseResponseModel {

    private List<DiaryModel> Data;

    public List<DiaryModel> getData() {
        return Data;
    }

    public void setData(List<DiaryModel> data) {
        Data = data;
    }
}
