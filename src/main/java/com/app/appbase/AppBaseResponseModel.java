/*
 * Carries a web-service response's code, error flag and message through plain getter and setter
 * overrides of the wrapper's base model.
 */
package com.app.appbase;

import com.obvavo.retrofitwrapper.WebServiceBaseResponseModel;

public class AppBaseResponseModel extends WebServiceBaseResponseModel {

    @Override
    public int getCode() {
        return Code;
    }

    @Override
    public void setCode(int code) {
        Code = code;
    }

    @Override
    public boolean isError() {
        return Error;
    }

    @Override
    public void setError(boolean error) {
        Error = error;
    }

    @Override
    public String getMessage() {
        return Message;
    }

    @Override
    public void setMessage(String message) {
        Message = message;
    }

    int Code;
    /**
     * Starts as true, so isError reports failure until something sets it false.
     */
    boolean Error=true;
    String Message;
}
