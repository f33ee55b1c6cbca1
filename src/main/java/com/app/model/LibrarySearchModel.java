/*
 * Holds one library search result: id, book number, book name, author and a selection flag. Two
 * results are equal when their ids match, ignoring case.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class LibrarySearchModel extends AppBaseModel {
    private String Id;
    private String BookNo;
    private String BookName;
    private String Auther;

    /**
     * Starts false; equality ignores it, so a selected and an unselected result with the same id
     * are equal.
     */
    private boolean isSelected;

    public String getId() {
        return getValidString(Id);
    }

    public void setId(String id) {
        Id = id;
    }

    public String getBookNo() {
        return getValidString(BookNo);
    }

    public void setBookNo(String bookNo) {
        BookNo = bookNo;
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

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof LibrarySearchModel) {

            // Only the id decides the result, matched ignoring case, so List.contains finds an
            // entry whose id differs only in letter case.
            return ((LibrarySearchModel) obj).getId().equalsIgnoreCase(getId());
        }

        return false;
    }
}
