/*
 * Response wrapper carrying a list of SideMenuModel entries; getData returns the stored list
 * reference itself, or null before setData.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.SideMenuModel;

import java.util.List;

public class SideMenuResponseModel extends AppBaseResponseModel {

    List<SideMenuModel> Data;

    public List<SideMenuModel> getData() {
        return Data;
    }

    public void setData(List<SideMenuModel> data) {
        Data = data;
    }
}
