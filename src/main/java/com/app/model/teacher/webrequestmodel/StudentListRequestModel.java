/*
 * Request model with branch, class and section ids, all held as strings.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class StudentListRequestModel extends AppBaseRequestModel {
    public String BranchId;
    public String ClassId;
    public String SectionId;
}
