/*
 * Response envelope whose Data is a list of ChapterModel entries; the field is package-private, so
 * code in the same package can set it directly.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.ChapterModel;

import java.util.List;

public class ChapterResponseModel extends AppBaseResponseModel {

    List<ChapterModel> Data;

    public List<ChapterModel> getData() {
        return Data;
    }

    public void setData(List<ChapterModel> data) {
        Data = data;
    }
}
