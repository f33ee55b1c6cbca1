/*
 * Request model with a student id, a record id, a leave status and a reason, all as strings.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class UpdateLeaveStatusRequestModel extends AppBaseRequestModel {
    public String StudentId;
    public String Id;
    public String LeaveStatus;
    public String Reason;
}
