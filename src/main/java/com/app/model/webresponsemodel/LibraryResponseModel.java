/*
 * Response wrapper holding a single LibraryModel payload; the field is package-private, so
 * same-package code can read it directly.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.LibraryModel;

public class LibraryResponseModel extends AppBaseResponseModel {

    LibraryModel Data;

    public LibraryModel getData() {
        return Data;
    }

    public void setData(LibraryModel data) {
        Data = data;
    }
}
