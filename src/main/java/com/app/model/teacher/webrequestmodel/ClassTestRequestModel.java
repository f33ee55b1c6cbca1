/*
 * Request model with an id and a branch id, both strings.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class ClassTestRequestModel extends AppBaseRequestModel {

    public String Id;
    public String BranchId;
}
