/*
 * Logout payload that pairs a user id with a device id and a mobile token.
 */
package com.app.model.webrequestmodel;

import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class LogOutRequestModel extends AppBaseRequestModel {
    public String UserId;
    public String DeviceId;
    public String MobileToken;
}
