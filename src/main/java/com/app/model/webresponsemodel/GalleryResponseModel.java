/*
 * Response wrapper carrying a list of GalleryModel entries; getData returns exactly the list given
 * to setData, or null before that.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.GalleryModel;

import java.util.List;

public class GalleryResponseModel extends AppBaseResponseModel {

    private List<GalleryModel> Data;

    public List<GalleryModel> getData() {
        return Data;
    }

    public void setData(List<GalleryModel> data) {
        Data = data;
    }
}
