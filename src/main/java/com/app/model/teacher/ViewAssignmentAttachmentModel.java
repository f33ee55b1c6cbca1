/*
 * Describes one assignment attachment as a remarks text and a URL path; both are returned through
 * getValidString and stored unchanged by their setters.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

public class ViewAssignmentAttachmentModel extends AppBaseModel {
    private String Remarks;
    private String UrlPath;

    public String getRemarks() {
        return getValidString(Remarks);
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getUrlPath() {
        return getValidString(UrlPath);
    }

    public void setUrlPath(String urlPath) {
        UrlPath = urlPath;
    }
}
