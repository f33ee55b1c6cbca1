/*
 * Request payload that holds only a branch identifier.
 */
package com.app.model.webrequestmodel;

public class AwsRequestModel extends AppBaseRequestModel {
    public String BranchId;
}
