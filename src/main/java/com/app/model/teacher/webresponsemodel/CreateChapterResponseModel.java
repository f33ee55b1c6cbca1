/*
 * Response envelope whose Data is a list of CreateChapterModel items, stored in a package-private
 * field that setData replaces whole.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.CreateChapterModel;

import java.util.List;

public class CreateChapterResponseModel extends AppBaseResponseModel {

    List<CreateChapterModel> Data;

    public List<CreateChapterModel> getData() {
        return Data;
    }

    public void setData(List<CreateChapterModel> data) {
        Data = data;
    }
}
