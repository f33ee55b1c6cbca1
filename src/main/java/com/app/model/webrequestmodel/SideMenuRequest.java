/*
 * Side menu request that carries only a branch id.
 */
package com.app.model.webrequestmodel;

public class SideMenuRequest extends AppBaseRequestModel {
    public String BranchId;
}
