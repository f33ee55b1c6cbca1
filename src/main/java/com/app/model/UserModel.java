/*
 * Holds a user's account and session state: identity and token, default branch, session, student
 * and institute ids, display names and images, service keys and feature flags. It also holds
 * nested lists and summaries such as institutes, branches, students, web links, exams, fees and
 * attendance. Setters store references as given, and string getters return values through the base
 * class's getValidString. updateData copies a chosen subset of these values from another UserModel
 * into this one and leaves the rest untouched. Two inner classes format attendance and fee figures
 * as text.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

public class UserModel extends AppBaseModel {

    private String id;
    private String token;
    private String defaultBranchId;
    private String defaultSessionId;
    private String defaultStudentId;
    private String defaultInstituteId;

    private String ClassTeacherName;
    private String ClassSection;
    private String InstituteName;
    private String BranchName;

    /**
     * MemuImage keeps this spelling in both the field and its accessors, so callers must use
     * getMemuImage and setMemuImage.
     */
    private String MemuImage;
    private String BackGroundImage;

    private String Youtube_key;
    private String Chat_key;

    /**
     * awsModel and studentModel are single objects, while Student below is a list of StudentModel;
     * each is set independently, and neither setter keeps the other in step.
     */
    private AwsModel awsModel;
    private StudentModel studentModel;
    private List<SessionModel> Session;
    private List<InstituteModel> Institute;
    private List<BranchModel> Branch;
    private List<StudentModel> Student;
    private List<WebLinkModel> WebLink;
    private ExaminationModel Exam;
    private ExaminationModel Test;

    /**
     * Both flags are primitive booleans, so they read false until set.
     */
    private boolean AllowScreenRecord;
    private boolean ShowYoutube;

    /**
     * updateData never touches notificationCount, Fee or Attendance, so after an update they keep
     * whatever this instance already held.
     */
    private NotificationCount notificationCount;
    private FeeModel Fee;
    private AttendanceModel Attendance;

    public String getId() {
        return getValidString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return getValidString(token);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDefaultBranchId() {
        return getValidString(defaultBranchId);
    }

    public void setDefaultBranchId(String defaultBranchId) {
        this.defaultBranchId = defaultBranchId;
    }

    public String getDefaultSessionId() {
        return getValidString(defaultSessionId);
    }

    public void setDefaultSessionId(String defaultSessionId) {
        this.defaultSessionId = defaultSessionId;
    }

    public String getDefaultStudentId() {
        return getValidString(defaultStudentId);
    }

    public void setDefaultStudentId(String defaultStudentId) {
        this.defaultStudentId = defaultStudentId;
    }

    public String getDefaultInstituteId() {
        return getValidString(defaultInstituteId);
    }

    public void setDefaultInstituteId(String defaultInstituteId) {
        this.defaultInstituteId = defaultInstituteId;
    }

    public String getClassTeacherName() {
        return getValidString(ClassTeacherName);
    }

    public void setClassTeacherName(String classTeacherName) {
        ClassTeacherName = classTeacherName;
    }

    public String getClassSection() {
        return getValidString(ClassSection);
    }

    public void setClassSection(String classSection) {
        ClassSection = classSection;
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

    public List<SessionModel> getSession() {
        return Session;
    }

    public void setSession(List<SessionModel> session) {
        Session = session;
    }

    public List<InstituteModel> getInstitute() {
        return Institute;
    }

    public void setInstitute(List<InstituteModel> institute) {
        Institute = institute;
    }

    public List<BranchModel> getBranch() {
        return Branch;
    }

    public void setBranch(List<BranchModel> branch) {
        Branch = branch;
    }

    public List<StudentModel> getStudent() {
        return Student;
    }

    public void setStudent(List<StudentModel> student) {
        Student = student;
    }

    public ExaminationModel getExam() {
        return Exam;
    }

    public void setExam(ExaminationModel exam) {
        Exam = exam;
    }

    public ExaminationModel getTest() {
        return Test;
    }

    public void setTest(ExaminationModel test) {
        Test = test;
    }

    public AwsModel getAwsModel() {
        return awsModel;
    }

    public void setAwsModel(AwsModel awsModel) {
        this.awsModel = awsModel;
    }

    public StudentModel getStudentModel() {
        return studentModel;
    }

    public void setStudentModel(StudentModel studentModel) {
        this.studentModel = studentModel;
    }

    public List<WebLinkModel> getWebLink() {
        return WebLink;
    }

    public void setWebLink(List<WebLinkModel> webLink) {
        WebLink = webLink;
    }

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

    public NotificationCount getNotificationCount() {
        return notificationCount;
    }

    public void setNotificationCount(NotificationCount notificationCount) {
        this.notificationCount = notificationCount;
    }

    public FeeModel getFee() {
        return Fee;
    }

    public void setFee(FeeModel fee) {
        Fee = fee;
    }

    public AttendanceModel getAttendance() {
        return Attendance;
    }

    public void setAttendance(AttendanceModel attendance) {
        Attendance = attendance;
    }

    /**
     * Copies fifteen values from userModel into this instance, overwriting them with whatever the
     * source's getters return. The fields it does not copy keep their current values: default
     * branch and institute ids, class teacher name, class section, institute name, the session,
     * student and web link lists, exam, test, notification count, fee and attendance. Lists and
     * nested objects end up shared by reference between both models. A null argument throws
     * NullPointerException on the first call.
     */
    public void updateData(UserModel userModel) {
        setId(userModel.getId());
        setToken(userModel.getToken());
        setDefaultSessionId(userModel.getDefaultSessionId());
        setDefaultStudentId(userModel.getDefaultStudentId());
        setBranchName(userModel.getBranchName());
        setBackGroundImage(userModel.getBackGroundImage());
        setMemuImage(userModel.getMemuImage());
        setAwsModel(userModel.getAwsModel());
        setStudentModel(userModel.getStudentModel());
        setInstitute(userModel.getInstitute());
        setBranch(userModel.getBranch());
        setYoutube_key(userModel.getYoutube_key());
        setChat_key(userModel.getChat_key());
        setAllowScreenRecord(userModel.isAllowScreenRecord());
        setShowYoutube(userModel.isShowYoutube());
    }

    /**
     * A non-static inner class, so every instance is tied to an enclosing UserModel and must be
     * created through one.
     */
    public class AttendanceModel extends AppBaseModel {

        /**
         * Day counts are doubles, so fractional days can be held; the text getters below hide a
         * zero fraction.
         */
        private double TotalDays;
        private double Present;
        private double Absent;

        public double getTotalDays() {
            return TotalDays;
        }

        public void setTotalDays(double totalDays) {
            TotalDays = totalDays;
        }

        public double getPresent() {
            return Present;
        }

        public void setPresent(double present) {
            Present = present;
        }

        public double getAbsent() {
            return Absent;
        }

        public void setAbsent(double absent) {
            Absent = absent;
        }

        /**
         * Removes every literal ".00" from the formatted value, so a formatted 120.00 shows as 120
         * while 97.50 stays 97.50. Unlike the fee rows in TypeListModel, no "/-" suffix is added.
         */
        public String getTotalDaysText() {
            return getValidDecimalFormat(getTotalDays()).replaceAll("\\.00", "");
        }

        public String getPresentText() {
            return getValidDecimalFormat(getPresent()).replaceAll("\\.00", "");
        }

        public String getAbsentText() {
            return getValidDecimalFormat(getAbsent()).replaceAll("\\.00", "");
        }
    }

    /**
     * Also a non-static inner class tied to an enclosing UserModel; it holds the annual, deposited
     * and currently due totals as doubles.
     */
    public class FeeModel extends AppBaseModel {

        private double Annual;
        private double Deposited;
        private double CurrentDue;

        public double getAnnual() {
            return Annual;
        }

        public void setAnnual(double annual) {
            Annual = annual;
        }

        public double getDeposited() {
            return Deposited;
        }

        public void setDeposited(double deposited) {
            Deposited = deposited;
        }

        public double getCurrentDue() {
            return CurrentDue;
        }

        public void setCurrentDue(double currentDue) {
            CurrentDue = currentDue;
        }

        /**
         * Uses the same ".00" stripping as the attendance text getters, so a formatted 25000.00
         * becomes 25000, with no suffix.
         */
        public String getAnnualText() {
            return getValidDecimalFormat(getAnnual()).replaceAll("\\.00", "");
        }

        public String getDepositedText() {
            return getValidDecimalFormat(getDeposited()).replaceAll("\\.00", "");
        }

        public String getCurrentDueText() {
            return getValidDecimalFormat(getCurrentDue()).replaceAll("\\.00", "");
        }
    }

}
