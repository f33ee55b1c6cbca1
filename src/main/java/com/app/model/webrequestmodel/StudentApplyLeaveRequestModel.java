/*
 * Leave application with Reason, FromDate and ToDate strings, an Att1 string and a File in
 * AttFile1, inside the student's session, institute and branch context. It has no RequestJSON
 * marker.
 */
package com.app.model.webrequestmodel;

import java.io.File;

public class StudentApplyLeaveRequestModel extends AppBaseRequestModel {
    public String SessionId;
    public String InstituteId;
    public String BranchId;
    public String StudentId;
    public String Att1;
    public String Reason;
    public String FromDate;
    public String ToDate;
    public File AttFile1;
}
