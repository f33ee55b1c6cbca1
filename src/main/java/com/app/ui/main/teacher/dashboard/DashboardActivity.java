/*
 * Home screen for a logged-in teacher. On start it may forward a notification-launched intent to a
 * target screen, binds the dashboard views, and requests dashboard data for the teacher's default
 * branch. A successful response fills the attendance counters and banner slider, writes server
 * settings into the shared TeacherModel, sets or clears the secure-window flag, and rebuilds the
 * menu grid through updateData. The grid list listNew is shared with the adapter and refilled in
 * place: the fixed "Manual" tiles first, then the server web links, then a LOCAL entry. The
 * teacher model's isUpdate flag decides whether updateData triggers another dashboard request, so
 * it is cleared before each response is applied.
 */
package com.app.ui.main.teacher.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.model.SessionModel;
import com.app.model.TeacherModel;
import com.app.model.WebLinkModel;
import com.app.model.teacher.TeacherDashboardModel;
import com.app.model.teacher.webrequestmodel.TeacherDashboardRequestModel;
import com.app.model.teacher.webresponsemodel.DashboardResponseModel;
import com.app.model.webrequestmodel.ChatRequestModel;
import com.app.ui.MyApplication;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.alert.AlertActivity;
import com.app.ui.main.teacher.apply_leave.ApplyLeaveActivity;
import com.app.ui.main.teacher.attendance.AttendanceActivity;
import com.app.ui.main.teacher.chat.ChatActivity;
import com.app.ui.main.teacher.class_attendance.ClassAttendanceActivity;
import com.app.ui.main.teacher.create_chapter_topic.CreateChapterTopicActivity;
import com.app.ui.main.teacher.dashboard.adapter.MenuDashboardAdapter;
import com.app.ui.main.teacher.exam_attendance.ExamAttendanceActivity;
import com.app.ui.main.teacher.gallery.GalleryActivity;
import com.app.ui.main.teacher.homework.HomeWorkActivity;
import com.app.ui.main.teacher.leave_application.LeaveApplicationActivity;
import com.app.ui.main.teacher.live_class.LiveClassActivity;
import com.app.ui.main.teacher.notification.NotificationActivity;
import com.app.ui.main.teacher.sylabus_update.SyllabusUpdateActivity;
import com.app.ui.main.teacher.view_assignment.ViewAssignmentActivity;
import com.base.BaseFragment;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;
import com.rest.WebServices;
import com.utilities.DeviceScreenUtil;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class DashboardActivity extends TeacherBaseActivity {
    private RecyclerView recycler_view;
    private final List<WebLinkModel> list = new ArrayList<>();
    /**
     * Backs the menu grid. initRecyclerView hands this same list to MenuDashboardAdapter, and
     * updateData clears and refills it in place, so click positions always index into it directly.
     * It stays empty until the first updateData call.
     */
    private final List<WebLinkModel> listNew = new ArrayList<>();
    private MenuDashboardAdapter adapter;
    private SliderLayout slider_image;
    /**
     * Attendance counters filled from each successful dashboard response, plus the link that opens
     * the teacher's own leave request.
     */
    TextView tv_apply_leave,
            tv_total_working_days,
            tv_present_days,
            tv_absent_days;

    /**
     * Fixed dashboard tiles; onClick maps each id to its screen.
     */
    private RelativeLayout rl_homework,
            rl_view_assignment,
            rl_syllabus_update,
            rl_live_class,
            rl_notification,
            rl_create_chapter_topic,
            rl_student_attendance,
            rl_leave_application,
            rl_alert;

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        // Extras are present when the activity is launched with routing data such as a
        // notification tap. The target screen is started, but setup below still runs, so the
        // dashboard stays underneath it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String myclick_action = bundle.getString("myclick_action");
            String UserType = bundle.getString("UserType");
            String chatType = bundle.getString("ChatType");
            String classID = bundle.getString("ClassID");
            String sectionID = bundle.getString("SectionID");
            String studentID = bundle.getString("StudentID");

            // Routing happens only when UserType is "1" and an action name is given. Action names
            // are compared case-insensitively, and an unknown action falls through to a normal
            // dashboard start.
            if (isValidString(UserType) && UserType.equalsIgnoreCase("1")) {
                if (isValidString(myclick_action)) {
                    if (myclick_action.equalsIgnoreCase("LiveClass")) {
                        goToActivity(LiveClassActivity.class);
                    } else if (myclick_action.equalsIgnoreCase("CHAT")) {
                        // The chat target is stored in app prefs as JSON before ChatActivity
                        // starts. The student id from the extras becomes SenderId, and the whole
                        // incoming bundle is forwarded as well.
                        ChatRequestModel chatRequestModel = new ChatRequestModel();
                        chatRequestModel.ChatType = chatType;
                        chatRequestModel.ClassId = classID;
                        chatRequestModel.SectionId = sectionID;
                        chatRequestModel.SenderId = studentID;

                        getAppPrefs().saveChatData(new Gson().toJson(chatRequestModel));
                        Intent intent = new Intent(this, ChatActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (myclick_action.equalsIgnoreCase("LeaveApplication")) {
                        goToActivity(LeaveApplicationActivity.class);
                    } else if (myclick_action.equalsIgnoreCase("Attendance")) {
                        goToActivity(AttendanceActivity.class);
                    } else if (myclick_action.equalsIgnoreCase("Gallery")) {
                        goToActivity(GalleryActivity.class);
                    }
                }
            }
        }


        // Views must be bound before getTeacherDashBoard, because the response handler writes to
        // the counters and the slider.
        addHeaderFragment();
        this.slider_image = findViewById(R.id.slider_image);
        this.tv_apply_leave = findViewById(R.id.tv_apply_leave);
        this.tv_total_working_days = findViewById(R.id.tv_total_working_days);
        this.tv_present_days = findViewById(R.id.tv_present_days);
        this.tv_absent_days = findViewById(R.id.tv_absent_days);

        this.rl_homework = findViewById(R.id.rl_homework);
        this.rl_view_assignment = findViewById(R.id.rl_view_assignment);
        this.rl_syllabus_update = findViewById(R.id.rl_syllabus_update);
        this.rl_live_class = findViewById(R.id.rl_live_class);
        this.rl_notification = findViewById(R.id.rl_notification);
        this.rl_create_chapter_topic = findViewById(R.id.rl_create_chapter_topic);
        this.rl_student_attendance = findViewById(R.id.rl_student_attendance);
        this.rl_leave_application = findViewById(R.id.rl_leave_application);
        this.rl_alert = findViewById(R.id.rl_alert);

        // Requested with isLatest true, so a successful response also persists the teacher through
        // updateTeacherInPrefs. The response is handled asynchronously in onWebRequestResponse.
        getTeacherDashBoard(true);
        // Teacher updates (branch or session switched elsewhere) reach loggedInTeacherUpdate.
        getUserPrefs().addListener(this);

        //for aws user
        getAwsUser();

        this.tv_apply_leave.setOnClickListener(this);
        this.rl_homework.setOnClickListener(this);
        this.rl_view_assignment.setOnClickListener(this);
        this.rl_syllabus_update.setOnClickListener(this);
        this.rl_live_class.setOnClickListener(this);
        this.rl_notification.setOnClickListener(this);
        this.rl_create_chapter_topic.setOnClickListener(this);
        this.rl_student_attendance.setOnClickListener(this);
        this.rl_leave_application.setOnClickListener(this);
        this.rl_alert.setOnClickListener(this);
        // Runs after the dashboard request is sent, which is why updateData tolerates a null
        // adapter.
        initRecyclerView();
    }

    //Function for Generate Dashboard Menu List
    private void generateList() {
        // Appends the nine fixed "Manual" tiles to listNew. The ids here must match, ignoring
        // case, the ids tested in onItemClicked, or a tile opens nothing. Each call appends again,
        // so callers clear listNew first.
        WebLinkModel createAssignment = new WebLinkModel();
        createAssignment.setId("create_assignment");
        createAssignment.setName(getString(R.string.create_assignment));
        createAssignment.setDrawable(R.drawable.homework_icon);
        createAssignment.setVisible(true);
        createAssignment.setType("Manual");
        listNew.add(createAssignment);

        WebLinkModel viewAssignment = new WebLinkModel();
        viewAssignment.setId("view_assignment");
        viewAssignment.setName(getString(R.string.view_assignment));
        viewAssignment.setDrawable(R.drawable.view_assignment);
        viewAssignment.setVisible(true);
        viewAssignment.setType("Manual");
        listNew.add(viewAssignment);

        WebLinkModel syllabusUpdate = new WebLinkModel();
        syllabusUpdate.setId("syllabus_update");
        syllabusUpdate.setName(getString(R.string.syllabus_update));
        syllabusUpdate.setDrawable(R.drawable.syllabus_update);
        syllabusUpdate.setVisible(true);
        syllabusUpdate.setType("Manual");
        listNew.add(syllabusUpdate);

        WebLinkModel liveClass = new WebLinkModel();
        liveClass.setId("liveclass");
        liveClass.setName(getString(R.string.live_class));
        liveClass.setDrawable(R.drawable.liveclass);
        liveClass.setVisible(true);
        liveClass.setType("Manual");
        listNew.add(liveClass);

        WebLinkModel notification = new WebLinkModel();
        notification.setId("notification");
        notification.setName(getString(R.string.notification));
        notification.setDrawable(R.drawable.notification_icon);
        notification.setVisible(true);
        notification.setType("Manual");
        listNew.add(notification);

        WebLinkModel syllabusCreate = new WebLinkModel();
        syllabusCreate.setId("SyllabusCreate");
        syllabusCreate.setName(getResources().getString(R.string.create_chapter_topic));
        syllabusCreate.setDrawable(R.drawable.syllabus_update);
        syllabusCreate.setVisible(true);
        syllabusCreate.setType("Manual");
        listNew.add(syllabusCreate);

        WebLinkModel classAttendance = new WebLinkModel();
        classAttendance.setId("ClassAttendance");
        classAttendance.setName(getResources().getString(R.string.class_attendance2));
        classAttendance.setDrawable(R.drawable.attendance_icon);
        classAttendance.setVisible(true);
        classAttendance.setType("Manual");
        listNew.add(classAttendance);

        WebLinkModel studentLeave = new WebLinkModel();
        studentLeave.setId("StudentLeave");
        studentLeave.setName(getResources().getString(R.string.leave_application));
        studentLeave.setDrawable(R.drawable.leave_application_icon);
        studentLeave.setVisible(true);
        studentLeave.setType("Manual");
        listNew.add(studentLeave);

        WebLinkModel alert = new WebLinkModel();
        alert.setId("alert");
        alert.setName(getString(R.string.alert));
        alert.setDrawable(R.drawable.alert_icon);
        alert.setVisible(true);
        alert.setType("Manual");
        listNew.add(alert);
    }

    /**
     * Initialize Recycler view.
     */
    private void initRecyclerView() {

        recycler_view = findViewById(R.id.recycler_view_web);
        // Three-column grid.
        recycler_view.setLayoutManager(getGridLayoutManager(3));
        adapter = new MenuDashboardAdapter(listNew);
        recycler_view.setAdapter(adapter);
        recycler_view.setNestedScrollingEnabled(true);

        // Tap routing. Entries whose URL fails either URL check are handled as local, manual or
        // invalid. A valid URL opens in the in-app web view when isSelf() is true, and in an
        // external app otherwise.
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                // Positions index listNew, which updateData may have refilled since the adapter
                // was created.
                WebLinkModel item = listNew.get(position);
                if (item == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.rl_menu:
                        // Both URLUtil.isValidUrl and Patterns.WEB_URL must accept the URL;
                        // failing either one sends the item into this branch.
                        if (!URLUtil.isValidUrl(item.getUrl()) || !Patterns.WEB_URL.matcher(item.getUrl()).matches()) {
                            if (item.isLocal()) {
                                try {
                                    // The timetable link is built from WebServices.TimeTableLink()
                                    // with the teacher id, default branch and default session
                                    // filled in, in that order. Nothing opens if no teacher is
                                    // logged in.
                                    TeacherModel teacherModel = getTeacherModel();
                                    if (teacherModel == null) {
                                        return;
                                    }
                                    String branchId = teacherModel.getDefaultBranchId();
                                    String sessionId = teacherModel.getDefaultSessionId();
                                    String url = String.format(WebServices.TimeTableLink(), teacherModel.getId(), branchId, sessionId);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("DATA", url);
                                    bundle.putString("DATA1", "Time Table");
                                    goToWebViewActivity(bundle);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (item.isManual()) {
                                // Matching is by id, in the same order the tiles are created in
                                // generateList.
                                printLog("12121212", "Selected id: " + item.getId());
                                if (item.getId().equalsIgnoreCase("create_assignment")) {
                                    goToHomeWorkActivity(null);
                                } else if (item.getId().equalsIgnoreCase("view_assignment")) {
                                    goToViewAssignmentActivity(null);
                                } else if (item.getId().equalsIgnoreCase("syllabus_update")) {
                                    goToSyllabusUpdateActivity(null);
                                } else if (item.getId().equalsIgnoreCase("liveclass")) {
                                    goToLiveClassActivity(null);
                                } else if (item.getId().equalsIgnoreCase("notification")) {
                                    goToNotificationActivity(null);
                                } else if (item.getId().equalsIgnoreCase("SyllabusCreate")) {
                                    goToCreateChapterTopicActivity(null);
                                } else if (item.getId().equalsIgnoreCase("ClassAttendance")) {
                                    goToClassAttendanceActivity(null);
                                } else if (item.getId().equalsIgnoreCase("StudentLeave")) {
                                    goToLeaveApplicationActivity(null);
                                } else if (item.getId().equalsIgnoreCase("alert")) {
                                    goToAlertActivity(null);
                                }
                            } else {
                                // Reached by an entry with no usable URL that is neither local nor
                                // manual.
                                showErrorMsg("Invalid Url.");
                            }
                            return;
                        }
                        if (item.isSelf()) {
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("DATA", item.getUrl());
                                bundle.putString("DATA1", item.getName());
                                goToWebViewActivity(bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                // ACTION_VIEW hands the URL to whatever app handles it. A failure
                                // to start is only logged.
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(item.getUrl()));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }
        });
    }


    /**
     * Starts the given screen with no extras; used only for the launch-time routing above.
     */
    private void goToActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * The fixed tiles open the same screens as the matching grid entries. rl_student_attendance
     * opens class attendance, while tv_apply_leave opens the teacher's own ApplyLeaveActivity
     * rather than the student leave list.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_alert:
                goToAlertActivity(null);
                break;
            case R.id.rl_create_chapter_topic:
                goToCreateChapterTopicActivity(null);
                break;
            case R.id.rl_homework:
                goToHomeWorkActivity(null);
                break;
            case R.id.rl_leave_application:
                goToLeaveApplicationActivity(null);
                break;
            case R.id.rl_live_class:
                goToLiveClassActivity(null);
                break;
            case R.id.rl_notification:
                goToNotificationActivity(null);
                break;
            case R.id.rl_student_attendance:
                goToClassAttendanceActivity(null);
                break;
            case R.id.rl_syllabus_update:
                goToSyllabusUpdateActivity(null);
                break;
            case R.id.rl_view_assignment:
                goToViewAssignmentActivity(null);
                break;
            case R.id.tv_apply_leave:
                goToApplyLeaveActivity(null);
                break;
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_dashboard_teacher;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        // No view id is given for a fragment container; this screen only adds its header fragment
        // through addHeaderFragment.
        return -1;
    }

    /*==============================================================================================
    =============================================API================================================
    =============================================================================================*/
    public void getTeacherDashBoard(boolean isLatest) {

        // Without a logged-in teacher no request is made and the progress bar is never shown.
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }

        // Only the default branch id is sent; session selection is resolved from the response.
        TeacherDashboardRequestModel dashboardRequestModel = new TeacherDashboardRequestModel();
        dashboardRequestModel.branchid = teacherModel.getDefaultBranchId();

        displayProgressBar(false);
        // isLatest travels with the request and is read back from the response's "DATA" extra in
        // handleDashboardResponse. This activity is the callback target.
        getWebRequestHelper().getTeacherDashBoard(dashboardRequestModel, isLatest, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar is dismissed before anything else, so it also goes away when an
        // unauthorized response ends handling early.
        dismissProgressBar();

        // When checkUnAuthCode reports the response as unauthorized, the base handler and the
        // dashboard handler are both skipped.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }

        super.onWebRequestResponse(webRequest);
        // 2 is the teacher dashboard request
        if (webRequest.getWebRequestId() == 2) {
            handleDashboardResponse(webRequest);
        }
    }

    private void handleDashboardResponse(WebRequest webRequest) {
        DashboardResponseModel responsePojo = webRequest.getResponsePojo(DashboardResponseModel.class);
        // Recovers the isLatest flag given to getTeacherDashBoard: true for the launch-time
        // request, false for refetches started by updateData.
        boolean isLatest = (boolean) webRequest.getExtraData("DATA");
        if (responsePojo == null) {
            return;
        }

        // A response flagged as an error only shows its message, and only when that message is
        // non-empty. The counters, slider and teacher model stay as they were.
        if (!responsePojo.isError()) {
            final TeacherDashboardModel data = responsePojo.getData();
            if (data == null) {
                return;
            }
            tv_total_working_days.setText(data.getWorkingDayText());
            tv_present_days.setText(data.getPresentDayText());
            tv_absent_days.setText(data.getAbsentText());

            //Update on prefs
            TeacherModel teacherModel = getTeacherModel();
            if (teacherModel == null) {
                return;
            }
            // A probe SessionModel carrying only an id is located in the returned sessions through
            // SessionModel.equals. On a match, the stored default session id and name are taken
            // from the server's entry. With no match, they stay unchanged.
            List<SessionModel> session = data.getSession();
            if (session != null) {
                SessionModel sessionModel = new SessionModel();
                sessionModel.setId(teacherModel.getSectionId());
                int indexOf = session.indexOf(sessionModel);
                if (indexOf > -1) {
                    sessionModel = session.get(indexOf);
                    teacherModel.setDefaultSessionId(sessionModel.getId());
                    teacherModel.setSessionName(sessionModel.getName());
                }
            }

            // updateData requests the dashboard again while isUpdate is true. Clearing it before
            // calling updateData stops each response from starting another request.
            teacherModel.isUpdate = false;
            teacherModel.setWebLink(data.getWebLink());
            teacherModel.setSession(data.getSession());
            teacherModel.setBranch(data.getBranch());
            teacherModel.setAllowScreenRecord(data.isAllowScreenRecord());
            teacherModel.setShowYoutube(data.isShowYoutube());
            teacherModel.setBannerPathList(data.getBannerPathList());
            // Banners are added to the slider on every successful response, including refreshes,
            // and existing slides are removed first.
            slider_image.removeAllSliders();
            initSliderOffer(data.getBannerPathList());

            // The updated model is pushed to the app first and then applied to this screen's menu.
            // updateData rebuilds listNew from the web links just stored.
            MyApplication.getInstance().loggedInTeacherUpdate(teacherModel);
            updateData(teacherModel);

            // Only the launch-time request persists the teacher to prefs; refetches from
            // updateData pass false.
            if (isLatest) {
                MyApplication.getInstance().updateTeacherInPrefs();
            }
            // When the server disallows screen recording, FLAG_SECURE is set, except in debug
            // builds. When it allows recording, the flag is cleared. In a debug build that
            // disallows recording, the flag keeps whatever state it already had.
            if (!data.isAllowScreenRecord()) {
                if (!MyApplication.getInstance().isDebugBuild()) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                }
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }

        } else {
            final String apiMessage = responsePojo.getMessage();
            if (isValidString(apiMessage)) {
                showErrorMsg(apiMessage);
            }
        }
    }

    //For Slider offer Images
    private void initSliderOffer(List<String> urlList) {
        // Renders banner URLs as slides. A null list hides the slider, while an empty list changes
        // nothing, so earlier visibility stays.
        slider_image = findViewById(R.id.slider_image);
        if (urlList != null) {
            if (urlList.size() > 0) {
                // Worked example: on a 1080 px wide screen where 14 dp converts to 42 px,
                // sliderWidth is 1038. sliderHeight is round(1080 × 3.105) = 3353.
                int screenWidth = DeviceScreenUtil.getInstance().getWidth(1.0f);
                int sliderWidth = screenWidth - DeviceScreenUtil.getInstance().convertDpToPixel(14.0f);
                int sliderHeight = Math.round(screenWidth * 3.105f);

                RelativeLayout.LayoutParams rl_layout_params = new RelativeLayout.LayoutParams(sliderWidth, sliderHeight);
                for (String urlString : urlList) {

                    printLog("Slider Image", urlString);

                    // The loop stops only when an entry fails both checks, for example null. That
                    // return ends the whole method, so later banners and the transformer,
                    // indicator and cycle setup below are skipped. A non-empty string that is not
                    // a network URL still gets a slide.
                    if (!isValidString(urlString) && !URLUtil.isNetworkUrl(urlString)) {
                        return;
                    }
                    // The slider becomes visible only once a slide is about to be added.
                    updateViewVisibility(slider_image, View.VISIBLE);
                    TextSliderView sliderView = new TextSliderView(this);
                    sliderView.image(urlString).setScaleType(BaseSliderView.ScaleType.Fit);
                    sliderView.bundle(new Bundle());
                    // Each slide carries its URL, serialized as JSON, under "Offers" in its
                    // bundle.
                    sliderView.getBundle().putString("Offers", new Gson().toJson(urlString));
                    slider_image.addSlider(sliderView);
                }
                slider_image.setPresetTransformer(SliderLayout.Transformer.Default);
                slider_image.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                // Decided by list size, not by slides actually added. Two or more URLs auto-cycle
                // with a visible indicator; a single URL stops cycling and hides the indicator.
                if (urlList.size() > 1) {
                    slider_image.startAutoCycle();
                    slider_image.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
                } else {
                    slider_image.stopAutoCycle();
                    slider_image.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);

                }
                // Time between automatic slide changes, in milliseconds.
                slider_image.setDuration(3000);

                // The listener methods are all empty, so page changes trigger nothing here.
                slider_image.addOnPageChangeListener(new ViewPagerEx.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        } else {
            // Only a null list reaches this branch.
            updateViewVisibility(slider_image, View.GONE);
        }
    }


    /**
     * The goTo helpers below all start their screen with an explicit intent and copy extras only
     * when a bundle is given. Every caller in this class passes null.
     */
    private void goToClassAttendanceActivity(Bundle mBundle) {
        Intent cls = new Intent(this, ClassAttendanceActivity.class);
        if (mBundle != null) {
            cls.putExtras(mBundle);
        }
        startActivity(cls);
    }

    private void goToViewAssignmentActivity(Bundle mBundle) {
        Intent cls = new Intent(this, ViewAssignmentActivity.class);
        if (mBundle != null) {
            cls.putExtras(mBundle);
        }
        startActivity(cls);
    }

    private void goToSyllabusUpdateActivity(Bundle mBundle) {
        Intent cls = new Intent(this, SyllabusUpdateActivity.class);
        if (mBundle != null) {
            cls.putExtras(mBundle);
        }
        startActivity(cls);
    }

    private void goToLiveClassActivity(Bundle mBundle) {
        Intent cls = new Intent(this, LiveClassActivity.class);
        if (mBundle != null) {
            cls.putExtras(mBundle);
        }
        startActivity(cls);
    }

    private void goToCreateChapterTopicActivity(Bundle mBundle) {
        Intent cls = new Intent(this, CreateChapterTopicActivity.class);
        if (mBundle != null) {
            cls.putExtras(mBundle);
        }
        startActivity(cls);
    }

    private void goToLeaveApplicationActivity(Bundle mBundle) {
        Intent cls = new Intent(this, LeaveApplicationActivity.class);
        if (mBundle != null) {
            cls.putExtras(mBundle);
        }
        startActivity(cls);
    }

    private void goToHomeWorkActivity(Bundle mBundle) {
        Intent cls = new Intent(this, HomeWorkActivity.class);
        if (mBundle != null) {
            cls.putExtras(mBundle);
        }
        startActivity(cls);
    }

    private void goToNotificationActivity(Bundle mBundle) {
        Intent cls = new Intent(this, NotificationActivity.class);
        if (mBundle != null) {
            cls.putExtras(mBundle);
        }
        startActivity(cls);
    }

    private void goToAlertActivity(Bundle mBundle) {
        Intent cls = new Intent(this, AlertActivity.class);
        if (mBundle != null) {
            cls.putExtras(mBundle);
        }
        startActivity(cls);
    }

    private void goToExamAttendanceActivity(Bundle mBundle) {
        Intent cls = new Intent(this, ExamAttendanceActivity.class);
        if (mBundle != null) {
            cls.putExtras(mBundle);
        }
        startActivity(cls);
    }

    /**
     * The teacher's own leave request screen, opened from tv_apply_leave.
     */
    private void goToApplyLeaveActivity(Bundle mBundle) {
        Intent cls = new Intent(this, ApplyLeaveActivity.class);
        if (mBundle != null) {
            cls.putExtras(mBundle);
        }
        startActivity(cls);
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel teacherModel) {
        // The passed model is ignored; the screen is rebuilt from the teacher currently stored in
        // user prefs. The listener was registered in initializeComponent.
        TeacherModel loggedInTeacher = getUserPrefs().getLoggedInTeacher();
        updateData(loggedInTeacher);
    }


    private void updateData(TeacherModel teacherModel) {
        // A model still marked isUpdate triggers a fresh dashboard request with isLatest false.
        // The menu is rebuilt from the current model in the meantime.
        if (teacherModel.isUpdate) {
            getTeacherDashBoard(false);
        }

        // Clearing first keeps repeated updates from stacking duplicate fixed tiles.
        listNew.clear();
        generateList();

        // Server web links follow the fixed tiles. A missing list is treated as empty, so the grid
        // still gets the fixed tiles and the LOCAL entry.
        List<WebLinkModel> arr = teacherModel.getWebLink();
        if (arr == null) {
            arr = new ArrayList<>();
        }


        // The LOCAL entry is appended at the end unless WebLinkModel.equals finds one already in
        // the server list. This keeps a second update from adding it twice when the same list
        // object comes back.
        WebLinkModel localMenu = new WebLinkModel();
        localMenu.setId("LOCAL");
        localMenu.setType("LOCAL");

        int indexOf = arr.indexOf(localMenu);
        if (indexOf < 0) {
            arr.add(localMenu);
        }

        // Grid order is the nine fixed tiles at positions 0 to 8, then server links, then LOCAL if
        // it was appended.
        listNew.addAll(arr);
        // The adapter is null until initRecyclerView runs. In that case the refilled listNew is
        // simply picked up when the adapter is created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
