/*
 * Starts a forgot-password request with a username, the atype value, and device type, token and
 * id.
 */
package com.app.model.webrequestmodel;

public class ForgotPasswordRequestModel extends AppBaseRequestModel {
    public String atype;
    public String username;
    public String devicetype;
    public String devicetoken;
    public String device_id;
}
