/*
 * Request model whose only field is the branch id.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class LeaveDropRequestModel extends AppBaseRequestModel {
    public String BranchId;
}
