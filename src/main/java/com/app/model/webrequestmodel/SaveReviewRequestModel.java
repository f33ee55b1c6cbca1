/*
 * Review save payload: ReviewStar as a string, the EmpMasterId, class and subject, and the
 * CreateId, ModifyBy and record Id.
 */
package com.app.model.webrequestmodel;

import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class SaveReviewRequestModel extends AppBaseRequestModel {
    public String SessionId;
    public String InstituteId;
    public String BranchId;
    public String StudentId;
    public String EmpMasterId;
    public String ClassmasterId;
    public String SubjectId;
    public String ReviewStar;
    public String CreateId;
    public String Id;
    public String ModifyBy;
}
