/*
 * Represents a subject option with an Id that decides equality and a Name that toString returns
 * for display.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class SubjectModel  extends AppBaseModel {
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
    public boolean equals(Object o) {
        // Equal only to another SubjectModel with the same Id; null and other types give false.
        if(o != null && o instanceof SubjectModel) {
            return ((SubjectModel)o).getId().equals(getId());
        }
        return false;
    }

    @Override
    public String toString() {
        return getName();
    }
}
