/*
 * Request model with institute, session, branch and employee master ids, all strings.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class MyNotificationRequestModel extends AppBaseRequestModel {
    public String InstituteId;
    public String SessionId;
    public String BranchId;
    public String EmpMasterId;
}
