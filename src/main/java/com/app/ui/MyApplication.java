package com.app.ui;

import android.content.Intent;

import com.app.appbase.AppBaseApplication;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.StudentListModel;
import com.app.ui.login.LoginActivity;
import com.obvavo.retrofitwrapper.WebRequest;
import com.rest.WebRequestConstants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The application. Besides what AppBaseApplication keeps, it holds the teacher's current class,
 * section and student selection, and ends the session when the server rejects the token.
 */
public class MyApplication extends AppBaseApplication {
    /**
     * HTTP status, or envelope Code, of a reply that rejects the sent token.
     */
    public static final int UNAUTHORIZED_CODE = 401;

    private String classId;
    private String sectionId;
    /**
     * Starts empty; the setter stores whatever it is given, null included, so readers may get null
     * after a set.
     */
    private List<StudentListModel> studentList = new ArrayList<>();

    public static MyApplication getInstance() {
        return (MyApplication) instance;
    }

    /**
     * True when the request carried a token and the reply is unauthorised (HTTP 401 or Code 401).
     * The stored user and teacher are then cleared and the login screen opens as a new task, so the
     * caller should stop handling the reply. Replies to requests sent without a token, such as the
     * log-ins, are left to the caller.
     */
    public boolean checkUnAuthCode(WebRequest webRequest) {
        if (webRequest == null
                || !webRequest.getWebRequestHeaders().containsKey(WebRequestConstants.HEADER_KEY_TOKEN)
                || !isUnAuthorized(webRequest)) {
            return false;
        }
        // Several replies can be rejected together; only the first one still finds a session to end.
        if (getUserModel() != null || getTeacherModel() != null) {
            getUserPrefs().clearLoggedInUser();
            getUserPrefs().clearLoggedInTeacher();
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK is needed to start an activity from the application context. CLEAR_TASK
            // drops the old stack so Back cannot return to signed-in screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        return true;
    }

    private boolean isUnAuthorized(WebRequest webRequest) {
        // The HTTP status decides first; the body is parsed for its Code only when the status is
        // not 401.
        if (webRequest.getResponseCode() == UNAUTHORIZED_CODE) {
            return true;
        }
        AppBaseResponseModel responseModel = webRequest.getResponsePojoSimple(AppBaseResponseModel.class);
        // A reply that yields no model counts as authorised.
        return responseModel != null && responseModel.getCode() == UNAUTHORIZED_CODE;
    }

    /**
     * Midnight (local time) of the day that contains the given time.
     */
    public long convertToDateOnlyTime(long millis) {
        // Uses the device's default time zone. For example, 15:30 on some day becomes 00:00 of
        // that same local day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public List<StudentListModel> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<StudentListModel> studentList) {
        this.studentList = studentList;
    }
}
