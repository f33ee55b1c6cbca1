/*
 * Library query keyed by student, institute, branch and session ids.
 */
package com.app.model.webrequestmodel;

import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class LibraryRequestModel extends AppBaseRequestModel {
    public String StudentId;
    public String InstituteId;
    public String BranchId;
    public String SessionId;
}
