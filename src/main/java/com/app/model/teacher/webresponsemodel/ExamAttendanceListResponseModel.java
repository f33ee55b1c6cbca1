/*
 * Response envelope holding a list of ExamAttendanceListModel rows as Data; setData swaps the
 * whole list reference rather than merging entries.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.ExamAttendanceListModel;

import java.util.List;

public class ExamAttendanceListResponseModel extends AppBaseResponseModel {

    private List<ExamAttendanceListModel> Data;

    public List<ExamAttendanceListModel> getData() {
        return Data;
    }

    public void setData(List<ExamAttendanceListModel> data) {
        Data = data;
    }
}
