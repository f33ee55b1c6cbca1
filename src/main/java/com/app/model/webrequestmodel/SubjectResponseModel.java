/*
 * Response wrapper around a list of SubjectModel items that extends the app's base response model.
 * Data has package-private access, so code outside this package reaches it only through getData
 * and setData. The getter returns the stored list itself, not a copy.
 */
package com.app.model.webrequestmodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.SubjectModel;

import java.util.List;

public class SubjectResponseModel extends AppBaseResponseModel {
    List<SubjectModel> Data;

    public List<SubjectModel> getData() {
        return Data;
    }

    public void setData(List<SubjectModel> data) {
        Data = data;
    }
}
