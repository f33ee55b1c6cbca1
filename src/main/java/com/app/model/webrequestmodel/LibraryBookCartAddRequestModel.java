/*
 * Adds a book, given by BookId, to a student's library cart within session, institute and branch.
 */
package com.app.model.webrequestmodel;

import com.obvavo.retrofitwrapper.RequestJSON;

@RequestJSON
public class LibraryBookCartAddRequestModel extends AppBaseRequestModel {
    public String SessionId;
    public String InstituteId;
    public String BranchId;
    public String BookId;
    public String StudentId;
}
