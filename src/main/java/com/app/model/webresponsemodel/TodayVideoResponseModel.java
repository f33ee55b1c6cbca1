/*
 * Response wrapper carrying a list of TodayVideoModel entries; getData returns the same list
 * reference setData stored, not a copy.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.TodayVideoModel;

import java.util.List;

public class TodayVideoResponseModel extends AppBaseResponseModel {

    List<TodayVideoModel> Data;

    public List<TodayVideoModel> getData() {
        return Data;
    }

    public void setData(List<TodayVideoModel> data) {
        Data = data;
    }
}
