/*
 * Request payload that holds only an application identifier in AppId.
 */
package com.app.model.webrequestmodel;

public class AppWebLinkRequestModel extends AppBaseRequestModel {
    public String AppId;
}
