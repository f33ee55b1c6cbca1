/*
 * Records one library issue: issue and return dates, book name, author and book number, all kept
 * as strings. Each getter passes its field through the inherited getValidString; nothing here
 * parses or compares the dates, so they keep whatever format they were set with.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class BookIssueModel extends AppBaseModel {
    private String IssueDate;
    private String ReturnDate;
    private String BookName;
    private String Auther;
    private String BookNo;

    public String getIssueDate() {
        return getValidString(IssueDate);
    }

    public void setIssueDate(String issueDate) {
        IssueDate = issueDate;
    }

    public String getReturnDate() {
        return getValidString(ReturnDate);
    }

    public void setReturnDate(String returnDate) {
        ReturnDate = returnDate;
    }

    public String getBookName() {
        return getValidString(BookName);
    }

    public void setBookName(String bookName) {
        BookName = bookName;
    }

    public String getAuther() {
        return getValidString(Auther);
    }

    public void setAuther(String auther) {
        Auther = auther;
    }

    public String getBookNo() {
        return getValidString(BookNo);
    }

    public void setBookNo(String bookNo) {
        BookNo = bookNo;
    }
}
