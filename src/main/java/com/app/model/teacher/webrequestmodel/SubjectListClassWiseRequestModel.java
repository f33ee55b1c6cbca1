/*
 * Request model with institute, branch, session, employee and class master ids, all strings.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class SubjectListClassWiseRequestModel extends AppBaseRequestModel {
    public String InstituteId;
    public String BranchId;
    public String SessionId;
    public String EmployeeId;
    public String ClassMasterId;
}
