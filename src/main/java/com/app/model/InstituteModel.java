/*
 * Holds an institute's id and name, and treats two instances as equal when their ids match.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class InstituteModel extends AppBaseModel {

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
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof InstituteModel) {

            // Ids are compared with case-sensitive equals after getValidString, unlike the library
            // models, which ignore case.
            return ((InstituteModel) obj).getId().equals(getId());
        }

        return false;
    }
}
