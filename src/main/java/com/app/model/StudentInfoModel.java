/*
 * Holds a student's profile details as strings, with every getter passing its field through
 * getValidString. Only ClassX carries a @SerializedName, binding it to the JSON key "Class"; the
 * other fields have no annotation, so under Gson's default naming their keys match the field
 * names. The scholar number is stored in ScholarNo but reached from Java through getSRNo and
 * setSRNo, so field-based mapping and Java callers use different names for the same value.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;
import com.google.gson.annotations.SerializedName;

public class StudentInfoModel extends AppBaseModel {
    /**
     * Read and written only through getSRNo and setSRNo; no accessor in this class carries the
     * ScholarNo name.
     */
    private String ScholarNo;
    private String EnrollmentNo;
    private String RollNo;
    private String Name;
    private String Gender;
    private String DOB;
    private String DOA;
    private String MobileNo;
    /**
     * Starts with a lower-case letter unlike its neighbours, so under default naming its key is
     * "bloodGroup" and not "BloodGroup".
     */
    private String bloodGroup;
    private String AadharNo;
    private String Address;
    /**
     * Binds the "Class" key to ClassX, so renaming this field leaves the JSON key unchanged.
     */
    @SerializedName("Class")
    private String ClassX;
    private String Section;
    private String HouseName;

    public String getSRNo() {
        return getValidString(ScholarNo);
    }

    public void setSRNo(String SRNo) {
        this.ScholarNo = SRNo;
    }

    public String getName() {
        return getValidString(Name);
    }

    public void setName(String name) {
        Name = name;
    }

    public String getGender() {
        return getValidString(Gender);
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getDOB() {
        return getValidString(DOB);
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getDOA() {
        return getValidString(DOA);
    }

    public void setDOA(String DOA) {
        this.DOA = DOA;
    }

    public String getMobileNo() {
        return getValidString(MobileNo);
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getBloodGroup() {
        return getValidString(bloodGroup);
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public String getAadharNo() {
        return getValidString(AadharNo);
    }

    public void setAadharNo(String aadharNo) {
        AadharNo = aadharNo;
    }

    public String getAddress() {
        return getValidString(Address);
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getClassX() {
        return getValidString(ClassX);
    }

    public void setClassX(String classX) {
        ClassX = classX;
    }

    public String getSection() {
        return getValidString(Section);
    }

    public void setSection(String section) {
        Section = section;
    }

    public String getHouseName() {
        return getValidString(HouseName);
    }

    public void setHouseName(String houseName) {
        HouseName = houseName;
    }

    public String getEnrollmentNo() {
        return getValidString(EnrollmentNo);
    }

    public void setEnrollmentNo(String enrollmentNo) {
        EnrollmentNo = enrollmentNo;
    }

    public String getRollNo() {
        return getValidString(RollNo);
    }

    public void setRollNo(String rollNo) {
        RollNo = rollNo;
    }
}
