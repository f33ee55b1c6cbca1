/*
 * Stand-in for librest, the native library behind com.rest.WebServices (absent from the checkout).
 * Each Java_com_rest_WebServices_<Name> returns the URL of the local school web service stand-in
 * (stubs/server) for a route named after the method: <base><Name>, with named query parameters
 * where WebRequestHelper/DashboardActivity fill the string with String.format. <base> is the Java
 * system property "school.server.url" (default http://127.0.0.1:8080/). Both base urls are <base>
 * itself; GetPaymentUrl and GetDomain are prefixes, so they end in '/'. No real endpoint is recovered.
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -o target/native/librest.so stubs/librest/rest.c
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static jstring url(JNIEnv *env, const char *route) {
    char buf[2048];
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring val = (jstring) (*env)->CallStaticObjectMethod(env, sys, get,
            (*env)->NewStringUTF(env, "school.server.url"), (*env)->NewStringUTF(env, "http://127.0.0.1:8080/"));
    const char *base = (*env)->GetStringUTFChars(env, val, NULL);
    size_t n = strlen(base);
    snprintf(buf, sizeof buf, "%s%s%s", base, (n > 0 && base[n - 1] == '/') ? "" : "/", route);
    (*env)->ReleaseStringUTFChars(env, val, base);
    return (*env)->NewStringUTF(env, buf);
}

#define WS(name, route) JNIEXPORT jstring JNICALL Java_com_rest_WebServices_##name(JNIEnv *e, jclass c) { return url(e, route); }
#define R(name) WS(name, #name)
#define Q(name, query) WS(name, #name "?" query)

WS(StudentBaseUrl, "") WS(TeacherBaseUrl, "")
WS(GetPaymentUrl, "GetPaymentUrl/") WS(GetDomain, "GetDomain/")

Q(GetLibraryBookSearch, "PageNo=%s")
Q(GetSubjectList, "ClassId=%s")
Q(GetTeacherList, "ClassId=%s&SubjectId=%s")
Q(GetReviewData, "InstituteId=%s&BranchId=%s&SessionId=%s&ClassId=%s&SubjectId=%s&TeacherId=%s")
Q(GetHolidayList, "InstituteId=%s&BranchId=%s")
Q(GetHolidayCalendar, "InstituteId=%s&BranchId=%s&SessionId=%s&ClassId=%s")
Q(CheckInningTiming, "InstituteId=%s&BranchId=%s&SessionId=%s&ClassMasterId=%s")
Q(SubjectListClassWise, "InstituteId=%s&BranchId=%s&SessionId=%s&ClassMasterId=%s&EmployeeId=%s")
Q(TimeTableLink, "TeacherId=%s&BranchId=%s&SessionId=%s")

R(StudentLogin) R(TeacherLogin) R(GetStudentProfile) R(GetTeacherProfile)
R(ChangePassword) R(GetOtp) R(GetAlert) R(GetAttendance)
R(GetAttendanceTeacher) R(MyLeaveBalance) R(ChangeSession) R(GetStudentLeave)
R(GetStudentLeaveDetail) R(GetStudentLeaveUpdate) R(ValidateLeaveRequest) R(GetLeaveTerms)
R(GetFaculty) R(GetApplyLeaveDropTeacher) R(GetApplyLeaveTeacher) R(GetNotification)
R(GetNotificationDropTeacher) R(SaveNotification) R(ScheduleClassDrop) R(GetDiary)
R(GetTimetable) R(GetFacultyMessage) R(GetStudentList) R(GetTeacherDashBoard)
R(UpcomingScheduleClass) R(GetApplyLeave) R(SubmittedHomeWorkTeacher) R(SubmittedHomeWorkDetailTeacher)
R(ScheduleClass) R(GetExamination) R(ClassTest) R(Logout)
R(ClassTestList) R(SaveClassTest) R(ClassTestAttendance) R(SaveClassTestAttendance)
R(ClassTestAttendanceDrop) R(SaveExamAttendance) R(GetExamAttendanceList) R(ExamMarkList)
R(ExamMarkDrop) R(SaveExamMark) R(SaveExamRollNo) R(GetDashBoard)
R(GetHostel) R(GetTransport) R(GetActivity) R(GetFee)
R(GetGallery) R(GetGalleryTeacher) R(GetLibrary) R(AddToCart)
R(RemoveToCart) R(GetLeaveDetail) R(GetLeaveTeacher) R(HomeWorkDrop)
R(HomeWorkDropTeacher) R(SaveScheduleClass) R(UpdateStatusTeacher) R(Syllabus)
R(SyllabusDrop) R(SyllabusDropTeacher) R(SyllabusTeacher) R(SaveHomeWork)
R(GetSubmittedAssignmentDiary) R(HomeWorkCount) R(ChapterCount) R(UpdateTopicTeacherNew)
R(UpdateTopicTeacher) R(UpdateChapterTeacher) R(AWS) R(AwsUser)
R(ChatIndividual) R(ChatGroup) R(ChatDelete) R(ChatSave)
R(AppWebLink) R(GetChapterTeacher) R(SaveChapterTeacher) R(DownloadlinkMaster)
R(TodayVideo) R(TopicDetail) R(GetClassExamList) R(GetDownloadlinkList)
R(AttendanceWithLocation) R(Leaves) R(SaveReview) R(SideMenu)
R(SubSubjectGetAll) R(GetEmpNotificationList) R(GetChatClassSection) R(GetChatStudentList)
R(GetChatFaculty) R(SendNotification) R(CheckMarksEntryisLocked) R(SaveSubmittedHomeworkDetail)
R(NewSaveNotification) R(NewSaveAlert) R(DashboardNotificationCount) R(LeaveReport)
R(SaveAlert) R(SaveHomeWorkStudent) R(GetTopicTeacher) R(SaveTopicTeacher)
R(DeleteTopicTeacher) R(GetLibraryBookSearchTeacher) R(AddToCartTeacher) R(RemoveToCartTeacher)
R(GetLibraryTeacher) R(GetCartList) R(GetCartListTeacher) R(PlayStoreVersionUrl)
R(ChangePasswordTeacher) R(NonSubjectListAsyncs) R(NonSubSubjectListAsyncs) R(NonScholasticAssessmentEntry)
R(NonGradeListAsyncs) R(SaveNonScholasticMarksEntery)
