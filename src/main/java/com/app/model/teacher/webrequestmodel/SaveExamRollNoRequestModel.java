/*
 * Request model scoped by branch, examination, class, section, subject and class test ids; its
 * MarkList holds ExamAttendanceListModel entries rather than mark models.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.teacher.ExamAttendanceListModel;
import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

import java.util.List;

@RequestJSON
public class SaveExamRollNoRequestModel extends AppBaseRequestModel {
    public String BranchId;
    public String ExaminationId;
    public String ClassId;
    public String SectionId;
    public String SubjectId;
    public String ClassTestId;
    public List<ExamAttendanceListModel> MarkList;
}
