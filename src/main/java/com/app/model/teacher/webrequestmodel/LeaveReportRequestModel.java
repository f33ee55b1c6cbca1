/*
 * Request model with a branch id and an employee id.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class LeaveReportRequestModel extends AppBaseRequestModel {
    public String BranchId;
    public String EmpId;
}
