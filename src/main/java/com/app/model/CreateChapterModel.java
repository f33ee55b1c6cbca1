/*
 * Carries a chapter's id, name, description and integer status; the id alone decides equality.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class CreateChapterModel extends AppBaseModel {
    private String Id;
    private String Name;
    private String Description;
    private int Status;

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


    public String getDescription() {
        return getValidString(Description);
    }

    public void setDescription(String description) {
        this.Description = description;
    }


    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        this.Status = status;
    }

    /**
     * Renders as the name alone, so text built from the object shows only the chapter name.
     */
    @Override
    public String toString() {
        return getName();
    }

    /**
     * Equal when the ids match ignoring case; name, description and status are not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof CreateChapterModel) {
            CreateChapterModel model = (CreateChapterModel) obj;
            return model.getId().equalsIgnoreCase(getId());
        } else
            return false;
    }
}
