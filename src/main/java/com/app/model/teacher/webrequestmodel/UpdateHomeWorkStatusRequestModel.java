/*
 * Request model with Id, Status and Reason strings, based on the AppBaseRequestModel from
 * com.app.appbase.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.appbase.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class UpdateHomeWorkStatusRequestModel extends AppBaseRequestModel {
    public String Id;
    public String Status;
    public String Reason;
}
