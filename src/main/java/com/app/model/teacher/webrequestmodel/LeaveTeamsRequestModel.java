/*
 * Request model with an institute id, a branch id and a Terms string.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class LeaveTeamsRequestModel extends AppBaseRequestModel {
    public String InstituteId;
    public String BranchId;
    public String Terms;
}
