/*
 * Names a download link through DownloadLinkMasterId, together with its session, institute,
 * branch, student and class context.
 */
package com.app.model.webrequestmodel;

import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class DownloadRequestModel extends AppBaseRequestModel {
    public String DownloadLinkMasterId;
    public String SessionId;
    public String InstituteId;
    public String BranchId;
    public String StudentId;
    public String ClassmasterId;
}
