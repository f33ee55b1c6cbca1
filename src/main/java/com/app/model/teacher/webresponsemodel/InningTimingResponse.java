/*
 * Response envelope whose Data is a list of InningTimingModel entries, passed through unchanged by
 * both accessors.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.InningTimingModel;

import java.util.List;

public class InningTimingResponse extends AppBaseResponseModel {

    private List<InningTimingModel> Data;

    public List<InningTimingModel> getData() {
        return Data;
    }

    public void setData(List<InningTimingModel> data) {
        Data = data;
    }
}
