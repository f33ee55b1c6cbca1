/*
 * Selects class attendance by branch, inning, class, section, subject and AttDate, all held as
 * strings.
 */
package com.app.model.webrequestmodel;

import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class ClassAttendanceRequestModel extends AppBaseRequestModel {
    public String BranchId;
    public String InningId;
    public String ClassId;
    public String SectionId;
    public String SubjectId;
    public String AttDate;
}
