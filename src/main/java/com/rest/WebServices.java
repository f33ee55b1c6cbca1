/*
 * Exposes a fixed set of parameterless String getters whose bodies live in the native library
 * named rest, so every call goes through JNI. The static block runs once, when the class is first
 * initialized, and it must succeed before any of these methods can run. The class keeps no
 * Java-side state or cache, so each call asks native code again. Unless the library registers the
 * functions itself, the JVM finds each one by the JNI name built from package com.rest, class
 * WebServices and the method name. Renaming any of these three breaks that link unless the native
 * exports change too.
 */
package com.rest;

public class WebServices {

    static
    {
        // loadLibrary maps rest to the platform file name, librest.so on Android and Linux, and
        // searches the library path. If the library is not found, UnsatisfiedLinkError, being an
        // Error, propagates out of class initialization unchanged, and later uses of the class
        // fail with NoClassDefFoundError.
        System.loadLibrary("rest");
    }
    /**
     * Unless the library registers its natives when it loads, the JVM binds each method on its
     * first call, so a missing export surfaces as UnsatisfiedLinkError at that call rather than at
     * load time.
     */
    public static native String StudentBaseUrl();
    public static native String TeacherBaseUrl();
    /**
     * No method takes a parameter, so the caller picks the student or teacher variant purely by
     * which method it invokes, as with StudentLogin and TeacherLogin.
     */
    public static native String StudentLogin();
    public static native String TeacherLogin();
    public static native String GetStudentProfile();
    public static native String GetTeacherProfile();
    public static native String ChangePassword();
    public static native  String GetOtp();
    public static native String GetAlert();
    public static native String GetAttendance();
    /**
     * A name ending in Teacher is a separate native from its unsuffixed form, so a change to one
     * side needs its own Java declaration and its own native export.
     */
    public static native String GetAttendanceTeacher();
    public static native String MyLeaveBalance();
    public static native String ChangeSession();
    public static native String GetStudentLeave();
    public static native String GetStudentLeaveDetail();
    public static native String GetStudentLeaveUpdate();
    public static native String ValidateLeaveRequest();
    public static native String GetLeaveTerms();
    public static native String GetFaculty();
    public static native String GetApplyLeaveDropTeacher();
    public static native String GetApplyLeaveTeacher();

    public static native String GetNotification();
    public static native String GetNotificationDropTeacher();
    public static native String SaveNotification();
    public static native String ScheduleClassDrop();
    public static native String GetDiary();
    public static native String GetTimetable();
    public static native String GetFacultyMessage();
    public static native String GetStudentList();
    public static native String GetTeacherList();

    public static native String GetTeacherDashBoard();


    public static native String UpcomingScheduleClass();
    public static native String GetApplyLeave();
    public static native String SubmittedHomeWorkTeacher();
    public static native String SubmittedHomeWorkDetailTeacher();
    /**
     * Get and Save methods such as ScheduleClass and SaveScheduleClass are independent natives,
     * and no Java code here links one to the other.
     */
    public static  native String ScheduleClass();
    public static  native String GetExamination();



    public static native String ClassTest();
    public static native String Logout();
    public static native String ClassTestList();
    public static native String SaveClassTest();
    public static native String ClassTestAttendance();
    public static native String SaveClassTestAttendance();
    public static native String ClassTestAttendanceDrop();
    public static native String SaveExamAttendance();
    public static native String GetExamAttendanceList();

    public static native String ExamMarkList();
    public static native String ExamMarkDrop();
    public static native String SaveExamMark();
    public static native String SaveExamRollNo();
    public static native String TimeTableLink();
    public static native String GetDashBoard();
    public static native String GetHostel();
    public static native String GetTransport();
    public static  native String GetActivity();
    public static native String GetFee();
    public static native String GetGallery();

    public static native String GetGalleryTeacher();


    public static native String GetLibrary();
    public static native String AddToCart();
    public static native String RemoveToCart();
    public static native String GetLeaveDetail();

    public static native String GetLeaveTeacher();
    public static native String GetPaymentUrl();
    public static native String HomeWorkDrop();
    public static native String HomeWorkDropTeacher();

    public static native String SubjectListClassWise();


    public static native String SaveScheduleClass();
    public static native String UpdateStatusTeacher();
    public static native String Syllabus();
    public static native String SyllabusDrop();

    public static native String SyllabusDropTeacher();
    public static native String SyllabusTeacher();

    public static native String SaveHomeWork();
    public static native String GetSubmittedAssignmentDiary();
    public static  native String HomeWorkCount();
    public static native String ChapterCount();
    /**
     * UpdateTopicTeacherNew keeps the New suffix in its JNI name, so it and UpdateTopicTeacher
     * cannot share an export.
     */
    public static native String UpdateTopicTeacherNew();
    public static native String UpdateTopicTeacher();


    public static native String UpdateChapterTeacher();
    public static native String AWS();
    public static native String AwsUser();
    public static native String ChatIndividual();
    public static native String ChatGroup();
    public static native String ChatDelete();
    public static native String ChatSave();
    public static native String AppWebLink();
    public static native String GetChapterTeacher();
    public static native String SaveChapterTeacher();
    public static native String DownloadlinkMaster();
    public static native String TodayVideo();
    public static native String TopicDetail();
    public static native String CheckInningTiming();
    public static native String GetClassExamList();

    public static native String GetDownloadlinkList();
    public static native String AttendanceWithLocation();


    public static native String Leaves();


    public static native String GetReviewData();
    public static native String SaveReview();
    public static native String SideMenu();

    public static native String GetSubjectList();

    /**
     * SubSubjectGetAll shares its name with an int field in WebRequestConstants (42). One is a
     * method here and the other a field there, so the two do not clash.
     */
    public static native String SubSubjectGetAll();
    public static native String GetEmpNotificationList();

    public static native String GetChatClassSection();
    public static native String GetChatStudentList();
    public static native String GetChatFaculty();
    public static native String SendNotification();
    public static native String GetDomain();

    public static native String CheckMarksEntryisLocked();



    public static native String SaveSubmittedHomeworkDetail();
    public static native String GetHolidayList();
    public static native String GetHolidayCalendar();
    public static native String NewSaveNotification();

    public static native String NewSaveAlert();

    public static native String DashboardNotificationCount();

    /**
     * LeaveReport pairs by name with ID_LeaveReport (67), as most calls here pair with an ID_
     * field, but that pairing exists only in the names.
     */
    public static native String LeaveReport();

    public static native String SaveAlert();
    public static native String SaveHomeWorkStudent();



    public static native String GetTopicTeacher();
    public static native String SaveTopicTeacher();
    public static native String DeleteTopicTeacher();


    /**
     * The student library search and its Teacher counterpart are separate natives, and the student
     * one uses no suffix.
     */
    public static native String GetLibraryBookSearch();



    ////CART Related- Teacher Side

    public static native String GetLibraryBookSearchTeacher();
    public static native String AddToCartTeacher();
    public static native String RemoveToCartTeacher();
    public static native String GetLibraryTeacher();
    public static native String GetCartList();
    public static native String GetCartListTeacher();

    public static native String PlayStoreVersionUrl();

    public static native String ChangePasswordTeacher();

    /**
     * Each of these five shares its name with an int constant in WebRequestConstants, with values
     * 50 to 54. The methods live here and the fields there, so the names never collide.
     */
    public static native String NonSubjectListAsyncs();
    public static native String NonSubSubjectListAsyncs();
    public static native String NonScholasticAssessmentEntry();
    public static native String NonGradeListAsyncs();
    /**
     * SaveNonScholasticMarksEntery must keep its exact spelling, because the native export is
     * found by the Java method name unless the library registers it directly.
     */
    public static native String SaveNonScholasticMarksEntery();

}
