/*
 * Request model placing a list of TopicModel entries under one class, branch, section, subject and
 * chapter, each given as a string id.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.teacher.TopicModel;
import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

import java.util.List;

@RequestJSON
public class SaveTopicRequestModel extends AppBaseRequestModel {
    public String ClassId;
    public String BranchId;
    public String SectionId;
    public String SubjectId;
    public String ChapterId;
    public List<TopicModel> Topic;
}
