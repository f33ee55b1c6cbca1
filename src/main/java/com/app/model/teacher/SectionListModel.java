/*
 * Describes one section of a class by its id, the id of its owning class, its name and a count of
 * new notifications.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

public class SectionListModel extends AppBaseModel {
    private String Id;
    private String ClassId;
    private String Name;
    /**
     * A primitive int, so it reads 0 when never set rather than null.
     */
    private int NewNotificationCount;

    public String getId() {
        return getValidString(Id);
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getClassId() {
        return getValidString(ClassId);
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

    public int getNewNotificationCount() {
        return NewNotificationCount;
    }

    public void setNewNotificationCount(int newNotificationCount) {
        NewNotificationCount = newNotificationCount;
    }

    /**
     * Returns the name instead of Object's class-and-hash text, so converting the object to a
     * string shows the section's label.
     */
    @Override
    public String toString() {
        return getName();
    }
}
