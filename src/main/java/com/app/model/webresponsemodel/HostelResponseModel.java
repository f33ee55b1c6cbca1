/*
 * Response wrapper holding one HostelModel payload; getData returns the stored reference, or null
 * before setData is called.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.HostelModel;

public class HostelResponseModel extends AppBaseResponseModel {

    private HostelModel Data;

    public HostelModel getData() {
        return Data;
    }

    public void setData(HostelModel data) {
        Data = data;
    }
}
