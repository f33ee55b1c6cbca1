/*
 * Assignment submission with HWDate, SubjectId, Remarks and an Att1 string, five separate File
 * fields and a files list, all within student, institute, branch and session context. The
 * single-file fields and the list are independent, and nothing here keeps them in step.
 */
package com.app.model.webrequestmodel;

import java.io.File;
import java.util.List;

public class SubmitAssignmentStudentRequestModel extends AppBaseRequestModel {
    public String SessionId;
    public String InstituteId;
    public String BranchId;
    public String StudentId;
    public String HWDate;
    public String Att1;
    public String SubjectId;
    public String Remarks;
    public File AttFile1;
    public File AttFile2;
    public File AttFile3;
    public File AttFile4;
    public File AttFile5;
    public List<File> files;

}
