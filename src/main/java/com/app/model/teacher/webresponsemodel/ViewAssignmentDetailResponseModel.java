/*
 * Response envelope carrying one ViewAssignmentDetailModel as Data, stored in a package-private
 * field.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.ViewAssignmentDetailModel;

public class ViewAssignmentDetailResponseModel extends AppBaseResponseModel {

    ViewAssignmentDetailModel Data;

    public ViewAssignmentDetailModel getData() {
        return Data;
    }

    public void setData(ViewAssignmentDetailModel data) {
        Data = data;
    }
}
