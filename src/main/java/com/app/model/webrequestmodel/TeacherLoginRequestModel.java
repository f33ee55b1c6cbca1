/*
 * Teacher login with UserName, Password, OTP and Code fields, plus a device id and a mobile token.
 */
package com.app.model.webrequestmodel;

import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class TeacherLoginRequestModel extends AppBaseRequestModel {
    public String UserName;
    public String Password;
    public String OTP;
    public String Code;
    public String DeviceId;
    public String MobileToken;
}
