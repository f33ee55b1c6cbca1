/*
 * Identifies a subject by id and name and ties it to a class and a section through their ids.
 * String getters return their fields through getValidString, and toString returns the name, so
 * converting the object to a string shows the subject's label.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

public class SubjectListModel extends AppBaseModel {
    private String Id;
    private String Name;
    private String ClassId;
    private String SectionId;

    public String getId() {
        return getValidString(Id);
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getClassId() {
        return getValidString(ClassId);
    }

    public String getSectionId() {
        return getValidString(SectionId);
    }

    public void setSectionId(String sectionId) {
        SectionId = sectionId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getName() {
        return getValidString(Name);
    }

    public void setName(String name) {
        this.Name = name;
    }

    @Override
    public String toString() {
        return getName();
    }
}
