/*
 * Request model for a leave check that mixes types: ids and dates are strings, the day count is a
 * double, leave type and related ids are ints, and the two flags are booleans; the primitives
 * default to 0 or false when left unset.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.webrequestmodel.AppBaseRequestModel;
import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class LeaveValidateRequestModel extends AppBaseRequestModel {
    public String id;
    public String employeeId;
    public double NoOfDays;
    public String startDate;
    public String endDate;
    public boolean isCalcuteDays;
    public int leaveType;
    public boolean IsAdministrator;
    public int allowanceTypeId;
    public int leaveRequestId;
    public String instituteId;
    public String sessionId;
}
