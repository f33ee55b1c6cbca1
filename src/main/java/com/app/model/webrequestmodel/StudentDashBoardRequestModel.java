/*
 * Dashboard query for one student, with Month and Year held as strings, within a session,
 * institute and branch.
 */
package com.app.model.webrequestmodel;

import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class StudentDashBoardRequestModel extends AppBaseRequestModel {
    public String StudentId;
    public String SessionId;
    public String InstituteId;
    public String Month;
    public String BranchId;
    public String Year;
}
