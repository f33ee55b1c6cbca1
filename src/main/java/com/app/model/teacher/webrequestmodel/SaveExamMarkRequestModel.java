/*
 * Request model for marks of one class section, subject and sub-subject under an examination and
 * class test, with the rows held as ExamMarkListModel entries.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.teacher.ExamMarkListModel;
import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

import java.util.List;

@RequestJSON
public class SaveExamMarkRequestModel extends AppBaseRequestModel {
    public String BranchId;
    public String ExaminationId;
    public String ClassId;
    public String SectionId;
    public String SubjectId;
    public String ClassTestId;
    public String SubSubjectId;
    public List<ExamMarkListModel> MarkList;
}
