/*
 * Request model for exam attendance of one class section and subject, naming the examination and
 * class test and carrying the rows as ExamAttendanceListModel entries.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.teacher.ExamAttendanceListModel;
import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

import java.util.List;

@RequestJSON
public class SaveExamAttendanceRequestModel extends AppBaseRequestModel {
    public String BranchId;
    public String ExaminationId;
    public String ClassId;
    public String SectionId;
    public String SubjectId;
    public String ClassTestId;
    public List<ExamAttendanceListModel> AttList;
}
