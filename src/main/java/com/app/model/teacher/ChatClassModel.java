/*
 * Describes one class-and-section entry: a name, a section name, a list of StudentListModel
 * entries, a flag for showing that list and a new-notification count. String getters pass through
 * getValidString. Equality needs both the id and the section id to match, ignoring letter case, so
 * the same class in two sections gives two distinct entries.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class ChatClassModel extends AppBaseModel {

    private String Id;
    private String Name;
    private String section_id;
    private String section_name;
    private List<StudentListModel> student;
    /**
     * Starts false and changes only through setStudentVisible; nothing in this class ties the flag
     * to the contents of the student list.
     */
    private boolean isStudentVisible = false;
    private int NewNotificationCount;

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

    public String getSection_id() {
        return getValidString(section_id);
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getSection_name() {
        return getValidString(section_name);
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public boolean isStudentVisible() {
        return isStudentVisible;
    }

    public void setStudentVisible(boolean studentVisible) {
        isStudentVisible = studentVisible;
    }

    public List<StudentListModel> getStudent() {
        // Returns the stored list itself, which is null if it was never set; changing the returned
        // list changes this model.
        return student;
    }

    public void setStudent(List<StudentListModel> student) {
        this.student = student;
    }

    public int getNewNotificationCount() {
        return NewNotificationCount;
    }

    public void setNewNotificationCount(int newNotificationCount) {
        NewNotificationCount = newNotificationCount;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        if (obj != null && obj instanceof ChatClassModel) {
            ChatClassModel model = (ChatClassModel) obj;
            // Example: ids "7" and "7" with section ids "A" and "a" compare equal; the same ids
            // with sections "A" and "B" do not.
            if (model.getId().equalsIgnoreCase(getId()) && model.getSection_id().equalsIgnoreCase(getSection_id())) {
                isEqual = true;
            }
        }
        return isEqual;
    }
}
