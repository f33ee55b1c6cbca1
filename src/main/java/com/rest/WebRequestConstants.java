/*
 * Shared compile-time constants for the REST layer: header key names, fixed request values, short
 * string keys, integer ids named after requests and screens, module name strings, and small codes
 * for edit modes, picker kinds and file or camera requests. Interface fields are implicitly public
 * static final. The String and int fields here are constant expressions, so javac copies their
 * values into every class that reads them, and a changed value only reaches callers that are
 * recompiled. Nothing here holds state or behaviour; classes use the values by qualified name or
 * by implementing the interface.
 */
package com.rest;

public interface WebRequestConstants {
    /**
     * Each header key holds the same text as its own name, so a lookup using the constant and one
     * using the spelled-out name HEADER_KEY_TOKEN match.
     */
    String HEADER_KEY_DEVICE_ID = "HEADER_KEY_DEVICE_ID";
    String HEADER_KEY_DEVICEINFO = "HEADER_KEY_DEVICEINFO";
    String HEADER_KEY_DEVICETYPE = "HEADER_KEY_DEVICETYPE";
    String HEADER_KEY_TOKEN = "HEADER_KEY_TOKEN";
    String HEADER_KEY_USER_ID = "HEADER_KEY_USER_ID";
    String HEADER_KEY_LANG = "HEADER_KEY_LANG";
    String HEADER_KEY_APPINFO = "HEADER_KEY_APPINFO";


    String DEVICE_TYPE = "android";//android
    String LANG_VALUE = "en";
    /**
     * MOBILE_CODE already carries the leading plus sign, so code that prefixes a number with it
     * must not add another.
     */
    String MOBILE_CODE = "+91";

    String MEDIA_TYPE_LINK = "text";

    String REGISTER_MODEL = "RegisterModel";

    /**
     * These four keys are short lowercase strings, and any map they index sees these values, not
     * the constant names.
     */
    String MESSAGE = "message";
    String MESSAGE_TITLE = "title";
    String POS_BTN = "pos";
    String NEG_BTN = "neg";

    String FORGOT_PASSWORD = "forget";
    String OTP = "Otp";

    /**
     * The integer ids are not unique: ID_STUDENT_LOGIN and ID_TEACHER_LOGIN are both 1, and equal
     * pairs recur through the list. Java rejects duplicate case constants, so one switch can use
     * only one name from each equal pair as a label.
     */
    int ID_STUDENT_LOGIN = 1;
    int ID_TEACHER_LOGIN = 1 ;

    int ID_STUDENT_DASHBOARD = 2 ;
    int ID_TEACHER_DASHBOARD = 2 ;

    int ID_TEACHER_PROFILE= 3 ;
    int ID_STUDENT_ACTIVITY =3 ;

    int ID_STUDENT_TIME_TABLE=4;
    int ID_Class_Test=4;

    int ID_STUDENT_FACULTY =5;
    int ID_Update_Password=5;

    int ID_STUDENT_LIST=6;
    int ID_STUDENT_HOSTEL=6;

    /**
     * ID_FORGOT_PASSWORD equals ID_STUDENT_FACULTY and ID_Update_Password (5), and
     * ID_FORGOT_PASSWORD_VERIFY equals both 6 ids, so the value alone does not identify which of
     * them is meant.
     */
    int ID_FORGOT_PASSWORD=5;
    int ID_RESEND_OTP=7;
    int ID_STUDENT_TRANSPORT=7;
    int ID_FORGOT_PASSWORD_VERIFY=6;

    int ID_NOTIFICATION_DROP=7;
    int ID_LOG_OUT=22;
    int ID_NOTIFICATION_LIST=8;
    int ID_COUNTRY=8;
    int ID_Class_Test_List=17;
    int ID_Save_Class_Test = 18;
    int ID_SAVE_SCHEDULE = 29;
    int ID_SCHEDULE_CLASS = 26;
    int ID_GET_LEAVE_DROP = 25;
    int ID_GET_LEAVE = 26;
    int ID_SUBMIT_ASSIGNMENT = 25;
    int ID_UPCOMING_SCHEDULE = 24;
    int ID_HOME_WORK_SAVE=24;
    int ID_SCHEDULE_DROP=28;
    int ID_SYLLABUS_DROP=27;
    int ID_SYLLABUS=28;
    int ID_HOMEWORK_DROP=24;
    int ID_SUBMITTED_HOME_WORK=30;
    int ID_SUBMITTED_ASSIGNMENT_DIARY=30;
    int ID_HOMEWORK_COUNT=29;
    int ID_CHAPTER_COUNT = 31;
    int ID_ASSIGNMENT_STATUS_UPDATE=32;
    int ID_UPDATE_SYLLABUS = 33;
    int ID_AWS = 32;
    int ID_AWS_USER = 33;
    int ID_CHAT = 34;
    int ID_CHAT_GROUP = 35;
    int ID_CREATE_CHAPTER_DROP = 36;
    int ID_SAVE_CHAT = 36;
    int ID_UPDATE_CHAPTER = 34;
    int ID_UPDATE_STATUS=35;
    int ID_GET_CHAPTER=37;
    int ID_SAVE_CHAPTER=38;
    int ID_AWS_USER2=38;
    int ID_AppWebLink=37;
    int ID_DELETE_SYLLABUS=41;
    int ID_DownloadlinkMaster=40;
    int ID_SAVE_TOPIC=40;
    int ID_GetDownloadlinkList=41;
    int ID_GET_TOPIC=39;
    int ID_TodayVideo=39;
    int ID_Dashboard_Notification_Count = 47;
    int ID_SideMenu = 46;
    int ID_SaveReview = 45;
    int ID_GetReviewData = 44;

    int ID_SubjectListClassWise=65;

    int ID_CheckInningTiming=66;

    int ID_GetClassExamList=68;

    int ID_AttendanceWithLocation=69;

    /**
     * Module names are plain strings compared by value, so two constants with equal text are
     * interchangeable wherever they are compared with equals.
     */
    String Alerts="Alerts";
    String Homeworks="Homeworks";
    String Gallery="Gallery";
    /**
     * CHAT holds "Chats" whereas Chat, further down, holds "CHAT". Java names are case-sensitive,
     * so these are two separate constants with different values.
     */
    String CHAT="Chats";
    /**
     * Gallerys holds the same text as Gallery, so equals treats the two as one value.
     */
    String Gallerys="Gallery";
    String ClassTest="ClassTest";
    String Syllabus="Syllabus";
    String LeaveApplication="LeaveApplication";

    String LiveClass="LiveClass";

    String Attendance = "Attendance";
    String Assignment="Assignment";
    String Fee="Fee";
    String Common="Common";

    String Assignments="Assignments";
    String Examination="Examination";

    String Alert="Alert";
    String Notification="Notification";

    String Notifications="Notifications";

    String Chat="CHAT";

    /**
     * As with the header keys, each DATA constant's value is its own name.
     */
    String DATA="DATA";
    String DATA1="DATA1";
    String DATA2="DATA2";
    String DATA3="DATA3";
    /**
     * ID_GetSubjectList, SubSubjectGetAll and ID_GetChatClassSection all hold 42.
     * ID_GetTeacherList and ID_GetChatStudentList share 43, and ID_GetChatFaculty matches
     * ID_GetReviewData at 44.
     */
    int ID_GetSubjectList= 42;
    int ID_GetTeacherList= 43;
    int SubSubjectGetAll= 42;
    int ID_GetChatClassSection= 42;
    int ID_GetChatStudentList=43;
    int ID_GetChatFaculty =44;
    int ID_SEND_NOTIFICATION=45;
    int ID_SaveSubmittedHomeworkDetail=48;
    int ID_ChangeSession=49;
    int ID_ALERT_SAVE=10;
    int ID_Leaves=59;
    int ID_CHAT_DELETE=46;
    int ID_NOTIFICATION_SAVE=9;
    int ID_SUBMITTED_HOME_WORK_DETAIL=31;
    int ID_CLASS_ATTENDANCE_DROP =11;
    int ID_CLASS_ATTENDANCE_LIST =12;
    int ID_CLASS_ATTENDANCE_SAVE =13;
    int ID_NewSaveNotification = 60;

    int ID_NewSaveAlert = 61;
    int ID_CheckMarksEntryisLocked = 62 ;
    int ID_MyLeaveBalance=56;
    int ID_ValidateLeaveRequest=57;
    int ID_LeaveReport=67;
    /**
     * ID_STUDENT_NOTIFICATION equals ID_ALERT_SAVE (10), so the same int covers both names.
     */
    int ID_STUDENT_NOTIFICATION=10;
    int NonSubjectListAsyncs=50;
    int NonSubSubjectListAsyncs=51;
    int NonScholasticAssessmentEntry=52;
    int NonGradeListAsyncs=53;
    int SaveNonScholasticMarksEntery=54;


    int ID_STUDENT_GALLERY = 21;
    int ID_STUDENT_DIARY = 20;

    int ID_STUDENT_EXAMINATION = 8;

    int ID_STUDENT_ALERT = 9;

    int ID_STUDENT_PROFILE = 11;
    int ID_STUDENT_ATTENDANCE = 12;
    int ID_STUDENT_LEAVE_APPLY = 13;
    int ID_STUDENT_FEE = 14;


    int ID_STUDENT_LIBRARY = 15;
    int ID_STUDENT_LIBRARY_Book_Search = 16;
    int ID_STUDENT_LIBRARY_Add_To_Cart = 17;
    int ID_STUDENT_LIBRARY_Remove_To_Cart = 18;
    int ID_STUDENT_LIBRARY_CART = 19;
    int ID_STUDENT_LEAVE_Detail = 19;
    int ID_STUDENT_LEAVE_Update = 20;
    int ID_EXAM_ATTENDANCE_LIST = 21;
    int ID_EXAM_ATTENDANCE_SAVE = 22;
    int ID_EXAM_MARK_DROP = 14;
    int ID_EXAM_MARK_LIST = 15;
    int ID_EXAM_MARK_SAVE = 16;
    int ID_EXAM_ROLL_NO_SAVE = 23;
    int ID_GetHolidayList = 63;
    int ID_GetHolidayCalendar= 64;
    int ID_LOGIN_WITH_OTP =23;
    int ID_GetEmpNotificationList = 58;



    int GetLeaveTerms = 55;

    /**
     * ADD, EDIT and DELETE count from 1, and DATE and TIME reuse 1 and 2, so a mode value and a
     * picker value cannot be told apart once they are stored in the same int.
     */
    int ADD=1;
    int EDIT=2;
    int DELETE=3;

    int DATE=1;
    int TIME=2;

    /**
     * These four codes differ from each other and from every id above, whose largest is 69, so one
     * dispatch on them selects a single branch.
     */
    int BROWSE_FILE=1033;
    int BROWSE_PDF_FILE=1034;
    int CAMERA=1222;
    int SELECT_CLASS=1035;

}
