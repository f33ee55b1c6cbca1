/*
 * Response envelope whose Data is a list of LeaveListModel entries, stored and returned as the
 * same reference.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.LeaveListModel;

import java.util.List;

public class LeaveListResponseModel extends AppBaseResponseModel {

    private List<LeaveListModel> Data;


    public List<LeaveListModel> getData() {
        return Data;
    }

    public void setData(List<LeaveListModel> data) {
        Data = data;
    }
}
