/*
 * Response wrapper carrying a list of StudentActivityModel entries as payload; setData keeps the
 * caller's list reference, so later edits to that list show through getData.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.StudentActivityModel;

import java.util.List;

public class StudentActivityResponseModel extends AppBaseResponseModel {

    private List<StudentActivityModel> Data;

    public List<StudentActivityModel> getData() {
        return Data;
    }

    public void setData(List<StudentActivityModel> data) {
        Data = data;
    }
}
