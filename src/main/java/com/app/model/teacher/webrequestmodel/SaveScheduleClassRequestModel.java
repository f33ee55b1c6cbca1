/*
 * Request model for scheduling by class, section, subject and topic, with a date-time string and a
 * description; the branch field is spelled branchid in lower case.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class SaveScheduleClassRequestModel extends AppBaseRequestModel {
    public String ClassId;
    public String SectionId;
    public String SubjectId;
    public String TopicId;
    public String SchedulerDateTime;
    public String Description;
    public String branchid;
}
