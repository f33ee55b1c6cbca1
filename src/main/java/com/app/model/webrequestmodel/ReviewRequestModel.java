/*
 * Review lookup scoped by session, institute, branch, teacher, class, subject and student.
 */
package com.app.model.webrequestmodel;

import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class ReviewRequestModel extends AppBaseRequestModel {
    public String SessionId;
    public String InstituteId;
    public String BranchId;
    public String TeacherId;
    public String ClassId;
    public String SubjectId;
    public String StudentId;
}
