/*
 * Lists a chapter by id, subject id, sub-subject id and name, returning each through the inherited
 * getValidString.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class ChapterListModel extends AppBaseModel {
    private String Id;
    private String SubjectId;
    private String SubSubjectId;
    private String Name;

    public String getId() {
        return getValidString(Id);
    }

    public void setId(String id) {
        Id = id;
    }

    public String getSubjectId() {
        return getValidString(SubjectId);
    }

    public void setSubjectId(String subjectId) {
        SubjectId = subjectId;
    }

    public String getSubSubjectId() {
        return getValidString(SubSubjectId);
    }

    public void setSubSubjectId(String subSubjectId) {
        SubSubjectId = subSubjectId;
    }

    public String getName() {
        return getValidString(Name);
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Returns only the name, so anything that renders the object through toString shows the
     * chapter name instead of the default class-and-hash text.
     */
    @Override
    public String toString() {
        return getName();
    }
}
