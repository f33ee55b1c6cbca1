/*
 * An exam entry with an id and a name, both read through getValidString; toString returns the
 * name, so anything that shows the object as text displays that name.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

public class ExamListModel extends AppBaseModel {

    private String Id;
    private String Name;

    public String getId() {
        return getValidString(Id);
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return getValidString(Name);
    }

    public void setName(String name) {
        Name = name;
    }

    @Override
    public String toString() {
        return getName();
    }
}
