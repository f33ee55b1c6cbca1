/*
 * Request model whose only field is a lower-case branchid string.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class TeacherDashboardRequestModel extends AppBaseRequestModel {
    public String branchid;
}
