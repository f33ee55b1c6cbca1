/*
 * Adds a Data string to AppBaseResponseModel for an OTP login response, returning it through
 * getValidString.
 */
package com.app.model;

import com.app.appbase.AppBaseResponseModel;

public class LoginWithOtpModel extends AppBaseResponseModel {

    private String Data;

    public void setData(String data) {
        Data = data;
    }

    public String getData() {
        return getValidString(Data);
    }
}
