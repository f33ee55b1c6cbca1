/*
 * Holds a teacher's profile together with app settings: id and token, contact details, default
 * institute, branch and session choices, image paths, keys, two feature flags, and lists of
 * branches, sessions, web links and banners. String getters pass their fields through
 * getValidString, while the lists, the AwsModel and the two flags are returned raw, so unset lists
 * and the model come back null and unset flags come back false. Default ids are kept beside the
 * Session and Branch lists, and nothing in this class checks that a default id appears in its
 * list.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class TeacherModel  extends AppBaseModel {
    private AwsModel awsModel;
    /**
     * Written with its full package name, so this field uses the type from com.app.model.teacher
     * regardless of what the simple name BranchModel would resolve to in this package.
     */
    private List<com.app.model.teacher.BranchModel> Branch;
    private String id;
    private String token;

    private String name;
    private String mobileNo;
    private String email;
    private String photo;

    private String defaultBranchId;
    private String defaultInstituteId;
    private String InstituteName;
    private String BranchName;
    private String ClassId;
    private String SectionId;
    private String defaultSessionId;
    private String sessionName;
    private List<SessionModel> Session;
    private String MemuImage;
    private String BackGroundImage;
    private String Youtube_key;
    private String Chat_key;
    private boolean ShowYoutube;
    private boolean AllowScreenRecord;
    private List<String> BannerPathList;

    private List<WebLinkModel> WebLink;

    /**
     * Public and true from construction; no method in this class reads or changes it.
     */
    public boolean isUpdate = true;

    public String getId() {
        return getValidString(id);
    }

    public void setId(String teacherId) {
        this.id = teacherId;
    }

    public String getToken() {
        return getValidString(token);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return getValidString(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNo() {
        return getValidString(mobileNo);
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getEmail() {
        return getValidString(email);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoto() {
        return getValidString(photo);
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * The default ids are independent strings; setting defaultBranchId does not touch Branch or
     * BranchName, so callers keep them in step.
     */
    public String getDefaultBranchId() {
        return getValidString(defaultBranchId);
    }

    public void setDefaultBranchId(String defaultBranchId) {
        this.defaultBranchId = defaultBranchId;
    }

    public String getDefaultInstituteId() {
        return getValidString(defaultInstituteId);
    }

    public void setDefaultInstituteId(String defaultInstituteId) {
        this.defaultInstituteId = defaultInstituteId;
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

    public String getDefaultSessionId() {
        return getValidString(defaultSessionId);
    }

    public void setDefaultSessionId(String defaultSessionId) {
        this.defaultSessionId = defaultSessionId;
    }

    public String getSessionName() {
        return getValidString(sessionName);
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getInstituteName() {
        return getValidString(InstituteName);
    }

    public void setInstituteName(String instituteName) {
        InstituteName = instituteName;
    }

    public String getBranchName() {
        return getValidString(BranchName);
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public String getMemuImage() {
        return getValidString(MemuImage);
    }

    public void setMemuImage(String memuImage) {
        MemuImage = memuImage;
    }

    public String getBackGroundImage() {
        return getValidString(BackGroundImage);
    }

    public void setBackGroundImage(String backGroundImage) {
        BackGroundImage = backGroundImage;
    }

    public String getYoutube_key() {
        return getValidString(Youtube_key);
    }

    public void setYoutube_key(String youtube_key) {
        Youtube_key = youtube_key;
    }

    public String getChat_key() {
        return getValidString(Chat_key);
    }

    public void setChat_key(String chat_key) {
        Chat_key = chat_key;
    }

    /**
     * Returns the stored SessionModel list itself; its entries compare by Id, so indexOf with a
     * SessionModel whose Id equals defaultSessionId finds the matching entry.
     */
    public List<SessionModel> getSession() {
        return Session;
    }

    public void setSession(List<SessionModel> session) {
        Session = session;
    }

    public List<com.app.model.teacher.BranchModel> getBranch() {
        return Branch;
    }

    public void setBranch(List<com.app.model.teacher.BranchModel> branch) {
        Branch = branch;
    }

    public List<WebLinkModel> getWebLink() {
        return WebLink;
    }

    public void setWebLink(List<WebLinkModel> webLink) {
        WebLink = webLink;
    }

    /**
     * Returned as stored, so it is null until setAwsModel is called.
     */
    public AwsModel getAwsModel() {
        return awsModel;
    }

    public void setAwsModel(AwsModel awsModel) {
        this.awsModel = awsModel;
    }

    /**
     * These flag getters use the is prefix, while StudentModel uses get for the same flag names;
     * both return false when the flag was never set.
     */
    public boolean isAllowScreenRecord() {
        return AllowScreenRecord;
    }

    public void setAllowScreenRecord(boolean allowScreenRecord) {
        AllowScreenRecord = allowScreenRecord;
    }

    public boolean isShowYoutube() {
        return ShowYoutube;
    }

    public void setShowYoutube(boolean showYoutube) {
        ShowYoutube = showYoutube;
    }


    /**
     * Returns the list itself rather than a copy, so edits by a caller change this model's
     * banners.
     */
    public List<String> getBannerPathList() {
        return BannerPathList;
    }

    public void setBannerPathList(List<String> bannerPathList) {
        BannerPathList = bannerPathList;
    }
}
