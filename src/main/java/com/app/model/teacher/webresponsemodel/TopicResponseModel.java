/*
 * Response envelope whose Data is a list of TopicModel entries, held in a package-private field.
 */
package com.app.model.teacher.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.TopicModel;

import java.util.List;

public class TopicResponseModel extends AppBaseResponseModel {

    List<TopicModel> Data;

    public List<TopicModel> getData() {
        return Data;
    }

    public void setData(List<TopicModel> data) {
        Data = data;
    }
}
