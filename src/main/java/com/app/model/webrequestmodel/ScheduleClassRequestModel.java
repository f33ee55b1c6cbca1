/*
 * Class schedule query for one student within a session, institute and branch.
 */
package com.app.model.webrequestmodel;

import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class ScheduleClassRequestModel extends AppBaseRequestModel {
    public String StudentId;
    public String SessionId;
    public String InstituteId;
    public String BranchId;
}
