/*
 * Pairs a class id and name with a section id and name, and adds a new-notification count and a
 * selection flag that starts false. The accessors are named class_id and section_id while the
 * fields are ClassId and SectionId. Callers therefore work through the accessor names, not the
 * field names.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

public class ClassSectionModel extends AppBaseModel {

    private String ClassId;
    private String class_name;
    private String SectionId;
    private String section_name;
    private int NewNotificationCount;

    private boolean isSelected = false;

    public String getClass_id() {
        return getValidString(ClassId);
    }

    public void setClass_id(String class_id) {
        this.ClassId = class_id;
    }

    public String getClass_name() {
        return getValidString(class_name);
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getSection_id() {
        return getValidString(SectionId);
    }

    public void setSection_id(String section_id) {
        this.SectionId = section_id;
    }

    public String getSection_name() {
        return getValidString(section_name);
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public int getNewNotificationCount() {
        return NewNotificationCount;
    }

    public void setNewNotificationCount(int newNotificationCount) {
        NewNotificationCount = newNotificationCount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Joins class name and section name with one space, each taken through getValidString; for
     * example, a class name "5" and a section name "B" give "5 B".
     */
    public String getName() {
        return getClass_name() + " " + getSection_name();
    }
}
