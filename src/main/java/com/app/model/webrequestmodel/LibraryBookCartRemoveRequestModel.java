/*
 * Carries the same fields as the cart-add payload, plus an Id field.
 */
package com.app.model.webrequestmodel;

import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class LibraryBookCartRemoveRequestModel extends AppBaseRequestModel {
    public String SessionId;
    public String Id;
    public String InstituteId;
    public String BranchId;
    public String BookId;
    public String StudentId;
}
