/*
 * Syllabus query that narrows by SubjectId, PaperId and ChepterId within a student's session,
 * institute and branch.
 */
package com.app.model.webrequestmodel;

import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class SyllabusRequestModel extends AppBaseRequestModel {
    public String StudentId;
    public String SessionId;
    public String InstituteId;
    public String BranchId;
    public String SubjectId;
    public String PaperId;
    public String ChepterId;
}
