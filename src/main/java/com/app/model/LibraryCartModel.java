/*
 * Holds one library cart row: record id, book id, book number, book name, author, remarks and a
 * selection flag. Equality is decided by the record id only.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class LibraryCartModel extends AppBaseModel {
    private String Id;
    private String BookId;
    private String BookNo;
    private String BookName;
    private String Auther;
    private String Remarks;

    /**
     * Primitive flag, false until set; it plays no part in equality.
     */
    private boolean isSelected;

    public String getId() {
        return getValidString(Id);
    }

    public void setId(String id) {
        Id = id;
    }

    public String getBookId() {
        return getValidString(BookId);
    }

    public void setBookId(String bookId) {
        BookId = bookId;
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

    public String getRemarks() {
        return getValidString(Remarks);
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof LibraryCartModel) {

            // Compares getId on both sides ignoring case, so ids "ab12" and "AB12" count as the
            // same row; BookId is not consulted, so two rows for one book with different ids stay
            // distinct.
            return ((LibraryCartModel) obj).getId().equalsIgnoreCase(getId());
        }

        return false;
    }
}
