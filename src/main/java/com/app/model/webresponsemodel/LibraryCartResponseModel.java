/*
 * Response wrapper carrying a list of LibraryCartModel entries as its payload, stored and returned
 * as the same list reference.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.LibraryCartModel;

import java.util.List;

public class LibraryCartResponseModel extends AppBaseResponseModel {

    private List<LibraryCartModel> Data;

    public List<LibraryCartModel> getData() {
        return Data;
    }

    public void setData(List<LibraryCartModel> data) {
        Data = data;
    }
}
