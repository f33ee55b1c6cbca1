/*
 * Names a sub-subject by id and name and adds a boolean IsCheck flag, which is read through
 * isCheck, changed through setCheck and false by default.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

public class SubSubjectListModel extends AppBaseModel {
    private String Id;
    private String Name;
    private boolean IsCheck;

    public String getId() {
        return getValidString(Id);
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getName() {
        return getValidString(Name);
    }

    public void setName(String name) {
        this.Name = name;
    }

    public boolean isCheck() {
        return IsCheck;
    }

    public void setCheck(boolean check) {
        IsCheck = check;
    }

    /**
     * Converting the object to a string yields its name, so it displays as its label.
     */
    @Override
    public String toString() {
        return getName();
    }
}
