/*
 * Response envelope whose Data is a list of UpcomingScheduleClassModel entries, kept in a
 * package-private field and returned as the same reference.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.UpcomingScheduleClassModel;

import java.util.List;

public class UpcomingScheduleClassResponseModel extends AppBaseResponseModel {

    List<UpcomingScheduleClassModel> Data;

    public List<UpcomingScheduleClassModel> getData() {
        return Data;
    }

    public void setData(List<UpcomingScheduleClassModel> data) {
        Data = data;
    }
}
