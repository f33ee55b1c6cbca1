/*
 * Request model naming a chapter by branch, section, class, chapter and subject ids, all strings.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class ChapterRequestModel extends AppBaseRequestModel {
    public String BranchId;
    public String SectionId;
    public String ClassId;
    public String ChapterId;
    public String SubjectId;
}
