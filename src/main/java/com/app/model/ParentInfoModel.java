/*
 * Holds a parent's name, mobile number, email and photo as strings; each getter returns its field
 * through the inherited getValidString, and the setters store values as given with no checks.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class ParentInfoModel  extends AppBaseModel {
    private String Name;
    private String MobileNo;
    private String Email;
    private String Photo;

    public String getName() {
        return getValidString(Name);
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMobileNo() {
        return getValidString(MobileNo);
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getEmail() {
        return getValidString(Email);
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhoto() {
        return getValidString(Photo);
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }
}
