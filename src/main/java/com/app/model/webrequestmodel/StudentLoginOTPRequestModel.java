/*
 * Login OTP request that sends a username along with a device id and a mobile token.
 */
package com.app.model.webrequestmodel;

import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class StudentLoginOTPRequestModel extends AppBaseRequestModel {
    public String UserName;
    public String DeviceId;
    public String MobileToken;
}
