/*
 * Library search that uses the booktitle and Auther values within student, institute, branch and
 * session scope.
 */
package com.app.model.webrequestmodel;

import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class LibrarySearchRequestModel extends AppBaseRequestModel {
    public String StudentId;
    public String booktitle;
    public String Auther;
    public String InstituteId;
    public String BranchId;
    public String SessionId;
}
