/*
 * Request model with branch, ChepterId, subject, section and class ids, all held as strings.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class SyllabusTeacherRequestModel extends AppBaseRequestModel {
    public String BranchId;
    public String ChepterId;
    public String SubjectId;
    public String SectionId;
    public String ClassId;
}
