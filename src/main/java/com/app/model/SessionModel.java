/*
 * Represents a session choice whose identity is its Id and whose display text, through toString,
 * is its Name.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class SessionModel  extends AppBaseModel {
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
        // Two sessions are equal when their Ids match even if their names differ; null and any
        // other type give false.
        if(o != null && o instanceof SessionModel) {
            return ((SessionModel)o).getId().equals(getId());
        }
        return false;
    }

    @Override
    public String toString() {
        return getName();
    }
}
