/*
 * Sends an otp with a username and password, plus device type, token and id.
 */
package com.app.model.webrequestmodel;

public class ForgotPasswordVerifyRequestModel extends AppBaseRequestModel {
    public String otp;
    public String username;
    public String password;
    public String devicetype;
    public String devicetoken;
    public String device_id;
}
