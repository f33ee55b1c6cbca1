/*
 * Request model carrying the current and new password strings.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class PasswordUpdateRequestModel extends AppBaseRequestModel {
    public String CurrentPassword;
    public String NewPassword;
}
