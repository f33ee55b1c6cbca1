/*
 * Shows a teacher's monthly attendance as counts, percentages and a calendar whose days are
 * coloured by status. Loading starts in initializeComponent. It runs again on swipe refresh, on a
 * month change in the calendar and when the logged-in teacher changes. Each path calls
 * getAttendanceTeacher, which sends a month, year and branch request built from the calendar
 * field. The reply goes through onWebRequestResponse to handleResponse and then setDetail.
 * setDetail fills the text views and progress bars, sorts the returned days into four colour lists
 * and installs a decorator that paints them.
 */
package com.app.ui.main.teacher.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.model.AttendanceModel;
import com.app.model.PresentDatesModel;
import com.app.model.TeacherModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webresponsemodel.AttendanceResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.apply_leave.ApplyLeaveActivity;
import com.app.uitilites.calenderView.CalendarListener;
import com.app.uitilites.calenderView.CalendarUtils;
import com.app.uitilites.calenderView.CustomCalendarView;
import com.app.uitilites.calenderView.DayDecorator;
import com.app.uitilites.calenderView.DayView;
import com.base.BaseFragment;
import com.obvavo.retrofitwrapper.WebRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Passes itself as the click listener, the web reply callback and the preference listener, so all
 * three kinds of event arrive through its overridden methods.
 */
public class AttendanceActivity extends TeacherBaseActivity {

    private SwipeRefreshLayout swipe_refresh_att;
    private LinearLayout ll_apply_leave;
    private CustomCalendarView calendarView;

    private TextView tv_date;
    private TextView tv_presents;
    private TextView tv_absents;
    private TextView tv_leaves;
    private TextView tv_holidays;
    private TextView tv_total_meetings;
    private TextView tv_total_meetings_percent;
    private ProgressBar pb_total_meetings;
    private TextView tv_total_holidays;
    private TextView tv_total_holidays_percent;
    private ProgressBar pb_total_holidays;
    /**
     * Set to the current time in the default locale and used only to draw the first month;
     * requests and later redraws use the calendar field instead.
     */
    Calendar currentCalendar;


    @Override
    public void initializeComponent() {
        super.initializeComponent();
        swipe_refresh_att = findViewById(com.R.id.swipe_refresh_att);
        ll_apply_leave = findViewById(com.R.id.ll_apply_leave);
        calendarView = findViewById(com.R.id.calendar_view);
        tv_date = findViewById(com.R.id.tv_date);
        tv_presents = findViewById(com.R.id.tv_presents);
        tv_absents = findViewById(com.R.id.tv_absents);
        tv_leaves = findViewById(com.R.id.tv_leaves);
        tv_holidays = findViewById(com.R.id.tv_holidays);
        tv_total_meetings = findViewById(com.R.id.tv_total_meetings);
        tv_total_meetings_percent = findViewById(com.R.id.tv_total_meetings_percent);
        pb_total_meetings = findViewById(com.R.id.pb_total_meetings);
        tv_total_holidays = findViewById(com.R.id.tv_total_holidays);
        tv_total_holidays_percent = findViewById(com.R.id.tv_total_holidays_percent);
        pb_total_holidays = findViewById(com.R.id.pb_total_holidays);
        // The activity handles the click itself in onClick.
        ll_apply_leave.setOnClickListener(this);
        setupCalendar();
        // The first load shows the blocking progress indicator. The swipe refresh below passes
        // false because the swipe layout shows its own spinner, which onWebRequestResponse turns
        // off.
        getAttendanceTeacher(true);
        swipe_refresh_att.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAttendanceTeacher(false);
            }
        });
        // Registering makes loggedInTeacherUpdate fire when stored user data changes; it is paired
        // with the removal in onDestroy.
        getUserPrefs().addListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregister before destruction so later preference changes no longer call into this
        // screen.
        getUserPrefs().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel teacherModel) {
        // Reload for the new teacher, since the request's branch id comes from the teacher model.
        getAttendanceTeacher(true);
    }

    private void setupCalendar() {
        currentCalendar = Calendar.getInstance(Locale.getDefault());
        // Weeks start on Sunday and days of neighbouring months are hidden, so only days of the
        // shown month are displayed.
        calendarView.setFirstDayOfWeek(Calendar.SUNDAY);
        calendarView.setShowOverflowDate(false);
        calendarView.refreshCalendar(currentCalendar);
        calendarView.setCalendarListener(new CalendarListener() {
            @Override
            public void onDateSelected(Date date) {
                // Selecting a day only moves the shared calendar; it triggers no reload.
                calendar.setTime(date);
                CalendarUtils.isToday(calendar);
            }

            @Override
            public void onMonthChanged(Date date) {
                // Move the shared calendar to the new month before reloading, because
                // getAttendanceTeacher reads month and year from it.
                calendar.setTime(date);
                getAttendanceTeacher(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.R.id.ll_apply_leave:
                // Passing null means the intent carries no extras.
                goToApplyLeaveActivity(null);
                break;
        }
    }

    private void goToApplyLeaveActivity(Bundle bundle) {
        Intent intent = new Intent(this, ApplyLeaveActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void getAttendanceTeacher(boolean showProgressBar) {
        TeacherModel teacherModel = getTeacherModel();
        // Without a teacher there is no branch id, so nothing is requested and the screen keeps
        // its current values.
        if (teacherModel == null) {
            return;
        }

        StudentDashBoardRequestModel requestModel = new StudentDashBoardRequestModel();
        // Calendar.MONTH is zero-based, so March (2) is sent as "3".
        requestModel.Month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        requestModel.Year = String.valueOf(calendar.get(Calendar.YEAR));
        requestModel.BranchId = teacherModel.getDefaultBranchId();
        if (showProgressBar) {
            displayProgressBar(false);
        }
        // The reply arrives later in onWebRequestResponse, with this activity as the callback.
        getWebRequestHelper().getAttendanceTeacher(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Both loading indicators are cleared first, so they stop even when the reply is rejected
        // below or has an id this screen ignores.
        dismissProgressBar();
        if (swipe_refresh_att != null)
            swipe_refresh_att.setRefreshing(false);
        // When this returns true the reply is dropped without reaching the base class or
        // handleResponse.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);
        switch (webRequest.getWebRequestId()) {
            // Only request id 12 is routed to handleResponse; other ids get only the base class
            // handling.
            case 12:
                handleResponse(webRequest);
                break;
        }
    }

    private void handleResponse(WebRequest webRequest) {
        AttendanceResponseModel responseModel = webRequest.getResponsePojo(AttendanceResponseModel.class);
        // A null body leaves the screen unchanged. An error reply shows its message only when
        // isValidString accepts it.
        if (responseModel != null) {
            if (!responseModel.isError()) {
                AttendanceModel attendanceModel = responseModel.getData();
                if (attendanceModel != null) {
                    setDetail(attendanceModel);
                }
            } else {
                String message = responseModel.getMessage();
                if (isValidString(message)) {
                    showErrorMsg(message);
                }
            }
        }
    }

    private void setDetail(AttendanceModel attendanceModel) {
        tv_presents.setText(attendanceModel.getPresent());
        tv_absents.setText(attendanceModel.getAbsent());
        tv_leaves.setText(attendanceModel.getLeave());
        tv_holidays.setText(attendanceModel.getHoliday());
        tv_total_meetings.setText(attendanceModel.getTotalMeeting());
        tv_total_meetings_percent.setText(attendanceModel.getPresent_per());
        // The percentage is cast to int, dropping any fraction, e.g. 87.9 becomes 87.
        pb_total_meetings.setProgress((int) attendanceModel.getPresentMeetingPer());
        tv_total_holidays.setText(attendanceModel.getTotalHoliday());
        tv_total_holidays_percent.setText(attendanceModel.getAbsent_per());
        pb_total_holidays.setProgress((int) attendanceModel.getAbsentMeetingPer());

        // Clear the lists so days from the previously shown month don't stay coloured after a
        // reload.
        integersGreen.clear();
        integersBlue.clear();
        integersRed.clear();
        integersYellow.clear();

        // Sort each day of the month into a colour group by its attendance status
        List<PresentDatesModel> getPresentDatesModelList = attendanceModel.getPresentDates();
        // L and M share blue. Any other status code is ignored, so its day keeps its default look.
        for (int i = 0; i < getPresentDatesModelList.size(); i++) {
            switch (getPresentDatesModelList.get(i).getStatus()) {
                case "P":
                    integersGreen.add(getdayFromDate(getPresentDatesModelList.get(i).getDate()));
                    break;
                case "L":
                case "M":
                    integersBlue.add(getdayFromDate(getPresentDatesModelList.get(i).getDate()));
                    break;
                case "A":
                    integersRed.add(getdayFromDate(getPresentDatesModelList.get(i).getDate()));
                    break;
                case "H":
                    integersYellow.add(getdayFromDate(getPresentDatesModelList.get(i).getDate()));
                    break;
            }
        }
        // These arrays are used only by the log lines below; the decorator reads the lists
        // themselves.
        green = integersGreen.toArray(new Integer[integersGreen.size()]);
        blue = integersBlue.toArray(new Integer[integersBlue.size()]);
        red = integersRed.toArray(new Integer[integersRed.size()]);
        yellow = integersYellow.toArray(new Integer[integersYellow.size()]);


        Log.e("Array", "arrayGreen" + Arrays.toString(green));
        Log.e("Array", "arrayBlue" + Arrays.toString(blue));
        Log.e("Array", "arrayRed" + Arrays.toString(red));
        Log.e("Array", "arrayYellow" + Arrays.toString(yellow));
        List<DayDecorator> decorators = new ArrayList<>();
        // Days are matched by day of month only. The loops run yellow, green, blue, red, and each
        // match replaces the background, so a day listed in several groups takes the last colour:
        // a day in both green and red shows red.
        decorators.add(new DayDecorator() {
            @Override
            public void decorate(DayView dayView) {
                String.valueOf(DateFormat.format("E", dayView.getDate()));
                for (Integer integersArrayYellow : integersYellow) {
                    // The Integer is unboxed against the int from parseInt, so values are
                    // compared, not references.
                    if (integersArrayYellow == Integer.parseInt(String.valueOf(DateFormat.format("dd", dayView.getDate())))) {
                        dayView.setBackground(getResources().getDrawable(com.R.drawable.circle_bg_yellow));
                    }
                }

                for (Integer integersArrayGreen : integersGreen) {
                    if (integersArrayGreen == Integer.parseInt(String.valueOf(DateFormat.format("dd", dayView.getDate())))) {
                        dayView.setBackground(getResources().getDrawable(com.R.drawable.circle_bg_green));
                    }
                }
                for (Integer integersArrayBlue : integersBlue) {
                    if (integersArrayBlue == Integer.parseInt(String.valueOf(DateFormat.format("dd", dayView.getDate())))) {
                        dayView.setBackground(getResources().getDrawable(com.R.drawable.circle_bg_blue));
                    }
                }
                for (Integer integersArrayRed : integersRed) {
                    if (integersArrayRed == Integer.parseInt(String.valueOf(DateFormat.format("dd", dayView.getDate())))) {
                        dayView.setBackground(getResources().getDrawable(com.R.drawable.circle_bg_red));
                    }
                }
            }
        });
        // Decorators are set before the redraw so the refresh paints the new colours.
        calendarView.setDecorators(decorators);
        calendarView.refreshCalendar(calendar);
    }


    /**
     * Parses a timestamp in yyyy-MM-dd'T'HH:mm:ss form with the default locale and returns its day
     * of month, e.g. a value whose day part is 07 gives 7.
     */
    public Integer getdayFromDate(String dates) {
        String date = "";
        try {
            Date date1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(dates);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
            date = dateFormat.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        printLog("date", date);
        return Integer.parseInt(date);
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        // Returns -1 for any fragment instead of a container id.
        return -1;
    }

    @Override
    public int getLayoutResourceId() {
        return com.R.layout.activity_attendance_teacher;
    }

    /**
     * Array copies of the lists below, filled in setDetail.
     */
    Integer[] green;
    Integer[] blue;
    Integer[] red;
    Integer[] yellow;
    /**
     * Day-of-month numbers per colour, refilled on each response and read by the decorator each
     * time it draws a day.
     */
    List<Integer> integersGreen = new ArrayList<>();
    List<Integer> integersBlue = new ArrayList<>();
    List<Integer> integersRed = new ArrayList<>();
    List<Integer> integersYellow = new ArrayList<>();
    /**
     * Shared month cursor: requests take month and year from it, the calendar listener moves it
     * and setDetail redraws with it.
     */
    private final Calendar calendar = Calendar.getInstance();
}
