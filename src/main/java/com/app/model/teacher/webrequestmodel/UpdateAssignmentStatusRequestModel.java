/*
 * Request model with reason, status and id strings; it extends the AppBaseRequestModel from
 * com.app.appbase.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.appbase.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class UpdateAssignmentStatusRequestModel extends AppBaseRequestModel {
    public String reason;
    public String Status;
    public String id;
}
