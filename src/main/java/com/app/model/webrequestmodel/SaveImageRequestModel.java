/*
 * Image payload holding a File in AttFile1, a UrlPath string, and session, institute, branch,
 * student and record ids. Unlike most models here, it has no RequestJSON marker.
 */
package com.app.model.webrequestmodel;

import java.io.File;

public class SaveImageRequestModel extends AppBaseRequestModel {
    public String SessionId;
    public String InstituteId;
    public String BranchId;
    public String StudentId;
    public String Id;
    public File AttFile1;
    public String UrlPath;
}
