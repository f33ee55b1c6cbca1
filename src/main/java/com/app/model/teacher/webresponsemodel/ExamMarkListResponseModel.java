/*
 * Response envelope whose Data is a list of ExamMarkListModel rows; both accessors work on the
 * same list reference without copying.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.ExamMarkListModel;

import java.util.List;

public class ExamMarkListResponseModel extends AppBaseResponseModel {

    private List<ExamMarkListModel> Data;

    public List<ExamMarkListModel> getData() {
        return Data;
    }

    public void setData(List<ExamMarkListModel> data) {
        Data = data;
    }
}
