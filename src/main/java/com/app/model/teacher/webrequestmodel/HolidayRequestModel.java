/*
 * Request model with branch, session, class and institute ids, all held as strings.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class HolidayRequestModel extends AppBaseRequestModel {
    public String BranchId;
    public String SessionId;
    public String ClassId;
    public String InstituteId;
}
