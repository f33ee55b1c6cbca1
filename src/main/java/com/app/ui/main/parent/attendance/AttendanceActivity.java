/*
 * Shows a student's attendance for one month: totals, percentages and a calendar whose days are
 * coloured by status. The calendar field holds the month being viewed. It starts at the current
 * time and moves when the calendar's month or date changes. getStudentAttendance builds each
 * request from it and from the logged-in user's default institute, branch, student and session.
 * Requests go out on start, swipe refresh, month change, student change and session change.
 * Replies return through onWebRequestResponse to handleResponse and setDetail, which refill the
 * four colour lists that the day decorator reads each time the calendar draws a day.
 */
package com.app.ui.main.parent.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.model.AttendanceModel;
import com.app.model.PresentDatesModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webresponsemodel.AttendanceResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.apply_leave.ApplyLeaveActivity;
import com.app.uitilites.calenderView.CalendarListener;
import com.app.uitilites.calenderView.CalendarUtils;
import com.app.uitilites.calenderView.CustomCalendarView;
import com.app.uitilites.calenderView.DayDecorator;
import com.app.uitilites.calenderView.DayView;
import com.base.BaseFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvavo.retrofitwrapper.WebRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AttendanceActivity extends ParentBaseActivity {

    /**
     * Used only for the first render in setupCalendar; requests read the calendar field instead.
     */
    Calendar currentCalendar;
    private LinearLayout ll_apply_leave;
    private CustomCalendarView calendarView;
    private TextView tv_date, tv_presents, tv_absents, tv_leaves, tv_holidays, tv_total_meetings, tv_total_meetings_percent, tv_total_holidays, tv_total_holidays_percent;
    private ProgressBar pb_total_meetings, pb_total_holidays;
    private SwipeRefreshLayout swipe_refresh_attendance;
    private FloatingActionButton iv_add_dialog;
    /**
     * Supplies the month and year for every request; only the calendar listener changes it.
     */
    private final Calendar calendar = Calendar.getInstance();

    /**
     * Day-of-month numbers for each status, refilled by setDetail and read by the decorator
     * whenever a day is drawn.
     */
    List<Integer> integersGreen = new ArrayList<>();
    List<Integer> integersBlue = new ArrayList<>();
    List<Integer> integersRed = new ArrayList<>();
    List<Integer> integersYellow = new ArrayList<>();

    /**
     * Array copies of the four lists, made in setDetail and used there for logging.
     */
    Integer[] green, blue, red, yellow;

    @Override
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        return -1;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_attendance;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        swipe_refresh_attendance = findViewById(R.id.swipe_refresh_attendance);
        ll_apply_leave = findViewById(R.id.ll_apply_leave);
        calendarView = findViewById(R.id.calendar_view);
        tv_date = findViewById(R.id.tv_date);
        tv_presents = findViewById(R.id.tv_presents);
        tv_absents = findViewById(R.id.tv_absents);
        tv_leaves = findViewById(R.id.tv_leaves);
        tv_holidays = findViewById(R.id.tv_holidays);
        tv_total_meetings = findViewById(R.id.tv_total_meetings);
        tv_total_meetings_percent = findViewById(R.id.tv_total_meetings_percent);
        pb_total_meetings = findViewById(R.id.pb_total_meetings);
        tv_total_holidays = findViewById(R.id.tv_total_holidays);
        tv_total_holidays_percent = findViewById(R.id.tv_total_holidays_percent);
        pb_total_holidays = findViewById(R.id.pb_total_holidays);
        iv_add_dialog = findViewById(R.id.iv_add_dialog);
        iv_add_dialog.setOnClickListener(this);
        updateViewVisibility(iv_add_dialog, View.GONE);
        ll_apply_leave.setOnClickListener(this);
        setupCalendar();
        getStudentAttendance(true);
        swipe_refresh_attendance.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes false because the swipe indicator already shows progress;
                // onWebRequestResponse stops it.
                getStudentAttendance(false);
            }
        });
    }

    private void setupCalendar() {
        currentCalendar = Calendar.getInstance(Locale.getDefault());
        calendarView.setFirstDayOfWeek(Calendar.SUNDAY);
        calendarView.setShowOverflowDate(false);
        calendarView.refreshCalendar(currentCalendar);
        calendarView.setCalendarListener(new CalendarListener() {
            @Override
            public void onDateSelected(Date date) {
                // Only stores the date, without a request, but the next refresh, student change or
                // session change asks for this date's month and year.
                calendar.setTime(date);

                CalendarUtils.isToday(calendar);
            }

            @Override
            public void onMonthChanged(Date date) {
                // Moves the calendar field to the new month and reloads that month's attendance
                // with the progress bar shown.
                calendar.setTime(date);
                getStudentAttendance(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.ll_apply_leave) {
            goToApplyLeaveActivity(null);
        }
    }

    private void goToApplyLeaveActivity(Bundle bundle) {
        Intent intent = new Intent(this, ApplyLeaveActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onStudentChange(StudentModel studentModel) {
        super.onStudentChange(studentModel);
        getStudentAttendance(true);
    }

    @Override
    public void onClickSession(SessionModel sessionModel) {
        super.onClickSession(sessionModel);
        getDashBoardData();
        getStudentAttendance(true);
    }

    private void getStudentAttendance(boolean isShowProgress) {
        UserModel userModel = getUserModel();
        // Without a logged-in user no request is sent, and the screen keeps its previous values.
        if (userModel == null) {
            return;
        }

        StudentDashBoardRequestModel requestModel = new StudentDashBoardRequestModel();
        // Calendar.MONTH is zero-based, so March (2) is sent as "3".
        requestModel.Month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        requestModel.Year = String.valueOf(calendar.get(Calendar.YEAR));
        requestModel.InstituteId = userModel.getDefaultInstituteId();
        requestModel.BranchId = userModel.getDefaultBranchId();
        requestModel.StudentId = userModel.getDefaultStudentId();
        requestModel.SessionId = userModel.getDefaultSessionId();

        if (isShowProgress) {
            displayProgressBar(false);
        }
        getWebRequestHelper().getGetAttendance(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Both indicators are stopped first so they also end when the reply is turned away below
        // as unauthorized.
        dismissProgressBar();
        if (swipe_refresh_attendance != null) {
            swipe_refresh_attendance.setRefreshing(false);
        }
        // An unauthorized reply goes no further, not even to the base class handler.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);
        // Only replies with request id 12 are parsed as attendance; all others are left to the
        // base class.
        if (webRequest.getWebRequestId() == 12) {
            AttendanceActivity.this.handleResponse(webRequest);
        }
    }

    private void handleResponse(WebRequest webRequest) {
        AttendanceResponseModel responseModel = webRequest.getResponsePojo(AttendanceResponseModel.class);
        // A body that cannot be read as AttendanceResponseModel is ignored, leaving the old values
        // on screen.
        if (responseModel == null) {
            return;
        }

        if (responseModel.isError()) {
            String errorMsg = responseModel.getMessage();
            // Error replies whose message fails isValidString are dropped without notice.
            if (isValidString(errorMsg)) {
                showErrorMsg(errorMsg);
            }
        } else {
            AttendanceModel model = responseModel.getData();
            if (model != null) {
                AttendanceActivity.this.setDetail(model);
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
        // The cast truncates, so 87.9 percent fills the bar to 87.
        pb_total_meetings.setProgress((int) attendanceModel.getPresentMeetingPer());

        tv_total_holidays.setText(attendanceModel.getTotalHoliday());
        // The percent text and bar under the holiday total are filled from the absent percentages.
        tv_total_holidays_percent.setText(attendanceModel.getAbsent_per());
        pb_total_holidays.setProgress((int) attendanceModel.getAbsentMeetingPer());

        // Cleared first so that days from the previously shown month do not stay coloured.
        integersGreen.clear();
        integersBlue.clear();
        integersRed.clear();
        integersYellow.clear();
        List<PresentDatesModel> presentDatesModels = attendanceModel.getPresentDates();

        for (int i = 0; i < presentDatesModels.size(); i++) {

            // Status codes map to colours: P green, L and M blue, A red, H yellow; any other
            // status leaves its day uncoloured.
            switch (presentDatesModels.get(i).getStatus()) {
                case "P":
                    integersGreen.add(getdayFromDate(presentDatesModels.get(i).getDate()));
                    break;
                case "L":
                case "M":
                    integersBlue.add(getdayFromDate(presentDatesModels.get(i).getDate()));
                    break;
                case "A":
                    integersRed.add(getdayFromDate(presentDatesModels.get(i).getDate()));
                    break;

                case "H":
                    integersYellow.add(getdayFromDate(presentDatesModels.get(i).getDate()));
                    break;
            }

        }

        green = integersGreen.toArray(new Integer[integersGreen.size()]);
        blue = integersBlue.toArray(new Integer[integersBlue.size()]);
        red = integersRed.toArray(new Integer[integersRed.size()]);
        yellow = integersYellow.toArray(new Integer[integersYellow.size()]);

        Log.e("Array", "arrayGreen" + Arrays.toString(green));
        Log.e("Array", "arrayBlue" + Arrays.toString(blue));
        Log.e("Array", "arrayRed" + Arrays.toString(red));
        Log.e("Array", "arrayYellow" + Arrays.toString(yellow));

        List<DayDecorator> decorators = new ArrayList<>();

        // colours each day of the month by its attendance status
        decorators.add(new DayDecorator() {
            @Override
            public void decorate(DayView dayView) {
                CharSequence dateStr = DateFormat.format("E", dayView.getDate());
                // The lists are checked yellow, green, blue, red, and each match replaces the
                // background, so a day in several lists ends red over blue over green over yellow.
                for (Integer integer : integersYellow) {
                    // Only the day of month is compared, not month or year. Integer.parseInt
                    // returns an int, so the Integer element is unboxed and compared by value, not
                    // by reference.
                    if (integer == Integer.
                            parseInt(String.valueOf(DateFormat.format("dd", dayView.getDate())))) {
                        dayView.setBackground(getResources().getDrawable(R.drawable.circle_bg_yellow));
                    }

                }
                for (Integer integer : integersGreen) {
                    if (integer == Integer.
                            parseInt(String.valueOf(DateFormat.format("dd", dayView.getDate())))) {
                        dayView.setBackground(getResources().getDrawable(R.drawable.circle_bg_green));
                    }

                }
                for (Integer integer : integersBlue) {
                    if (integer == Integer.
                            parseInt(String.valueOf(DateFormat.format("dd", dayView.getDate())))) {
                        dayView.setBackground(getResources().getDrawable(R.drawable.circle_bg_blue));
                    }

                }
                for (Integer integer : integersRed) {
                    if (integer == Integer.
                            parseInt(String.valueOf(DateFormat.format("dd", dayView.getDate())))) {
                        dayView.setBackground(getResources().getDrawable(R.drawable.circle_bg_red));
                    }

                }

            }
        });

        // Replaces any decorators set by an earlier reply.
        calendarView.setDecorators(decorators);

        // Redraws at the requested month so that the new decorators take effect.
        calendarView.refreshCalendar(calendar);

    }


    /**
     * Turns a server timestamp whose day part is 07, such as one ending "-07T00:00:00", into 7;
     * the result is the day of month, not a weekday.
     */
    public Integer getdayFromDate(String date) {
        String dayOfTheWeek = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date date1 = sdf.parse(date);
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd");

            dayOfTheWeek = sdf2.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        printLog("date", dayOfTheWeek);
        return Integer.parseInt(dayOfTheWeek);
    }
}
