/*
 * Request model with a branch id and a record Id, both strings.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class StudentLeaveRequestModel extends AppBaseRequestModel {
    public String BranchId;
    public String Id;
}
