/*
 * Response wrapper carrying a list of DownloadModel entries, a different element type from the
 * DownloadListModel list in DownloadListResponseModel.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.DownloadModel;

import java.util.List;

public class DownloadResponseModel extends AppBaseResponseModel {

    private List<DownloadModel> Data;

    public List<DownloadModel> getData() {
        return Data;
    }

    public void setData(List<DownloadModel> data) {
        Data = data;
    }
}
