/*
 * Response envelope carrying one ViewAssignmentModel as Data; getData returns null until it is
 * set.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.ViewAssignmentModel;

public class ViewAssignmentResponseModel extends AppBaseResponseModel {

    private ViewAssignmentModel Data;

    public ViewAssignmentModel getData() {
        return Data;
    }

    public void setData(ViewAssignmentModel data) {
        Data = data;
    }
}
