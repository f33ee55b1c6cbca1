/*
 * Response envelope whose Data is a list of LeaveReportModel rows in a package-private field;
 * setData's parameter shadows the field, hence this.Data.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.LeaveReportModel;

import java.util.List;

public class LeavesReportResponseModel extends AppBaseResponseModel {

    List<LeaveReportModel> Data;

    public List<LeaveReportModel> getData() {
        return Data;
    }

    public void setData(List<LeaveReportModel> Data) {
        this.Data = Data;
    }


}
