/*
 * Identifies a subject by id and name; instances compare by id and display by name.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

public class SubjectListClassWiseModel extends AppBaseModel {
    private String Id;
    private String Name;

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

    /**
     * Matches on id alone and is case-sensitive, unlike the case-insensitive checks in the student
     * and topic models, so "S1" and "s1" count as different subjects here.
     */
    public boolean equals(Object o) {
        if (o != null && o instanceof SubjectListClassWiseModel) {
            return ((SubjectListClassWiseModel) o).getId().equals(getId());
        }
        return false;
    }

    @Override
    public String toString() {
        return getName();
    }
}
