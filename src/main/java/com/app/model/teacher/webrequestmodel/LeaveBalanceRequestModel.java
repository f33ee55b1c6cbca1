/*
 * Request model with institute, branch, session and employee ids, all strings.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class LeaveBalanceRequestModel extends AppBaseRequestModel {
    public String InstituteId;
    public String BranchId;
    public String SessionId;
    public String EmpId;
}
