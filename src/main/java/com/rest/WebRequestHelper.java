/*
 * Builds and sends one HTTP request per public method, with a student section followed by a
 * teacher section. Each method creates a WebRequest from three parts: an integer id, a URL, and an
 * HTTP verb. The URL comes from WebServices, is sometimes filled in with fields through
 * String.format, or is once joined to a path the caller passes. The method then attaches the
 * request model as the body, and sometimes an extra object under the key DATA, before calling send
 * with the stored Context and the caller's listener. Every method returns void, so any outcome can
 * reach the caller only through that listener.
 */
package com.rest;

import android.content.Context;

import com.app.model.ChatModel;
import com.app.model.LibrarySearchModel;
import com.app.model.SessionModel;
import com.app.model.teacher.ChatClassModel;
import com.app.model.teacher.SyllabusUpdateTeacher;
import com.app.model.teacher.webrequestmodel.ApplyLeaveRequestModel;
import com.app.model.teacher.webrequestmodel.AttendanceWithLocationRequestModel;
import com.app.model.teacher.webrequestmodel.ChangeSessionRequestModel;
import com.app.model.teacher.webrequestmodel.ChapterRequestModel;
import com.app.model.teacher.webrequestmodel.ClassExamListRequestModel;
import com.app.model.teacher.webrequestmodel.ClassTestAttendanceDropRequestModel;
import com.app.model.teacher.webrequestmodel.ClassTestRequestModel;
import com.app.model.teacher.webrequestmodel.DeleteSyllabusRequestModel;
import com.app.model.teacher.webrequestmodel.HolidayRequestModel;
import com.app.model.teacher.webrequestmodel.HomeWorkSaveRequestModel;
import com.app.model.teacher.webrequestmodel.LeaveBalanceRequestModel;
import com.app.model.teacher.webrequestmodel.LeaveDropRequestModel;
import com.app.model.teacher.webrequestmodel.LeaveReportRequestModel;
import com.app.model.teacher.webrequestmodel.LeaveTeamsRequestModel;
import com.app.model.teacher.webrequestmodel.LeaveValidateRequestModel;
import com.app.model.teacher.webrequestmodel.MyNotificationRequestModel;
import com.app.model.teacher.webrequestmodel.NewSaveNotificationRequestModel;
import com.app.model.teacher.webrequestmodel.PasswordUpdateRequestModel;
import com.app.model.teacher.webrequestmodel.SaveChapterRequestModel;
import com.app.model.teacher.webrequestmodel.SaveExamAttendanceRequestModel;
import com.app.model.teacher.webrequestmodel.SaveExamMarkRequestModel;
import com.app.model.teacher.webrequestmodel.SaveExamRollNoRequestModel;
import com.app.model.teacher.webrequestmodel.SaveNonScholasticMarksEnteryRequestModel;
import com.app.model.teacher.webrequestmodel.SaveNotificationRequestModel;
import com.app.model.teacher.webrequestmodel.SaveScheduleClassRequestModel;
import com.app.model.teacher.webrequestmodel.SaveTopicRequestModel;
import com.app.model.teacher.webrequestmodel.StudentLeaveRequestModel;
import com.app.model.teacher.webrequestmodel.StudentListRequestModel;
import com.app.model.teacher.webrequestmodel.SubjectListClassWiseRequestModel;
import com.app.model.teacher.webrequestmodel.SubmittedHomeworkRequestModel;
import com.app.model.teacher.webrequestmodel.SyllabusTeacherRequestModel;
import com.app.model.teacher.webrequestmodel.TeacherDashboardRequestModel;
import com.app.model.teacher.webrequestmodel.UpdateAssignmentStatusRequestModel;
import com.app.model.teacher.webrequestmodel.UpdateChapterRequestModel;
import com.app.model.teacher.webrequestmodel.UpdateHomeWorkStatusRequestModel;
import com.app.model.teacher.webrequestmodel.UpdateLeaveStatusRequestModel;
import com.app.model.teacher.webrequestmodel.UpdateSyllabusRequestModel;
import com.app.model.webrequestmodel.AppWebLinkRequestModel;
import com.app.model.webrequestmodel.AwsRequestModel;
import com.app.model.webrequestmodel.ChatDeleteRequestModel;
import com.app.model.webrequestmodel.ChatRequestModel;
import com.app.model.webrequestmodel.ChatSaveRequestModel;
import com.app.model.webrequestmodel.ClassAttendanceRequestModel;
import com.app.model.webrequestmodel.DownloadRequestModel;
import com.app.model.webrequestmodel.HomeworkCountRequestModel;
import com.app.model.webrequestmodel.HomeworkDropRequestModel;
import com.app.model.webrequestmodel.LibraryBookCartAddRequestModel;
import com.app.model.webrequestmodel.LibraryBookCartRemoveRequestModel;
import com.app.model.webrequestmodel.LibrarySearchRequestModel;
import com.app.model.webrequestmodel.LogOutRequestModel;
import com.app.model.webrequestmodel.ReviewRequestModel;
import com.app.model.webrequestmodel.SaveImageRequestModel;
import com.app.model.webrequestmodel.SaveReviewRequestModel;
import com.app.model.webrequestmodel.SideMenuRequest;
import com.app.model.webrequestmodel.StudentApplyLeaveRequestModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webrequestmodel.StudentDiaryRequestModel;
import com.app.model.webrequestmodel.StudentLoginOTPRequestModel;
import com.app.model.webrequestmodel.StudentLoginRequestModel;
import com.app.model.webrequestmodel.SubmitAssignmentStudentRequestModel;
import com.app.model.webrequestmodel.SubmittedAssignmentRequestModel;
import com.app.model.webrequestmodel.SyllabusRequestModel;
import com.app.model.webrequestmodel.TeacherLoginRequestModel;
import com.obvavo.retrofitwrapper.WebRequest;
import com.obvavo.retrofitwrapper.WebServiceResponseListener;

/**
 * The only instance state is the Context set in the constructor. Every method builds its own new
 * WebRequest, so calls do not depend on each other and may be made in any order or repeated on one
 * instance. The integer ids are not unique across the class, or even within each section. The
 * comments below note where an id is shared so the listener side can be checked before ids are
 * changed.
 */
public class WebRequestHelper implements WebRequestConstants {
    private static final String TAG = "WebRequestHelper";
    /**
     * Set once by the constructor and never reassigned. It is the first argument of every send
     * call in the class, so each request is sent with whatever Context the helper was created
     * with.
     */
    private final Context context;

    /**
     * The argument is stored as given with no null check. A null Context would be passed on
     * unchanged to every later send call.
     */
    public WebRequestHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns false for null, for the empty string, and for any string that trim reduces to empty.
     * For example, null, "" and "   " all give false, while " a " gives true. The null test must
     * stay first so that trim is never called on a null reference.
     */
    public boolean isValidString(String item) {
        if (item == null || item.trim().isEmpty()) {
            return false;
        }
        return true;
    }
/*---------------------------------------Student----------------------------------------------------*/

    public void studentLogin(StudentLoginRequestModel requestModel, WebServiceResponseListener responseListener) {
        // Id 1 is also used by teacherLogin, which differs only in URL and model type. The same
        // model object is set as the body and attached again under DATA, so it travels with the
        // request twice.
        WebRequest request = new WebRequest(1, WebServices.StudentLogin(), "POST");
        request.setRequestModel(requestModel);
        request.addExtra("DATA", requestModel);
        request.send(context, responseListener);
    }

    public void studentLoginWithOtp(StudentLoginOTPRequestModel requestModel, WebServiceResponseListener responseListener) {
        // Uses id 23, which no other student method uses, with the OTP URL. As with studentLogin,
        // the model is both the body and the DATA extra.
        WebRequest request = new WebRequest(23, WebServices.GetOtp(), "POST");
        request.setRequestModel(requestModel);
        request.addExtra("DATA", requestModel);
        request.send(context, responseListener);
    }

    public void getStudentDashboardData(StudentDashBoardRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // First of a run of methods, through getGallery, that send a StudentDashBoardRequestModel
        // as the body with no extra. They differ only in their id and WebServices URL. Renaming or
        // reshaping that model therefore affects every one of them.
        WebRequest dashboardPortfolioRequest = new WebRequest(2, WebServices.GetDashBoard(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getStudentActivity(StudentDashBoardRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 3, activity URL. The body is the same model type as the dashboard call, so one built
        // model can be sent to both.
        WebRequest dashboardPortfolioRequest = new WebRequest(3, WebServices.GetActivity(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getTimetable(StudentDashBoardRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 4, timetable URL. There is no extra, so the request carries only the body.
        WebRequest dashboardPortfolioRequest = new WebRequest(4, WebServices.GetTimetable(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getFaculty(StudentDashBoardRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 5 here is reused in this class by changePasswordStudent and by the teacher
        // changePassword. Responses from those calls carry the same id as this one.
        WebRequest dashboardPortfolioRequest = new WebRequest(5, WebServices.GetFaculty(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getHostel(StudentDashBoardRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 6, hostel URL. The teacher getStudentList also uses id 6, with a different URL.
        WebRequest dashboardPortfolioRequest = new WebRequest(6, WebServices.GetHostel(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getTransport(StudentDashBoardRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 7, transport URL. The teacher getNotificationDropTeacher also uses id 7.
        WebRequest dashboardPortfolioRequest = new WebRequest(7, WebServices.GetTransport(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getExamination(StudentDashBoardRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 8, examination URL, with the shared dashboard model as the only payload.
        WebRequest dashboardPortfolioRequest = new WebRequest(8, WebServices.GetExamination(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getAlert(StudentDashBoardRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 9 is the alert read. The teacher saveNotification also uses id 9, with a different
        // URL and body.
        WebRequest dashboardPortfolioRequest = new WebRequest(9, WebServices.GetAlert(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getNotification(StudentDashBoardRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 10 fetches notifications. The teacher saveAlert also uses id 10.
        WebRequest dashboardPortfolioRequest = new WebRequest(10, WebServices.GetNotification(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getStudentProfile(StudentDashBoardRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 11, student profile URL. The teacher getClassTestAttendanceDrop also uses id 11.
        WebRequest dashboardPortfolioRequest = new WebRequest(11, WebServices.GetStudentProfile(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getGetAttendance(StudentDashBoardRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 12 is the student attendance read. The teacher getAttendanceTeacher and
        // getClassTestAttendance reuse id 12.
        WebRequest dashboardPortfolioRequest = new WebRequest(12, WebServices.GetAttendance(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void applyLeave(StudentApplyLeaveRequestModel studentApplyLeaveRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // The only student method in this run with a StudentApplyLeaveRequestModel body. Id 13
        // reappears three times in the teacher section.
        WebRequest dashboardPortfolioRequest = new WebRequest(13, WebServices.GetApplyLeave(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentApplyLeaveRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }
    public void getFeeDetail(StudentDashBoardRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 14 with the fee URL. The teacher getExamMarkDrop also uses id 14.
        WebRequest dashboardPortfolioRequest = new WebRequest(14, WebServices.GetFee(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getLibrary(StudentDashBoardRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 15 with the student library URL. getLibraryTeacher keeps the same id but switches to
        // the teacher URL.
        WebRequest dashboardPortfolioRequest = new WebRequest(15, WebServices.GetLibrary(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getLibraryBookSearch(int pageNo, LibrarySearchRequestModel librarySearchRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // The page number is put into the URL, not the body. For example, pageNo 3 fills the first
        // format specifier of the template, so the URL names page 3. If the template has no
        // specifier, String.format ignores the extra argument. If it has two or more,
        // String.format throws MissingFormatArgumentException before any request is built.
        String url = String.format(WebServices.GetLibraryBookSearch(), pageNo);
        WebRequest dashboardPortfolioRequest = new WebRequest(16, url, "POST");
        dashboardPortfolioRequest.setRequestModel(librarySearchRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    /**
     * The body is the cart add model. The separate LibrarySearchModel of the chosen book goes
     * under DATA, so two different objects travel with this request. getLibraryBookSearchTeacher's
     * counterpart, addToCartTeacher, repeats this shape with id 17.
     */
    public void addToCart(LibraryBookCartAddRequestModel libraryBookCartAddRequestModel, LibrarySearchModel librarySearchModel, WebServiceResponseListener webServiceResponseListener) {
        WebRequest dashboardPortfolioRequest = new WebRequest(17, WebServices.AddToCart(), "POST");
        dashboardPortfolioRequest.setRequestModel(libraryBookCartAddRequestModel);
        dashboardPortfolioRequest.addExtra("DATA", librarySearchModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void removeToCart(LibraryBookCartRemoveRequestModel libraryBookCartRemoveRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Unlike addToCart, the same remove model is both the body and the DATA extra; no search
        // model is passed in.
        WebRequest dashboardPortfolioRequest = new WebRequest(18, WebServices.RemoveToCart(), "POST");
        dashboardPortfolioRequest.setRequestModel(libraryBookCartRemoveRequestModel);
        dashboardPortfolioRequest.addExtra("DATA", libraryBookCartRemoveRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getLibraryCartList(StudentDashBoardRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 19 for the cart list. It takes no page or book argument, only the shared dashboard
        // model.
        WebRequest dashboardPortfolioRequest = new WebRequest(19, WebServices.GetCartList(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getDiary(StudentDiaryRequestModel studentDiaryRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // The only student read here that takes a StudentDiaryRequestModel. getTodayVideo later
        // sends the same model type to a different URL.
        WebRequest dashboardPortfolioRequest = new WebRequest(20, WebServices.GetDiary(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDiaryRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getGallery(StudentDashBoardRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 21 with the gallery URL. getGalleryTeacher keeps id 21 and changes the URL.
        WebRequest dashboardPortfolioRequest = new WebRequest(21, WebServices.GetGallery(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void logout(LogOutRequestModel logOutRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 22 with the logout URL. The body is a LogOutRequestModel and there is no extra, so
        // nothing beyond that model is carried.
        WebRequest dashboardPortfolioRequest = new WebRequest(22, WebServices.Logout(), "POST");
        dashboardPortfolioRequest.setRequestModel(logOutRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void changePasswordStudent(PasswordUpdateRequestModel passwordUpdateRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Reuses id 5, already taken by getFaculty, and uses the student ChangePassword URL. The
        // teacher changePassword sends the same model type to ChangePasswordTeacher with id 5 as
        // well.
        WebRequest dashboardPortfolioRequest = new WebRequest(5, WebServices.ChangePassword(), "POST");
        dashboardPortfolioRequest.setRequestModel(passwordUpdateRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getSubjects(HomeworkDropRequestModel homeworkDropRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Despite its name, this posts a HomeworkDropRequestModel to the HomeWorkDrop URL with id
        // 24.
        WebRequest dashboardPortfolioRequest = new WebRequest(24, WebServices.HomeWorkDrop(), "POST");
        dashboardPortfolioRequest.setRequestModel(homeworkDropRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void submitAssignment(SubmitAssignmentStudentRequestModel submitAssignmentStudentRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 25 with the student homework save URL. The body is the submission model and there is
        // no extra.
        WebRequest dashboardPortfolioRequest = new WebRequest(25, WebServices.SaveHomeWorkStudent(), "POST");
        dashboardPortfolioRequest.setRequestModel(submitAssignmentStudentRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getScheduleClass(StudentDashBoardRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 26, student schedule URL. The teacher getLeaveTeacher also uses id 26.
        WebRequest dashboardPortfolioRequest = new WebRequest(26, WebServices.ScheduleClass(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getSyllabusDrop(StudentDashBoardRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 27 is the student syllabus drop. getSyllabusDropTeacher keeps id 27 with the teacher
        // URL and a TeacherDashboardRequestModel body.
        WebRequest dashboardPortfolioRequest = new WebRequest(27, WebServices.SyllabusDrop(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getSyllabus(SyllabusRequestModel syllabusRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 28 with the syllabus URL and a SyllabusRequestModel body. In the teacher section, id
        // 28 is used by two different methods.
        WebRequest dashboardPortfolioRequest = new WebRequest(28, WebServices.Syllabus(), "POST");
        dashboardPortfolioRequest.setRequestModel(syllabusRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getHomeWorkCount(HomeworkCountRequestModel homeworkCountRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // getChapterCount below sends the same HomeworkCountRequestModel type, with id 31 and
        // another URL, so one built model can serve both counts.
        WebRequest dashboardPortfolioRequest = new WebRequest(29, WebServices.HomeWorkCount(), "POST");
        dashboardPortfolioRequest.setRequestModel(homeworkCountRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getSubmittedAssignmentDiary(SubmittedAssignmentRequestModel submittedAssignmentRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 30. The teacher getSubmittedHomeWorkTeacher also uses id 30, with a
        // SubmittedHomeworkRequestModel body.
        WebRequest dashboardPortfolioRequest = new WebRequest(30, WebServices.GetSubmittedAssignmentDiary(), "POST");
        dashboardPortfolioRequest.setRequestModel(submittedAssignmentRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getChapterCount(HomeworkCountRequestModel homeworkCountRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Same model type as getHomeWorkCount; only the id (31) and URL differ.
        WebRequest dashboardPortfolioRequest = new WebRequest(31, WebServices.ChapterCount(), "POST");
        dashboardPortfolioRequest.setRequestModel(homeworkCountRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getAws(AwsRequestModel awsRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 32 with the AWS URL, carrying an AwsRequestModel.
        WebRequest dashboardPortfolioRequest = new WebRequest(32, WebServices.AWS(), "POST");
        dashboardPortfolioRequest.setRequestModel(awsRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getAwsUser(AwsRequestModel awsRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Same URL and body type as getAwsUser2. Only the id differs, 33 here and 38 there, so
        // that id is the one visible thing that separates the two requests.
        WebRequest dashboardPortfolioRequest = new WebRequest(33, WebServices.AwsUser(), "POST");
        dashboardPortfolioRequest.setRequestModel(awsRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getAwsUser2(AwsRequestModel awsRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Identical to getAwsUser except for id 38. The teacher SaveChapterTeacher also uses id
        // 38.
        WebRequest dashboardPortfolioRequest = new WebRequest(38, WebServices.AwsUser(), "POST");
        dashboardPortfolioRequest.setRequestModel(awsRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getAppWebLink(AppWebLinkRequestModel appWebLinkRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 37, listed here out of numeric order after id 38. The teacher getChapterTeacher also
        // uses id 37.
        WebRequest dashboardPortfolioRequest = new WebRequest(37, WebServices.AppWebLink(), "POST");
        dashboardPortfolioRequest.setRequestModel(appWebLinkRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getChatIndividual(ChatRequestModel chatRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Individual and group chat reads take the same ChatRequestModel type. They are separated
        // only by the id (34 or 35) and the URL.
        WebRequest dashboardPortfolioRequest = new WebRequest(34, WebServices.ChatIndividual(), "POST");
        dashboardPortfolioRequest.setRequestModel(chatRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getChatGroup(ChatRequestModel chatRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Same body type as getChatIndividual, with id 35 and the group URL.
        WebRequest dashboardPortfolioRequest = new WebRequest(35, WebServices.ChatGroup(), "POST");
        dashboardPortfolioRequest.setRequestModel(chatRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void chatSave(ChatSaveRequestModel chatSaveRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 36 saves a chat message. sendNotification in the teacher section posts the same
        // ChatSaveRequestModel type with id 45.
        WebRequest dashboardPortfolioRequest = new WebRequest(36, WebServices.ChatSave(), "POST");
        dashboardPortfolioRequest.setRequestModel(chatSaveRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getSubjectList(ReviewRequestModel reviewRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // A GET with no request model: only ClassId reaches the server, through the URL. A null
        // reviewRequestModel throws NullPointerException before any request exists. A null ClassId
        // is formatted as the text null.
        String url = String.format(WebServices.GetSubjectList(), reviewRequestModel.ClassId);
        WebRequest dashboardPortfolioRequest = new WebRequest(42, url, "GET");
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getTeacherList(ReviewRequestModel reviewRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // ClassId and SubjectId fill the template's specifiers in that order, so swapping them
        // swaps the values in the URL. The model is also attached even though the verb is GET.
        String url = String.format(WebServices.GetTeacherList(), reviewRequestModel.ClassId, reviewRequestModel.SubjectId);
        WebRequest dashboardPortfolioRequest = new WebRequest(43, url, "GET");
        dashboardPortfolioRequest.setRequestModel(reviewRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getReviewData(ReviewRequestModel reviewRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Six fields fill the template positionally: InstituteId, BranchId, SessionId, ClassId,
        // SubjectId, TeacherId. The argument order must match the specifier order in the template.
        // If there are fewer specifiers, the surplus fields are silently dropped from the URL.
        String url = String.format(WebServices.GetReviewData(), reviewRequestModel.InstituteId, reviewRequestModel.BranchId, reviewRequestModel.SessionId, reviewRequestModel.ClassId, reviewRequestModel.SubjectId, reviewRequestModel.TeacherId);
        WebRequest dashboardPortfolioRequest = new WebRequest(44, url, "GET");
        dashboardPortfolioRequest.setRequestModel(reviewRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void saveReview(SaveReviewRequestModel saveReviewRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 45 posts the review built from the data that getReviewData fetched. The teacher
        // sendNotification also uses id 45.
        WebRequest dashboardPortfolioRequest = new WebRequest(45, WebServices.SaveReview(), "POST");
        dashboardPortfolioRequest.setRequestModel(saveReviewRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getDownload(StudentDashBoardRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 40 fetches the download master list using the shared dashboard model.
        // getDownloadlinkList then takes a DownloadRequestModel with id 41.
        WebRequest dashboardPortfolioRequest = new WebRequest(40, WebServices.DownloadlinkMaster(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getDownloadlinkList(DownloadRequestModel downloadRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 41 for the link list. The teacher deleteSyllabusTeacher also uses id 41.
        WebRequest dashboardPortfolioRequest = new WebRequest(41, WebServices.GetDownloadlinkList(), "POST");
        dashboardPortfolioRequest.setRequestModel(downloadRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getSideMenu(SideMenuRequest sideMenuRequest, WebServiceResponseListener webServiceResponseListener) {
        // Id 46 with the side menu URL. The teacher chatDelete also uses id 46.
        WebRequest dashboardPortfolioRequest = new WebRequest(46, WebServices.SideMenu(), "POST");
        dashboardPortfolioRequest.setRequestModel(sideMenuRequest);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

/*---------------------------------------Teacher----------------------------------------------------*/

    public void teacherLogin(TeacherLoginRequestModel requestModel, WebServiceResponseListener responseListener) {
        // Same shape as studentLogin, including id 1 and the model repeated under DATA, but with
        // the teacher login URL and model type.
        WebRequest request = new WebRequest(1, WebServices.TeacherLogin(), "POST");
        request.setRequestModel(requestModel);
        request.addExtra("DATA", requestModel);
        request.send(context, responseListener);
    }

    public void getTeacherDashBoard(TeacherDashboardRequestModel requestModel, boolean shouldFetchData, WebServiceResponseListener responseListener) {
        // The boolean is autoboxed and attached under DATA alongside the body. The flag therefore
        // travels with the request without being part of the posted model.
        WebRequest request = new WebRequest(2, WebServices.GetTeacherDashBoard(), "POST");
        request.setRequestModel(requestModel);
        request.addExtra("DATA", shouldFetchData);
        request.send(context, responseListener);
    }

    public void getTeacherProfile(TeacherDashboardRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Despite the parameter name, the body type here is TeacherDashboardRequestModel. Id 3
        // matches the student getStudentActivity.
        WebRequest dashboardPortfolioRequest = new WebRequest(3, WebServices.GetTeacherProfile(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getClassTest(ClassTestRequestModel requestModel, WebServiceResponseListener responseListener) {
        // Id 4 fetches class tests. Class test, leave detail, notification drop and several other
        // teacher calls all take a ClassTestRequestModel body.
        WebRequest request = new WebRequest(4, WebServices.ClassTest(), "POST");
        request.setRequestModel(requestModel);
        request.send(context, responseListener);
    }

    public void getClassTestList(SaveExamMarkRequestModel requestModel, WebServiceResponseListener responseListener) {
        // Listing class tests reuses the exam mark model, and saveClassTest sends that same type.
        // Id 17 is also used by addToCartTeacher.
        WebRequest request = new WebRequest(17, WebServices.ClassTestList(), "POST");
        request.setRequestModel(requestModel);
        request.send(context, responseListener);
    }

    public void saveClassTest(SaveExamMarkRequestModel requestModel, WebServiceResponseListener responseListener) {
        // Id 18 is shared with removeToCartTeacher. The body is the same SaveExamMarkRequestModel
        // type as the list call above.
        WebRequest request = new WebRequest(18, WebServices.SaveClassTest(), "POST");
        request.setRequestModel(requestModel);
        request.send(context, responseListener);
    }

    public void changePassword(PasswordUpdateRequestModel passwordUpdateRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Teacher counterpart of changePasswordStudent. It uses the same id 5 and model type, with
        // the ChangePasswordTeacher URL.
        WebRequest dashboardPortfolioRequest = new WebRequest(5, WebServices.ChangePasswordTeacher(), "POST");
        dashboardPortfolioRequest.setRequestModel(passwordUpdateRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getLibraryTeacher(StudentDashBoardRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Same id and body type as the student getLibrary; only the URL differs.
        WebRequest dashboardPortfolioRequest = new WebRequest(15, WebServices.GetLibraryTeacher(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getLibraryBookSearchTeacher(LibrarySearchRequestModel librarySearchRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Unlike the student search, this builds no page number into the URL, so any paging has to
        // travel inside the request model.
        WebRequest dashboardPortfolioRequest = new WebRequest(16, WebServices.GetLibraryBookSearchTeacher(), "POST");
        dashboardPortfolioRequest.setRequestModel(librarySearchRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void addToCartTeacher(LibraryBookCartAddRequestModel libraryBookCartAddRequestModel, LibrarySearchModel librarySearchModel, WebServiceResponseListener webServiceResponseListener) {
        // Mirrors addToCart: the cart add model is the body and the chosen book's
        // LibrarySearchModel goes under DATA.
        WebRequest dashboardPortfolioRequest = new WebRequest(17, WebServices.AddToCartTeacher(), "POST");
        dashboardPortfolioRequest.setRequestModel(libraryBookCartAddRequestModel);
        dashboardPortfolioRequest.addExtra("DATA", librarySearchModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void removeToCartTeacher(LibraryBookCartRemoveRequestModel libraryBookCartRemoveRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Mirrors removeToCart: one model serves as both the body and the DATA extra.
        WebRequest dashboardPortfolioRequest = new WebRequest(18, WebServices.RemoveToCartTeacher(), "POST");
        dashboardPortfolioRequest.setRequestModel(libraryBookCartRemoveRequestModel);
        dashboardPortfolioRequest.addExtra("DATA", libraryBookCartRemoveRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getLibraryCartListTeacher(StudentDashBoardRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 19 is also used by getStudentLeaveDetail, with a different URL.
        WebRequest dashboardPortfolioRequest = new WebRequest(19, WebServices.GetCartListTeacher(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getLeaveDropTeacher(LeaveDropRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 25 with the teacher leave drop URL and a LeaveDropRequestModel body.
        WebRequest dashboardPortfolioRequest = new WebRequest(25, WebServices.GetApplyLeaveDropTeacher(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void applyLeaveTeacher(ApplyLeaveRequestModel requestModel, WebServiceResponseListener responseListener) {
        // Id 13 is used three times in this section: here, in getStudentLeave, and in
        // saveClassTestAttendance, each with its own URL.
        WebRequest request = new WebRequest(13, WebServices.GetApplyLeaveTeacher(), "POST");
        request.setRequestModel(requestModel);
        request.send(context, responseListener);
    }

    public void getLeaveTeacher(StudentApplyLeaveRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Teacher leave list, sent with the student StudentApplyLeaveRequestModel type as its
        // body. Id 26 matches the student getScheduleClass.
        WebRequest dashboardPortfolioRequest = new WebRequest(26, WebServices.GetLeaveTeacher(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getStudentLeave(StudentLeaveRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Shares id 13 with applyLeaveTeacher and saveClassTestAttendance. The body is a
        // StudentLeaveRequestModel.
        WebRequest dashboardPortfolioRequest = new WebRequest(13, WebServices.GetStudentLeave(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getStudentLeaveDetail(ClassTestRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Takes a ClassTestRequestModel for a single leave's detail. Id 19 matches
        // getLibraryCartListTeacher.
        WebRequest dashboardPortfolioRequest = new WebRequest(19, WebServices.GetStudentLeaveDetail(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void updateLeaveUpdate(UpdateLeaveStatusRequestModel updateLeaveStatusRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // The status update model is both the body and the DATA extra, so the object travels with
        // the request twice.
        WebRequest dashboardPortfolioRequest = new WebRequest(20, WebServices.GetStudentLeaveUpdate(), "POST");
        dashboardPortfolioRequest.setRequestModel(updateLeaveStatusRequestModel);
        dashboardPortfolioRequest.addExtra("DATA", updateLeaveStatusRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getAttendanceTeacher(StudentDashBoardRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 12 matches getClassTestAttendance in this section, with a different URL and body
        // type.
        WebRequest dashboardPortfolioRequest = new WebRequest(12, WebServices.GetAttendanceTeacher(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getGalleryTeacher(StudentDashBoardRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Same id 21 and body type as the student getGallery, with the teacher URL.
        // getExamAttendanceList also uses id 21.
        WebRequest dashboardPortfolioRequest = new WebRequest(21, WebServices.GetGalleryTeacher(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getStudentList(StudentListRequestModel studentListRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 6 with a StudentListRequestModel body. getStudentListForChat sends the same model
        // type to the chat URL with id 43.
        WebRequest dashboardPortfolioRequest = new WebRequest(6, WebServices.GetStudentList(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentListRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getNotificationDropTeacher(ClassTestRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 7 for notification drop values, with a ClassTestRequestModel body.
        WebRequest dashboardPortfolioRequest = new WebRequest(7, WebServices.GetNotificationDropTeacher(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void saveNotification(SaveNotificationRequestModel saveNotificationRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // The older notification save uses id 9. newSaveNotification goes to a separate URL with
        // id 60 and a NewSaveNotificationRequestModel body.
        WebRequest dashboardPortfolioRequest = new WebRequest(9, WebServices.SaveNotification(), "POST");
        dashboardPortfolioRequest.setRequestModel(saveNotificationRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void newSaveNotification(NewSaveNotificationRequestModel saveNotificationRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Unlike saveNotification, the body type here is NewSaveNotificationRequestModel, so the
        // two calls cannot share a built model.
        WebRequest dashboardPortfolioRequest = new WebRequest(60, WebServices.NewSaveNotification(), "POST");
        dashboardPortfolioRequest.setRequestModel(saveNotificationRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void saveAlert(SaveNotificationRequestModel saveNotificationRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Takes the same SaveNotificationRequestModel type as saveNotification. Only the id 10 and
        // the alert URL differ.
        WebRequest dashboardPortfolioRequest = new WebRequest(10, WebServices.SaveAlert(), "POST");
        dashboardPortfolioRequest.setRequestModel(saveNotificationRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void newSaveAlert(SaveNotificationRequestModel saveNotificationRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Same model type as saveAlert, sent with id 61 to the NewSaveAlert URL.
        WebRequest dashboardPortfolioRequest = new WebRequest(61, WebServices.NewSaveAlert(), "POST");
        dashboardPortfolioRequest.setRequestModel(saveNotificationRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getClassTestAttendanceDrop(ClassTestRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 11 for the attendance drop, with a ClassTestRequestModel body.
        WebRequest dashboardPortfolioRequest = new WebRequest(11, WebServices.ClassTestAttendanceDrop(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getHolidayList(HolidayRequestModel holidayRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // InstituteId then BranchId fill the first two specifiers of the URL template. The model
        // is also attached although the verb is GET.
        String url = String.format(WebServices.GetHolidayList(), holidayRequestModel.InstituteId,holidayRequestModel.BranchId);
        WebRequest dashboardPortfolioRequest = new WebRequest(63, url, "GET");
        dashboardPortfolioRequest.setRequestModel(holidayRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getHolidayCalendar(HolidayRequestModel holidayRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Four fields fill the template in order: InstituteId, BranchId, SessionId, ClassId. A
        // null field is formatted as the text null rather than failing.
        String url = String.format(WebServices.GetHolidayCalendar(), holidayRequestModel.InstituteId,holidayRequestModel.BranchId,holidayRequestModel.SessionId,holidayRequestModel.ClassId);
        WebRequest dashboardPortfolioRequest = new WebRequest(64, url, "GET");
        dashboardPortfolioRequest.setRequestModel(holidayRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getCheckInningTiming(SubjectListClassWiseRequestModel subjectListClassWiseRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // The same four-field URL shape as the calendar, but with ClassMasterId last. No request
        // model is set; the model travels only under DATA.
        String url = String.format(WebServices.CheckInningTiming(), subjectListClassWiseRequestModel.InstituteId,subjectListClassWiseRequestModel.BranchId,subjectListClassWiseRequestModel.SessionId,subjectListClassWiseRequestModel.ClassMasterId);
        WebRequest dashboardPortfolioRequest = new WebRequest(66, url, "GET");
        dashboardPortfolioRequest.addExtra("DATA", subjectListClassWiseRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getSubjectListClassWise(SubjectListClassWiseRequestModel subjectListClassWiseRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Five fields fill the template in order, ending with EmployeeId. Neither a request model
        // nor an extra is attached, so the URL is the only payload.
        String url = String.format(WebServices.SubjectListClassWise(), subjectListClassWiseRequestModel.InstituteId,
                subjectListClassWiseRequestModel.BranchId,subjectListClassWiseRequestModel.SessionId,subjectListClassWiseRequestModel.ClassMasterId, subjectListClassWiseRequestModel.EmployeeId);
        WebRequest dashboardPortfolioRequest = new WebRequest(65, url, "GET");
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getClassTestAttendance(ClassAttendanceRequestModel classAttendanceRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 12 with a ClassAttendanceRequestModel body from the general model package, not the
        // teacher one.
        WebRequest dashboardPortfolioRequest = new WebRequest(12, WebServices.ClassTestAttendance(), "POST");
        dashboardPortfolioRequest.setRequestModel(classAttendanceRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void saveClassTestAttendance(ClassTestAttendanceDropRequestModel classAttendanceRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Although named after saving, the body type is ClassTestAttendanceDropRequestModel. Id 13
        // is shared with two other methods in this section.
        WebRequest dashboardPortfolioRequest = new WebRequest(13, WebServices.SaveClassTestAttendance(), "POST");
        dashboardPortfolioRequest.setRequestModel(classAttendanceRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getExamMarkDrop(ClassTestRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 14 matches the student getFeeDetail, with a different URL and a ClassTestRequestModel
        // body.
        WebRequest dashboardPortfolioRequest = new WebRequest(14, WebServices.ExamMarkDrop(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getExamMarkList(SaveExamMarkRequestModel classAttendanceRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 15 with a SaveExamMarkRequestModel body. The same model type is passed by
        // checkMarksEntryisLocked, getSubSubjectGetAll and saveExamMark.
        WebRequest dashboardPortfolioRequest = new WebRequest(15, WebServices.ExamMarkList(), "POST");
        dashboardPortfolioRequest.setRequestModel(classAttendanceRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }
    public void checkMarksEntryisLocked(SaveExamMarkRequestModel classAttendanceRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 62, unique in the class, checks the lock state with the same model type used to save
        // marks.
        WebRequest dashboardPortfolioRequest = new WebRequest(62, WebServices.CheckMarksEntryisLocked(), "POST");
        dashboardPortfolioRequest.setRequestModel(classAttendanceRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getSubSubjectGetAll(SaveExamMarkRequestModel classAttendanceRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 42 is also used by getChatClassSection here and by the student getSubjectList.
        WebRequest dashboardPortfolioRequest = new WebRequest(42, WebServices.SubSubjectGetAll(), "POST");
        dashboardPortfolioRequest.setRequestModel(classAttendanceRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void saveExamMark(SaveExamMarkRequestModel classAttendanceRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 16 matches getLibraryBookSearchTeacher, with a different URL.
        WebRequest dashboardPortfolioRequest = new WebRequest(16, WebServices.SaveExamMark(), "POST");
        dashboardPortfolioRequest.setRequestModel(classAttendanceRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }
    public void getExamAttendanceList(SaveExamMarkRequestModel classAttendanceRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // The exam attendance list is requested with the exam mark model type, while the save
        // below uses its own SaveExamAttendanceRequestModel.
        WebRequest dashboardPortfolioRequest = new WebRequest(21, WebServices.GetExamAttendanceList(), "POST");
        dashboardPortfolioRequest.setRequestModel(classAttendanceRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void saveExamAttendance(SaveExamAttendanceRequestModel classAttendanceRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 22 saves exam attendance. The body type differs from the list call above.
        WebRequest dashboardPortfolioRequest = new WebRequest(22, WebServices.SaveExamAttendance(), "POST");
        dashboardPortfolioRequest.setRequestModel(classAttendanceRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void saveExamRollNo(SaveExamRollNoRequestModel classAttendanceRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 23 matches the student studentLoginWithOtp, with a different URL.
        WebRequest dashboardPortfolioRequest = new WebRequest(23, WebServices.SaveExamRollNo(), "POST");
        dashboardPortfolioRequest.setRequestModel(classAttendanceRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void saveHomeWork(HomeWorkSaveRequestModel classAttendanceRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 24 is used three times in this section: here, in getUpcomingScheduleClass, and in
        // getHomeWorkDropTeacher.
        WebRequest dashboardPortfolioRequest = new WebRequest(24, WebServices.SaveHomeWork(), "POST");
        dashboardPortfolioRequest.setRequestModel(classAttendanceRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getUpcomingScheduleClass(TeacherDashboardRequestModel teacherDashboardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Shares id 24 with saveHomeWork and getHomeWorkDropTeacher, with the upcoming schedule
        // URL.
        WebRequest dashboardPortfolioRequest = new WebRequest(24, WebServices.UpcomingScheduleClass(), "POST");
        dashboardPortfolioRequest.setRequestModel(teacherDashboardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getSyllabusDropTeacher(TeacherDashboardRequestModel teacherDashboardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 27 with a TeacherDashboardRequestModel body, unlike the student syllabus drop.
        WebRequest dashboardPortfolioRequest = new WebRequest(27, WebServices.SyllabusDropTeacher(), "POST");
        dashboardPortfolioRequest.setRequestModel(teacherDashboardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getSyllabusTeacher(SyllabusTeacherRequestModel teacherDashboardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 28 is shared with getScheduleClassDrop, which takes a different body type.
        WebRequest dashboardPortfolioRequest = new WebRequest(28, WebServices.SyllabusTeacher(), "POST");
        dashboardPortfolioRequest.setRequestModel(teacherDashboardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getScheduleClassDrop(TeacherDashboardRequestModel teacherDashboardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Shares id 28 with getSyllabusTeacher; only the URL and body type separate them.
        WebRequest dashboardPortfolioRequest = new WebRequest(28, WebServices.ScheduleClassDrop(), "POST");
        dashboardPortfolioRequest.setRequestModel(teacherDashboardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void saveScheduleClass(SaveScheduleClassRequestModel saveScheduleClassRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 29 matches the student getHomeWorkCount.
        WebRequest dashboardPortfolioRequest = new WebRequest(29, WebServices.SaveScheduleClass(), "POST");
        dashboardPortfolioRequest.setRequestModel(saveScheduleClassRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }
    public void getHomeWorkDropTeacher(TeacherDashboardRequestModel teacherDashboardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // The same URL is used by getCreateChapterDrop with id 36. Id 24 here is the only
        // difference between the two requests apart from the caller.
        WebRequest dashboardPortfolioRequest = new WebRequest(24, WebServices.HomeWorkDropTeacher(), "POST");
        dashboardPortfolioRequest.setRequestModel(teacherDashboardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getSubmittedHomeWorkTeacher(SubmittedHomeworkRequestModel teacherDashboardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 30 with a SubmittedHomeworkRequestModel body.
        WebRequest dashboardPortfolioRequest = new WebRequest(30, WebServices.SubmittedHomeWorkTeacher(), "POST");
        dashboardPortfolioRequest.setRequestModel(teacherDashboardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getSubmittedHomeWorkDetailTeacher(UpdateAssignmentStatusRequestModel updateAssignmentStatusRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Takes UpdateAssignmentStatusRequestModel for the detail read, the same type
        // assignmentUpdateStatusTeacher posts.
        WebRequest dashboardPortfolioRequest = new WebRequest(31, WebServices.SubmittedHomeWorkDetailTeacher(), "POST");
        dashboardPortfolioRequest.setRequestModel(updateAssignmentStatusRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void assignmentUpdateStatusTeacher(UpdateAssignmentStatusRequestModel updateAssignmentStatusRequestModel, String url, WebServiceResponseListener webServiceResponseListener) {
        // The caller's path is appended directly to TeacherBaseUrl with no separator added, so the
        // caller must supply any needed slash. For example, a path "Approve" after a base ending
        // in "/" yields base plus "Approve". A null path appends the text null.
        url = WebServices.TeacherBaseUrl() + url;
        WebRequest dashboardPortfolioRequest = new WebRequest(32, url, "POST");
        dashboardPortfolioRequest.setRequestModel(updateAssignmentStatusRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void updateSyllabusTeacher(UpdateSyllabusRequestModel updateSyllabusRequestModel, WebServiceResponseListener webServiceResponseListener) {
        String url = WebServices.UpdateTopicTeacher();
        // Id 33 is also used by updateSyllabusTeacherNew, which sends the same model type to
        // UpdateTopicTeacherNew.
        WebRequest dashboardPortfolioRequest = new WebRequest(33, url, "POST");
        dashboardPortfolioRequest.setRequestModel(updateSyllabusRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void updateSyllabusTeacherNew(UpdateSyllabusRequestModel updateSyllabusRequestModel, WebServiceResponseListener webServiceResponseListener) {
        String url = WebServices.UpdateTopicTeacherNew();
        // The same id and body type as updateSyllabusTeacher; only the URL differs.
        WebRequest dashboardPortfolioRequest = new WebRequest(33, url, "POST");
        dashboardPortfolioRequest.setRequestModel(updateSyllabusRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void deleteSyllabusTeacher(DeleteSyllabusRequestModel deleteSyllabusRequestModel, SyllabusUpdateTeacher syllabusUpdateTeacher, WebServiceResponseListener webServiceResponseListener) {
        String url = WebServices.DeleteTopicTeacher();
        // The delete model is the body, and the SyllabusUpdateTeacher item being removed travels
        // separately under DATA.
        WebRequest dashboardPortfolioRequest = new WebRequest(41, url, "POST");
        dashboardPortfolioRequest.setRequestModel(deleteSyllabusRequestModel);
        dashboardPortfolioRequest.addExtra("DATA", syllabusUpdateTeacher);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }
    public void updateChapterTeacher(UpdateChapterRequestModel updateChapterRequestModel, WebServiceResponseListener webServiceResponseListener) {
        String url = WebServices.UpdateChapterTeacher();
        // Id 34 with an UpdateChapterRequestModel body.
        WebRequest dashboardPortfolioRequest = new WebRequest(34, url, "POST");
        dashboardPortfolioRequest.setRequestModel(updateChapterRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void updateStatus(UpdateHomeWorkStatusRequestModel updateHomeWorkStatusRequestModel, WebServiceResponseListener webServiceResponseListener) {
        String url = WebServices.UpdateStatusTeacher();
        // Id 35 with an UpdateHomeWorkStatusRequestModel body.
        WebRequest dashboardPortfolioRequest = new WebRequest(35, url, "POST");
        dashboardPortfolioRequest.setRequestModel(updateHomeWorkStatusRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getCreateChapterDrop(TeacherDashboardRequestModel teacherDashboardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Uses the HomeWorkDropTeacher URL, the same one getHomeWorkDropTeacher posts to. Only the
        // id 36 separates the two requests.
        WebRequest dashboardPortfolioRequest = new WebRequest(36, WebServices.HomeWorkDropTeacher(), "POST");
        dashboardPortfolioRequest.setRequestModel(teacherDashboardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getChapterTeacher(ChapterRequestModel chapterRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // getTopicTeacher sends the same ChapterRequestModel type, with id 39 and the topic URL.
        WebRequest dashboardPortfolioRequest = new WebRequest(37, WebServices.GetChapterTeacher(), "POST");
        dashboardPortfolioRequest.setRequestModel(chapterRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }


    public void SaveChapterTeacher(SaveChapterRequestModel saveChapterRequestModel, WebServiceResponseListener webServiceResponseListener) {
        WebRequest dashboardPortfolioRequest = new WebRequest(38, WebServices.SaveChapterTeacher(), "POST");
        // The chapter model is both the body and the DATA extra. Id 38 also appears on the student
        // getAwsUser2.
        dashboardPortfolioRequest.setRequestModel(saveChapterRequestModel);
        dashboardPortfolioRequest.addExtra("DATA", saveChapterRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }


    public void getTopicTeacher(ChapterRequestModel chapterRequestModel, WebServiceResponseListener webServiceResponseListener) {
        WebRequest dashboardPortfolioRequest = new WebRequest(39, WebServices.GetTopicTeacher(), "POST");
        // Id 39 is also used by getTodayVideo, with a StudentDiaryRequestModel body.
        dashboardPortfolioRequest.setRequestModel(chapterRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }



    public void saveTopicTeacher(SaveTopicRequestModel saveTopicRequestModel, WebServiceResponseListener webServiceResponseListener) {
        WebRequest dashboardPortfolioRequest = new WebRequest(40, WebServices.SaveTopicTeacher(), "POST");
        // Like SaveChapterTeacher, one model object is both the body and the DATA extra.
        dashboardPortfolioRequest.setRequestModel(saveTopicRequestModel);
        dashboardPortfolioRequest.addExtra("DATA", saveTopicRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }


    public void getStudentListForChat(StudentListRequestModel studentListRequestModel, ChatClassModel chatClassModel, WebServiceResponseListener webServiceResponseListener) {
        // The student list model is the body, and the ChatClassModel for the chosen class travels
        // under DATA.
        WebRequest dashboardPortfolioRequest = new WebRequest(43, WebServices.GetChatStudentList(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentListRequestModel);
        dashboardPortfolioRequest.addExtra("DATA", chatClassModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getChatClassSection(ClassTestRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 42 is shared with getSubSubjectGetAll in this section.
        WebRequest dashboardPortfolioRequest = new WebRequest(42, WebServices.GetChatClassSection(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void chatDelete(ChatDeleteRequestModel studentDashBoardRequestModel, ChatModel chatModel, WebServiceResponseListener webServiceResponseListener) {
        WebRequest dashboardPortfolioRequest = new WebRequest(46, WebServices.ChatDelete(), "POST");
        // The delete model is the body and the ChatModel being deleted rides under DATA.
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.addExtra("DATA", chatModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void sendNotification(ChatSaveRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Posts a ChatSaveRequestModel, the same type chatSave sends, but to the SendNotification
        // URL with id 45.
        WebRequest dashboardPortfolioRequest = new WebRequest(45, WebServices.SendNotification(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getChatFaculty(StudentDashBoardRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 44 with the shared dashboard model. It matches the student getReviewData id.
        WebRequest dashboardPortfolioRequest = new WebRequest(44, WebServices.GetChatFaculty(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getTodayVideo(StudentDiaryRequestModel studentDiaryRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Shares id 39 with getTopicTeacher, and uses the same body type as the student getDiary.
        WebRequest dashboardPortfolioRequest = new WebRequest(39, WebServices.TodayVideo(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDiaryRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getDashboardNotificationCount(StudentDashBoardRequestModel studentDashBoardRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 47, unique in the class, with the shared dashboard model.
        WebRequest dashboardPortfolioRequest = new WebRequest(47, WebServices.DashboardNotificationCount(), "POST");
        dashboardPortfolioRequest.setRequestModel(studentDashBoardRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void saveSubmittedHomeworkDetail(SaveImageRequestModel saveImageRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 48 with a SaveImageRequestModel body.
        WebRequest dashboardPortfolioRequest = new WebRequest(48, WebServices.SaveSubmittedHomeworkDetail(), "POST");
        dashboardPortfolioRequest.setRequestModel(saveImageRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void changeSession(ChangeSessionRequestModel changeSessionRequestModel, SessionModel sessionModel, WebServiceResponseListener webServiceResponseListener) {
        // The change session model is the body, and the selected SessionModel is attached under
        // DATA.
        WebRequest request = new WebRequest(49, WebServices.ChangeSession(), "POST");
        request.setRequestModel(changeSessionRequestModel);
        request.addExtra("DATA", sessionModel);
        request.send(context, webServiceResponseListener);
    }

    public void hitZoomLink(String urlStr, WebServiceResponseListener webServiceResponseListener) {
        // Id 0 is used only here. The caller's URL is sent exactly as given, not joined to any
        // base, and no request model is set.
        WebRequest dashboardPortfolioRequest = new WebRequest(0, urlStr, "POST");
        dashboardPortfolioRequest.addParam("","");
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getNonSubjectListAsyncs(SaveNonScholasticMarksEnteryRequestModel saveImageRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // First of four reads, ids 50 to 53, that take a SaveNonScholasticMarksEnteryRequestModel.
        // saveNonScholasticMarksEntery then posts that type with id 54.
        WebRequest dashboardPortfolioRequest = new WebRequest(50, WebServices.NonSubjectListAsyncs(), "POST");
        dashboardPortfolioRequest.setRequestModel(saveImageRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getNonSubSubjectListAsyncs(SaveNonScholasticMarksEnteryRequestModel saveImageRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 51, same body type as the subject list read above.
        WebRequest dashboardPortfolioRequest = new WebRequest(51, WebServices.NonSubSubjectListAsyncs(), "POST");
        dashboardPortfolioRequest.setRequestModel(saveImageRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getNonScholasticAssessmentEntry(SaveNonScholasticMarksEnteryRequestModel saveImageRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 52 for the assessment entry read.
        WebRequest dashboardPortfolioRequest = new WebRequest(52, WebServices.NonScholasticAssessmentEntry(), "POST");
        dashboardPortfolioRequest.setRequestModel(saveImageRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getNonGradeListAsyncsy(SaveNonScholasticMarksEnteryRequestModel saveImageRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 53 for the grade list. The method name and URL getter are spelled differently, so a
        // search for one will not find the other.
        WebRequest dashboardPortfolioRequest = new WebRequest(53, WebServices.NonGradeListAsyncs(), "POST");
        dashboardPortfolioRequest.setRequestModel(saveImageRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void saveNonScholasticMarksEntery(SaveNonScholasticMarksEnteryRequestModel saveImageRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 54 posts the same model type used by the four reads above to the save URL.
        WebRequest dashboardPortfolioRequest = new WebRequest(54, WebServices.SaveNonScholasticMarksEntery(), "POST");
        dashboardPortfolioRequest.setRequestModel(saveImageRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getLeaveTerms(LeaveTeamsRequestModel leaveTeamsRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 55 with a LeaveTeamsRequestModel body.
        WebRequest dashboardPortfolioRequest = new WebRequest(55, WebServices.GetLeaveTerms(), "POST");
        dashboardPortfolioRequest.setRequestModel(leaveTeamsRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getMyLeaveBalance(LeaveBalanceRequestModel leaveBalanceRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 56 reads the leave balance. validateLeaveRequest uses its own
        // LeaveValidateRequestModel.
        WebRequest dashboardPortfolioRequest = new WebRequest(56, WebServices.MyLeaveBalance(), "POST");
        dashboardPortfolioRequest.setRequestModel(leaveBalanceRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void validateLeaveRequest(LeaveValidateRequestModel leaveBalanceRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 57 with the validation URL. There is no extra, so the body is the only payload.
        WebRequest dashboardPortfolioRequest = new WebRequest(57, WebServices.ValidateLeaveRequest(), "POST");
        dashboardPortfolioRequest.setRequestModel(leaveBalanceRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getMyNotification(MyNotificationRequestModel myNotificationRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 58 fetches the employee notification list with a MyNotificationRequestModel body.
        WebRequest dashboardPortfolioRequest = new WebRequest(58, WebServices.GetEmpNotificationList(), "POST");
        dashboardPortfolioRequest.setRequestModel(myNotificationRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getLeaves(ClassTestRequestModel classTestRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 59 with a ClassTestRequestModel body and the Leaves URL.
        WebRequest dashboardPortfolioRequest = new WebRequest(59, WebServices.Leaves(), "POST");
        dashboardPortfolioRequest.setRequestModel(classTestRequestModel);
        dashboardPortfolioRequest.send(context, webServiceResponseListener);
    }

    public void getLeaveReport(LeaveReportRequestModel leaveReportRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 67 with a LeaveReportRequestModel body.
        WebRequest request = new WebRequest(67, WebServices.LeaveReport(), "POST");
        request.setRequestModel(leaveReportRequestModel);
        request.send(context, webServiceResponseListener);
    }

    public void getClassExamList(ClassExamListRequestModel classExamListRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 68 with a ClassExamListRequestModel body.
        WebRequest request = new WebRequest(68, WebServices.GetClassExamList(), "POST");
        request.setRequestModel(classExamListRequestModel);
        request.send(context, webServiceResponseListener);
    }

    public void saveAttendanceWithLocation(AttendanceWithLocationRequestModel attendanceWithLocationRequestModel, WebServiceResponseListener webServiceResponseListener) {
        // Id 69, the highest id in the class. The body carries the attendance with location model,
        // and there is no extra.
        WebRequest request = new WebRequest(69, WebServices.AttendanceWithLocation(), "POST");
        request.setRequestModel(attendanceWithLocationRequestModel);
        request.send(context, webServiceResponseListener);
    }
}
