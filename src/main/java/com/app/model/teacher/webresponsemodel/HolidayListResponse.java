/*
 * Response envelope whose Data is a list of HolidayListModel entries; getData returns null if no
 * list was set.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.HolidayListModel;

import java.util.List;

public class HolidayListResponse extends AppBaseResponseModel {

    private List<HolidayListModel> Data;

    public List<HolidayListModel> getData() {
        return Data;
    }

    public void setData(List<HolidayListModel> data) {
        Data = data;
    }
}
