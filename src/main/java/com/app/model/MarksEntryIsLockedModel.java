/*
 * Holds one marks-entry lock option as an Id and a Name, where the Name decides the lock state and
 * the Id alone decides equality.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class MarksEntryIsLockedModel  extends AppBaseModel {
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

    /**
     * True only when the name is "Unlocked" ignoring case, so "UNLOCKED" counts but "Locked" or an
     * empty name does not.
     */
    public boolean isUnlocked(){
        return getName().equalsIgnoreCase("Unlocked");
    }

    @Override
    public boolean equals(Object o) {
        if(o != null && o instanceof MarksEntryIsLockedModel) {
            return ((MarksEntryIsLockedModel)o).getId().equals(getId());
        }
        return false;
    }

    @Override
    public String toString() {
        return getName();
    }
}
