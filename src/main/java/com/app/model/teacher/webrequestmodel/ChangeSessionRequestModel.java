/*
 * Request model carrying a session id and a user id, both as strings.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class ChangeSessionRequestModel extends AppBaseRequestModel {
    public String SessionId;
    public String UserId;
}
