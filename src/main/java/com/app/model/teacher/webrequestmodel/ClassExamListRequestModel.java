/*
 * Request model with a branch id and a class master id, both strings.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class ClassExamListRequestModel extends AppBaseRequestModel {
    public String BranchId;
    public String ClassMasterId;
}
