/*
 * Holds one student's non-scholastic grade entry as exchanged in JSON, with Gson mapping each
 * capitalized key through @SerializedName onto the field of the same name. The entry ties a
 * student to a class, subject, sub-subject and grade record within an institute, branch and
 * session, and it carries display details such as the student's name, father's name, roll number
 * and scholar number. String getters pass their field through the inherited getValidString before
 * returning it, while the Object-typed audit and subject fields come back exactly as stored.
 * getRollNumber also hides a roll number of "0".
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;
import com.google.gson.annotations.SerializedName;

public class NonScholasticAssessmentEntryModel extends AppBaseModel {
    @SerializedName("Id")
    private String Id;

    @SerializedName("InstituteId")
    private String InstituteId;

    @SerializedName("BranchId")
    private String BranchId;

    @SerializedName("SessionId")
    private String SessionId;

    /**
     * Typed as Object, so Gson stores whatever JSON value arrives here: a string, a Double for any
     * number, a map for a nested object, or null. The same holds for the other Object fields
     * below.
     */
    @SerializedName("CreateId")
    private Object CreateId;

    @SerializedName("CreateDate")
    private Object CreateDate;

    @SerializedName("ModifyBy")
    private Object ModifyBy;

    @SerializedName("ModifyDate")
    private Object ModifyDate;

    @SerializedName("OrderNo")
    private Object OrderNo;

    @SerializedName("ClassMasterId")
    private String ClassMasterId;

    @SerializedName("NonScholasticSubjectMasterId")
    private Object NonScholasticSubjectMasterId;

    @SerializedName("NonScholasticSubSubjectMasterId")
    private Object NonScholasticSubSubjectMasterId;

    @SerializedName("StudentId")
    private String StudentId;

    @SerializedName("NonScholasticGradeMasterId")
    private String NonScholasticGradeMasterId;

    @SerializedName("RowVersion")
    private String RowVersion;

    @SerializedName("GradeList")
    private String GradeList;

    @SerializedName("StudentName")
    private String StudentName;

    @SerializedName("FatherName")
    private String FatherName;

    @SerializedName("RollNumber")
    private String RollNumber;

    @SerializedName("ScholarNo")
    private String ScholarNo;

    /**
     * String getters return the field through getValidString from AppBaseModel instead of handing
     * back the raw reference.
     */
    public String getId() {
        return getValidString(Id);
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getInstituteId() {
        return getValidString(InstituteId);
    }

    public void setInstituteId(String instituteId) {
        this.InstituteId = instituteId;
    }

    public String getBranchId() {
        return getValidString(BranchId);
    }

    public void setBranchId(String branchId) {
        this.BranchId = branchId;
    }

    public String getSessionId() {
        return getValidString(SessionId);
    }

    public void setSessionId(String sessionId) {
        this.SessionId = sessionId;
    }

    /**
     * Object getters return the stored value directly, so unlike the String getters they can
     * return null, and callers must check the runtime type before using the value.
     */
    public Object getCreateId() {
        return CreateId;
    }

    public void setCreateId(Object createId) {
        this.CreateId = createId;
    }

    public Object getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(Object createDate) {
        this.CreateDate = createDate;
    }

    public Object getModifyBy() {
        return ModifyBy;
    }

    public void setModifyBy(Object modifyBy) {
        this.ModifyBy = modifyBy;
    }

    public Object getModifyDate() {
        return ModifyDate;
    }

    public void setModifyDate(Object modifyDate) {
        this.ModifyDate = modifyDate;
    }

    public Object getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(Object orderNo) {
        this.OrderNo = orderNo;
    }

    public String getClassMasterId() {
        return getValidString(ClassMasterId);
    }

    public void setClassMasterId(String classMasterId) {
        this.ClassMasterId = classMasterId;
    }

    public Object getNonScholasticSubjectMasterId() {
        return NonScholasticSubjectMasterId;
    }

    public void setNonScholasticSubjectMasterId(Object nonScholasticSubjectMasterId) {
        this.NonScholasticSubjectMasterId = nonScholasticSubjectMasterId;
    }

    public Object getNonScholasticSubSubjectMasterId() {
        return NonScholasticSubSubjectMasterId;
    }

    public void setNonScholasticSubSubjectMasterId(Object nonScholasticSubSubjectMasterId) {
        this.NonScholasticSubSubjectMasterId = nonScholasticSubSubjectMasterId;
    }

    public String getStudentId() {
        return getValidString(StudentId);
    }

    public void setStudentId(String studentId) {
        this.StudentId = studentId;
    }

    public String getNonScholasticGradeMasterId() {
        return getValidString(NonScholasticGradeMasterId);
    }

    public void setNonScholasticGradeMasterId(String nonScholasticGradeMasterId) {
        this.NonScholasticGradeMasterId = nonScholasticGradeMasterId;
    }

    public String getRowVersion() {
        return getValidString(RowVersion);
    }

    public void setRowVersion(String rowVersion) {
        this.RowVersion = rowVersion;
    }

    public String getGradeList() {
        return getValidString(GradeList);
    }

    public void setGradeList(String gradeList) {
        this.GradeList = gradeList;
    }

    public String getStudentName() {
        return getValidString(StudentName);
    }

    public void setStudentName(String studentName) {
        this.StudentName = studentName;
    }

    public String getFatherName() {
        return getValidString(FatherName);
    }

    public void setFatherName(String fatherName) {
        this.FatherName = fatherName;
    }

    /**
     * Blanks the placeholder roll number: a stored "0" becomes "", while "7" or "10" come back
     * unchanged. Only the exact text "0" matches, so "00" passes through.
     */
    public String getRollNumber() {
        String rollNumber = getValidString(RollNumber);
        if (rollNumber.equalsIgnoreCase("0"))
            return "";
        else
            return rollNumber;
    }

    /**
     * Stores the raw value and applies the "0" rule only on read, so the field can hold "0" while
     * getRollNumber reports an empty string.
     */
    public void setRollNumber(String rollNumber) {
        this.RollNumber = rollNumber;
    }

    public String getScholarNo() {
        return getValidString(ScholarNo);
    }

    public void setScholarNo(String scholarNo) {
        this.ScholarNo = scholarNo;
    }
}
