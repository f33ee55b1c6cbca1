/*
 * Response envelope whose Data is a list of SubSubjectListModel entries; getData returns null
 * until a list is set.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.SubSubjectListModel;

import java.util.List;

public class SubSubjectResponseModel extends AppBaseResponseModel {

    private List<SubSubjectListModel> Data;

    public List<SubSubjectListModel> getData() {
        return Data;
    }

    public void setData(List<SubSubjectListModel> data) {
        Data = data;
    }
}
