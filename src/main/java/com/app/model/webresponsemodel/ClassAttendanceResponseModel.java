/*
 * Response wrapper carrying a list of ClassAttendanceModel entries; setData stores and getData
 * returns the same list reference, not a copy.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.ClassAttendanceModel;

import java.util.List;

public class ClassAttendanceResponseModel extends AppBaseResponseModel {

    private List<ClassAttendanceModel> Data;

    public List<ClassAttendanceModel> getData() {
        return Data;
    }

    public void setData(List<ClassAttendanceModel> data) {
        Data = data;
    }
}
