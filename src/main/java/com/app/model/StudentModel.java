/*
 * Holds a student's identity, class placement, institute links and display options, with equality
 * decided by Id alone. String getters pass fields through getValidString, while the two flags and
 * both banner getters return the raw field, so unset banners come back null and unset flags come
 * back false. The Class field has two interchangeable accessor pairs that read and write the same
 * value.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class StudentModel  extends AppBaseModel {
    private String Id;
    private String Name;
    private String FatherName;
    /**
     * Inside this class the simple name Class in an expression refers to this field, so a static
     * call on java.lang.Class here needs its full name.
     */
    private String Class;
    private String Section;
    private String Photo;
    private String BranchName;
    private String SectionId;
    private String ClassId;
    private String InstituteId;
    private String BranchId;
    private String ScholarNo;
    private String Session;
    private boolean ShowYoutube;
    private boolean AllowScreenRecord;
    private String BannerPath;
    private List<String> BannerPathList;

    public String getId() {
        return getValidString(Id);
    }

    public void setId(String id) {
        Id = id;
    }

    public String getInstituteId() {
        return getValidString(InstituteId);
    }

    public void setInstituteId(String instituteId) {
        InstituteId = instituteId;
    }

    public String getBranchId() {
        return getValidString(BranchId);
    }

    public void setBranchId(String branchId) {
        BranchId = branchId;
    }

    public String getName() {
        return getValidString(Name);
    }

    public void setName(String name) {
        Name = name;
    }

    public String getFatherName() {
        return getValidString(FatherName);
    }

    public void setFatherName(String fatherName) {
        FatherName = fatherName;
    }

    public String getClassId() {
        return getValidString(ClassId);
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getSectionId() {
        return getValidString(SectionId);
    }

    public void setSectionId(String sectionId) {
        SectionId = sectionId;
    }

    /**
     * getClassx and getClassX differ only in the case of the last letter and both return the Class
     * field through getValidString; setClass and setClassX likewise write that one field, so a
     * value set through either pair is read by both getters.
     */
    public String getClassx() {
        return getValidString(Class);
    }

    public void setClass(String classX) {
        Class = classX;
    }

    public String getClassX(){
        return getValidString(Class);
    }
    public void setClassX(String classX){
        Class = classX;
    }

    public String getSection() {
        return getValidString(Section);
    }

    public void setSection(String section) {
        Section = section;
    }

    public String getPhoto() {
        return getValidString(Photo);
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public String getBranchName() {
        return getValidString(BranchName);
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public String getScholarNo() {
        return getValidString(ScholarNo);
    }

    public void setScholarNo(String scholarNo) {
        ScholarNo = scholarNo;
    }

    public String getSession() {
        return getValidString(Session);
    }

    public void setSession(String session) {
        Session = session;
    }



    @Override
    public boolean equals(Object o) {
        // Compares only Ids, so two records with the same Id but different names or photos are
        // equal; a null or non-StudentModel argument gives false.
        if(o != null && o instanceof StudentModel) {
            return ((StudentModel)o).getId().equals(getId());
        }
        return false;
    }

    public boolean getShowYoutube() {
        return ShowYoutube;
    }

    public void setShowYoutube(boolean showYoutube) {
        ShowYoutube = showYoutube;
    }

    public boolean getAllowScreenRecord() {
        return AllowScreenRecord;
    }

    public void setAllowScreenRecord(boolean allowScreenRecord) {
        AllowScreenRecord = allowScreenRecord;
    }

    /**
     * Unlike the string getters above, BannerPath is returned without getValidString, so it is
     * null until set.
     */
    public String getBannerPath() {
        return BannerPath;
    }

    public void setBannerPath(String bannerPath) {
        BannerPath = bannerPath;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this model.
     */
    public List<String> getBannerPathList() {
        return BannerPathList;
    }

    public void setBannerPathList(List<String> bannerPathList) {
        BannerPathList = bannerPathList;
    }
}
