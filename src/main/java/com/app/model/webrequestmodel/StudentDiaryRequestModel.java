/*
 * Diary query for one student on a WorkDate string, scoped by session, institute and branch.
 */
package com.app.model.webrequestmodel;

import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class StudentDiaryRequestModel extends AppBaseRequestModel {
    public String StudentId;
    public String SessionId;
    public String InstituteId;
    public String BranchId;
    public String WorkDate;

}
