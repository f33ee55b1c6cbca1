/*
 * Homework count query scoped by institute, session, branch and student, with an extra Id field.
 */
package com.app.model.webrequestmodel;

import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class HomeworkCountRequestModel extends AppBaseRequestModel {
    public String InstituteId;
    public String SessionId;
    public String Id;
    public String BranchId;
    public String StudentId;
}
