/*
 * Response wrapper carrying a list of ReviewTeacherModel entries; the Data field is
 * package-private, so same-package code can reach it without the accessors.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.ReviewTeacherModel;

import java.util.List;

public class ReviewTeacherResponseModel extends AppBaseResponseModel {

    List<ReviewTeacherModel> Data;

    public List<ReviewTeacherModel> getData() {
        return Data;
    }

    public void setData(List<ReviewTeacherModel> data) {
        Data = data;
    }
}
