/*
 * Holds one faculty contact entry: id, name, phone number, email, subject, photo value and a count
 * of new notifications. Equality is defined by faculty id alone. Two helper checks report whether
 * the phone number and email hold a value, by the base class's isValidString rule.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class FacultyModel extends AppBaseModel {
    private String FacultyId;
    private String Name;
    private String ContactNo;
    private String email;
    private String Subject;
    private String Photo;
    /**
     * Primitive int, so the count reads 0 when never set.
     */
    private int NewNotificationCount;

    public String getFacultyId() {
        return getValidString(FacultyId);
    }

    public void setFacultyId(String facultyId) {
        FacultyId = facultyId;
    }

    public String getName() {
        return getValidString(Name);
    }

    public void setName(String name) {
        Name = name;
    }

    public String getContactNo() {
        return getValidString(ContactNo);
    }

    public void setContactNo(String contactNo) {
        ContactNo = contactNo;
    }

    public String getEmail() {
        return getValidString(email);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSubject() {
        return getValidString(Subject);
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getPhoto() {
        return getValidString(Photo);
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public int getNewNotificationCount() {
        return NewNotificationCount;
    }

    public void setNewNotificationCount(int newNotificationCount) {
        NewNotificationCount = newNotificationCount;
    }

    public boolean isContactNo() {
        // Delegates to isValidString on the getter result, so the answer follows that base-class
        // rule rather than a bare null test.
        return isValidString(getContactNo());
    }

    public boolean isEmail() {
        return isValidString(getEmail());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof FacultyModel) {
            // Only the ids are compared, each through getFacultyId, so entries with the same id
            // but different names are equal and List.contains, indexOf or remove will match them.
            return ((FacultyModel) obj).getFacultyId().equals(getFacultyId());
        }

        return false;
    }
}
