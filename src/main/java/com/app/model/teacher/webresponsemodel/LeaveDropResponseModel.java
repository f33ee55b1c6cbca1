/*
 * Response envelope whose Data is a list of LeaveDropModel items; the list reference is returned
 * exactly as stored.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.LeaveDropModel;

import java.util.List;

public class LeaveDropResponseModel extends AppBaseResponseModel {

    private List<LeaveDropModel> Data;

    public List<LeaveDropModel> getData() {
        return Data;
    }

    public void setData(List<LeaveDropModel> data) {
        Data = data;
    }
}
