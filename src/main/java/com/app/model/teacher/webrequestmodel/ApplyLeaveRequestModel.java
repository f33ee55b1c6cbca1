/*
 * Request model for a leave application, with branch, leave type, start and end dates, day count
 * and description all held as strings.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class ApplyLeaveRequestModel extends AppBaseRequestModel {
    public String BranchId;
    public String EndDate;
    public String LeaveType;
    public String NoOfDays;
    public String RequestDescription;
    public String StartDate;
}
