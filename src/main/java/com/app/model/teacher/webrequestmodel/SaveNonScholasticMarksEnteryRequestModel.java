/*
 * Request model scoped by branch, examination, class, section, subject, class test and sub-subject
 * ids, carrying NonScholasticAssessmentEntryModel rows in its Data list.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.teacher.NonScholasticAssessmentEntryModel;
import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

import java.util.List;

@RequestJSON
public class SaveNonScholasticMarksEnteryRequestModel extends AppBaseRequestModel {
    public String BranchId;
    public String ExaminationId;
    public String ClassId;
    public String SectionId;
    public String SubjectId;
    public String ClassTestId;
    public String SubSubjectId;
    public List<NonScholasticAssessmentEntryModel> Data;
}
