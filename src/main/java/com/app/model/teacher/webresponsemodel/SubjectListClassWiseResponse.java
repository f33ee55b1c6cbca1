/*
 * Response envelope whose Data is a list of SubjectListClassWiseModel entries; both accessors
 * share one list reference, so edits through getData change the stored list.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.SubjectListClassWiseModel;

import java.util.List;

public class SubjectListClassWiseResponse extends AppBaseResponseModel {

    private List<SubjectListClassWiseModel> Data;

    public List<SubjectListClassWiseModel> getData() {
        return Data;
    }

    public void setData(List<SubjectListClassWiseModel> data) {
        Data = data;
    }
}
