/*
 * Response wrapper holding one SyllabusModel payload in a package-private field; getData returns
 * null until setData runs.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.SyllabusModel;

public class SyllabusResponseModel extends AppBaseResponseModel {

    SyllabusModel Data;

    public SyllabusModel getData() {
        return Data;
    }

    public void setData(SyllabusModel data) {
        Data = data;
    }
}
