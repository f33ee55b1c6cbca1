/*
 * Request model for one attendance date of a class section and subject within an inning, carrying
 * the per-student entries as a list of ClassAttendanceModel objects.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.ClassAttendanceModel;
import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

import java.util.List;

@RequestJSON
public class ClassTestAttendanceDropRequestModel extends AppBaseRequestModel {
    public String BranchId;
    public String InningId;
    public String ClassId;
    public String SectionId;
    public String SubjectId;
    public String AttDate;
    public List<ClassAttendanceModel> Students;
}
