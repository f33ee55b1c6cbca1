/*
 * Carries a teacher's PAN, DOB, Address, Designation, Department and AadharNo values as plain
 * strings. Every getter returns its field through the inherited getValidString, and every setter
 * stores its argument unchanged.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

public class ProfileTeacherModel extends AppBaseModel {
    private String PAN;
    /**
     * Kept as a String, so nothing here parses or validates a date; the format is whatever the
     * setter or payload supplied.
     */
    private String DOB;
    private String Address;
    private String Designation;
    private String Department;
    private String AadharNo;

    public String getPAN() {
        return getValidString(PAN);
    }

    public void setPAN(String PAN) {
        this.PAN = PAN;
    }

    public String getDOB() {
        return getValidString(DOB);
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getAddress() {
        return getValidString(Address);
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getDesignation() {
        return getValidString(Designation);
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getDepartment() {
        return getValidString(Department);
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public String getAadharNo() {
        return getValidString(AadharNo);
    }

    public void setAadharNo(String aadharNo) {
        AadharNo = aadharNo;
    }
}
