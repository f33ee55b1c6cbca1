/*
 * Query for a student's submitted assignments, narrowed by WorkDate and SubjectId within a
 * session, institute and branch.
 */
package com.app.model.webrequestmodel;

import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class SubmittedAssignmentRequestModel extends AppBaseRequestModel {
    public String SessionId;
    public String InstituteId;
    public String BranchId;
    public String StudentId;
    public String WorkDate;
    public String SubjectId;

}
