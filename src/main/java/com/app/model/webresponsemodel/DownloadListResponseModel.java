/*
 * Response wrapper carrying a list of DownloadListModel entries, unlike DownloadResponseModel,
 * whose list holds DownloadModel entries instead.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.DownloadListModel;

import java.util.List;

public class DownloadListResponseModel extends AppBaseResponseModel {

    private List<DownloadListModel> Data;

    public List<DownloadListModel> getData() {
        return Data;
    }

    public void setData(List<DownloadListModel> data) {
        Data = data;
    }
}
