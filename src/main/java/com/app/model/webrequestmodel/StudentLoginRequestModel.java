/*
 * Student login with UserName, Password and OTP fields, plus a device id and a mobile token.
 */
package com.app.model.webrequestmodel;

import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class StudentLoginRequestModel extends AppBaseRequestModel {
    public String UserName;
    public String Password;
    public String OTP;

    public String DeviceId;
    public String MobileToken;

}
