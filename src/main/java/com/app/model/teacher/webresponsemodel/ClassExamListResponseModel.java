/*
 * Response envelope holding a list of ExamListModel entries as its Data.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.ExamListModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassExamListResponseModel extends AppBaseResponseModel {
    /**
     * Gson fills this field from the JSON key "Data" despite the lowercase Java name.
     */
    @SerializedName("Data")
    private List<ExamListModel> data;

    public List<ExamListModel> getData() {
        return data;
    }

    public void setData(List<ExamListModel> data) {
        this.data = data;
    }
}
