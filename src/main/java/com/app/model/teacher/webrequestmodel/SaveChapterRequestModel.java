/*
 * Request model placing a list of CreateChapterModel entries under one branch, section, class and
 * subject, each given as a string id.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.CreateChapterModel;
import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

import java.util.List;

@RequestJSON
public class SaveChapterRequestModel extends AppBaseRequestModel {
    public String BranchId;
    public String SectionId;
    public String ClassId;
    public String SubjectId;
    public List<CreateChapterModel> Chapter;
}
