/*
 * Response envelope whose Data is a list of StudentListModel rows, stored in a package-private
 * field that setData replaces whole.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.StudentListModel;

import java.util.List;

public class StudentListResponseModel extends AppBaseResponseModel {

    List<StudentListModel> Data;

    public List<StudentListModel> getData() {
        return Data;
    }

    public void setData(List<StudentListModel> data) {
        Data = data;
    }
}
