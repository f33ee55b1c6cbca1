/*
 * Runs the teacher navigation drawer. It binds a fixed set of menu rows, most of which close the
 * drawer and open a screen, and a RecyclerView of web links that open in an in-app web view or in
 * an outside app. initializeComponent must run first: it finds the DrawerLayout in the host
 * activity, wires the click handlers and builds the adapter that later link updates reuse. The
 * logged-in teacher record fills the header (branch names and header image) on resume and refills
 * the link list through loggedInTeacherUpdate while the fragment is resumed. The row highlight is
 * kept with the View activated state, cleared and then set again in updateSelected.
 */
package com.app.ui.main.teacher.navmenu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.model.TeacherModel;
import com.app.model.WebLinkModel;
import com.app.model.teacher.BranchModel;
import com.app.ui.dialogs.LogOutDialog;
import com.app.ui.main.teacher.alert.AlertActivity;
import com.app.ui.main.teacher.attendance.AttendanceActivity;
import com.app.ui.main.teacher.chat.ChatActivity;
import com.app.ui.main.teacher.class_attendance.ClassAttendanceActivity;
import com.app.ui.main.teacher.class_test.ClassTestActivity;
import com.app.ui.main.teacher.create_chapter_topic.CreateChapterTopicActivity;
import com.app.ui.main.teacher.dashboard.DashboardActivity;
import com.app.ui.main.teacher.exam_attendance.ExamAttendanceActivity;
import com.app.ui.main.teacher.exam_marks.ExamMarksActivity;
import com.app.ui.main.teacher.exam_roll_no.ExamRollNoActivity;
import com.app.ui.main.teacher.gallery.GalleryActivity;
import com.app.ui.main.teacher.geo_attendance.GeoAttendanceActivity;
import com.app.ui.main.teacher.homework.HomeWorkActivity;
import com.app.ui.main.teacher.leave_application.LeaveApplicationActivity;
import com.app.ui.main.teacher.leave_detail.LeaveDetailActivity;
import com.app.ui.main.teacher.library.LibraryActivity;
import com.app.ui.main.teacher.live_class.LiveClassActivity;
import com.app.ui.main.teacher.my_notification.MyNotificationActivity;
import com.app.ui.main.teacher.navmenu.adapter.NavMenuTeacherAdapter;
import com.app.ui.main.teacher.non_scholastic.NonScholasticActivity;
import com.app.ui.main.teacher.notification.NotificationActivity;
import com.app.ui.main.teacher.profile.ProfileActivity;
import com.app.ui.main.teacher.set_password.PasswordUpdateActivity;
import com.app.ui.main.teacher.sylabus_update.SyllabusUpdateActivity;
import com.app.ui.main.teacher.view_assignment.ViewAssignmentActivity;
import com.rest.WebServices;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every menu row, and through getUserPrefs as a listener for
 * teacher updates between onResume and onPause.
 */
public class NavMenuFragment extends AppBaseFragment  {

    /**
     * Backing list for the link menu. It is final and is handed to the adapter, so it is refilled
     * in place and then the adapter is notified. The item click handler indexes it by adapter
     * position, so its contents must match what the adapter shows.
     */
    private final List<WebLinkModel> list = new ArrayList<>();

    private NavMenuTeacherAdapter adapter;
    private RecyclerView recycler_view;
    private View view_line;

    /**
     * True while the drawer is closed or has not yet slid far enough, so the entry animation runs
     * once per opening and not on every slide event.
     */
    boolean needAnim = true;

    /**
     * Comes from the host activity's layout, not the fragment's. It stays null when
     * initializeComponent returns early, and then onResume skips setUserData; handleDrawer and
     * closeDrawer use it directly, so they expect initializeComponent to have found it.
     */
    DrawerLayout drawerLayout;

    /**
     * Binds views and listeners and sets the first highlight. If the host activity or the fragment
     * view is missing, or the host has no drawer_layout, it returns before binding anything, so
     * every row field and the adapter stay null.
     */
    @Override
    public void initializeComponent() {
        super.initializeComponent();

        if (getActivity() == null || getView() == null) return;

        drawerLayout = getActivity().findViewById(R.id.drawer_layout);

        if (drawerLayout == null) return;

        // Removing before adding keeps a single registration of the same listener object when this
        // method runs again against the same drawer.
        drawerLayout.removeDrawerListener(drawerListener);
        drawerLayout.addDrawerListener(drawerListener);

        tv_name = getView().findViewById(R.id.tv_name);
        tv_email = getView().findViewById(R.id.tv_email);
        tv_current_session = getView().findViewById(R.id.tv_current_session);

        iv_background = getView().findViewById(R.id.iv_background);
        ll_home = getView().findViewById(R.id.ll_home);
        ll_profile = getView().findViewById(R.id.ll_profile);
        ll_geo_att = getView().findViewById(R.id.ll_geo_att);
        ll_class_attendance = getView().findViewById(R.id.ll_class_attendance);
        ll_leave_application = getView().findViewById(R.id.ll_leave_application);

        ll_homework = getView().findViewById(R.id.ll_homework);
        ll_notification = getView().findViewById(R.id.ll_notification);
        ll_my_notification = getView().findViewById(R.id.ll_my_notification);
        ll_alert = getView().findViewById(R.id.ll_alert);
        ll_examination = getView().findViewById(R.id.ll_examination);
        ll_non_scholastic = getView().findViewById(R.id.ll_non_scholastic);
        ll_examinations_attendance = getView().findViewById(R.id.ll_examinations_attendance);
        ll_examinations_rollno = getView().findViewById(R.id.ll_examinations_rollno);
        ll_library = getView().findViewById(R.id.ll_library);
        ll_gallery = getView().findViewById(R.id.ll_gallery);
        ll_chat = getView().findViewById(R.id.ll_chat);
        ll_set_password = getView().findViewById(R.id.ll_set_password);
        ll_class_test = getView().findViewById(R.id.ll_class_test);
        ll_attendance = getView().findViewById(R.id.ll_attendance);
        ll_leave_balance = getView().findViewById(R.id.ll_leave_balance);
        ll_leave_detail = getView().findViewById(R.id.ll_leave_detail);
        ll_live_class = getView().findViewById(R.id.ll_live_class);

        ll_syllabus_update = getView().findViewById(R.id.ll_syllabus_update);
        ll_view_assignment = getView().findViewById(R.id.ll_view_assignment);
        ll_create_chapter_topic = getView().findViewById(R.id.ll_create_chapter_topic);
        ll_logout = getView().findViewById(R.id.ll_logout);

        // Forces the chat row visible whatever its visibility is in the layout.
        updateViewVisibility(ll_chat, View.VISIBLE);

        ll_home.setOnClickListener(this);
        ll_profile.setOnClickListener(this);
        ll_geo_att.setOnClickListener(this);
        ll_class_attendance.setOnClickListener(this);
        ll_leave_application.setOnClickListener(this);

        ll_homework.setOnClickListener(this);
        ll_notification.setOnClickListener(this);
        ll_my_notification.setOnClickListener(this);
        ll_alert.setOnClickListener(this);
        ll_examination.setOnClickListener(this);
        ll_non_scholastic.setOnClickListener(this);
        ll_examinations_attendance.setOnClickListener(this);
        ll_examinations_rollno.setOnClickListener(this);
        ll_library.setOnClickListener(this);
        ll_gallery.setOnClickListener(this);
        ll_chat.setOnClickListener(this);
        ll_set_password.setOnClickListener(this);
        ll_class_test.setOnClickListener(this);
        ll_attendance.setOnClickListener(this);
        ll_leave_balance.setOnClickListener(this);
        ll_leave_detail.setOnClickListener(this);
        ll_live_class.setOnClickListener(this);

        ll_syllabus_update.setOnClickListener(this);
        ll_view_assignment.setOnClickListener(this);
        ll_create_chapter_topic.setOnClickListener(this);
        ll_logout.setOnClickListener(this);

        // The version label is looked up before getVersionCode, which writes to it.
        tv_app_version = getView().findViewById(R.id.tv_app_version);

        // initRecyclerView calls getView() without a check, and relies on the guard at the top of
        // this method.
        initRecyclerView();
        getVersionCode();

        //hide
        updateViewVisibility(ll_geo_att, View.GONE);

        // Picks the starting highlight from the type of the host activity. Any other host leaves
        // no row activated until the user taps one.
        if ((AppBaseActivity) getActivity() instanceof DashboardActivity) {
            updateSelected(ll_home);
        } else if ((AppBaseActivity) getActivity() instanceof LeaveApplicationActivity){
            updateSelected(ll_leave_application);
        } else if ((AppBaseActivity) getActivity() instanceof LibraryActivity){
            updateSelected(ll_library);
        }
    }

    /**
     * Created as a field initializer, so one instance lives as long as the fragment, and the
     * remove-then-add in initializeComponent matches it.
     */
    DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            if (needAnim) {
                // slideOffset runs from 0 (closed) to 1 (fully open). With offsets 0.05, 0.12 and
                // 0.4 in one opening, the layout animation of ll_data_lay starts at 0.12 only,
                // because needAnim is then false until the drawer closes.
                if (slideOffset > 0.1) {
                    needAnim = false;
                    ViewGroup llDataLay = getView().findViewById(R.id.ll_data_lay);
                    llDataLay.startLayoutAnimation();
                }
            }
        }

        @Override
        public void onDrawerOpened(@NonNull View drawerView) {
        }

        @Override
        public void onDrawerClosed(@NonNull View drawerView) {
            // Re-arms the entry animation for the next opening.
            needAnim = true;
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }
    };

    /**
     * Sets up the link list under the fixed rows. view_line is the divider whose visibility
     * loggedInTeacherUpdate sets from the list size.
     */
    private void initRecyclerView() {
        view_line = getView().findViewById(R.id.view_line);

        recycler_view = getView().findViewById(R.id.recycler_view_menu);
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new NavMenuTeacherAdapter(list);
        recycler_view.setAdapter(adapter);
        recycler_view.setNestedScrollingEnabled(true);
        // Clicks come through ItemClickSupport rather than from the adapter, with the adapter
        // position as the index into list.
        ItemClickSupport.addTo(recycler_view)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, final int position, View view) {
                        WebLinkModel model = list.get(position);

                        if (model == null) return;

                        // Acts only when the reported view has the id ll_nav_maneu; clicks that
                        // report any other view id do nothing.
                        if (view.getId() == R.id.ll_nav_maneu) {

                            if (URLUtil.isValidUrl(model.getUrl()) && Patterns.WEB_URL.matcher(model.getUrl()).matches()) {
                                // isSelf links open inside the app: the URL goes under the "DATA"
                                // key to the host's goToWebViewActivity. Other links go to
                                // whatever app handles ACTION_VIEW for that URI.
                                if (model.isSelf()) {
                                    try {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("DATA", model.getUrl());

                                        if (getActivity() == null) return;
                                        ((AppBaseActivity) getActivity()).goToWebViewActivity(bundle);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // startActivity throws when no installed app can handle the
                                    // URI; the catch keeps that from crashing the drawer, and the
                                    // user sees nothing.
                                    try {
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setData(Uri.parse(model.getUrl()));
                                        startActivity(i);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {

                                showErrorMsg("Invalid Url.");
                            }
                        }
                    }
                });
    }

    /**
     * Shows the versionName of this app's own package as "Version <name>". If the lookup throws
     * NameNotFoundException, the label keeps its layout text.
     */
    private void getVersionCode() {
        try {
            String packageName = getActivity().getPackageName();
            String versionName = getActivity().getPackageManager().getPackageInfo(packageName, 0).versionName;
            tv_app_version.setText("Version " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the drawer. closeDrawer returns true when it has just closed an open drawer;
     * otherwise the drawer view fragment_navigation_drawer_teacher is opened.
     */
    public void handleDrawer() {
        if (!closeDrawer()) {

            if (getActivity() == null) return;
            drawerLayout.openDrawer(getActivity().findViewById(R.id.fragment_navigation_drawer_teacher));
        }
    }

    /**
     * Returns true only when the drawer was open and closeDrawers was called. It returns false
     * when the fragment is detached or the drawer is already closed. The goTo methods ignore the
     * result.
     */
    public boolean closeDrawer() {
        if (getActivity() == null) return false;

        if (drawerLayout.isDrawerOpen(getActivity().findViewById(R.id.fragment_navigation_drawer_teacher))) {
            drawerLayout.closeDrawers();
            return true;
        }
        return false;
    }

    /**
     * Sends each row id to its screen. ll_leave_balance opens a web page and ll_logout only shows
     * a confirmation, while the other rows start activities.
     */
    @Override
    public void onClick(View view) {

        Bundle bundle = new Bundle();

        switch (view.getId()) {
            case R.id.ll_home:
                goToDashboardActivity(null);
                break;
            case R.id.ll_profile:
                goToProfileActivity(null);
                break;
            case R.id.ll_geo_att:
                goToGeoAttendanceActivity(null);
                break;
            case R.id.ll_class_attendance:
                goToClassAttendanceActivity(null);
                break;
            case R.id.ll_leave_application:
                goToLeaveApplicationActivity(null);
                break;

            case R.id.ll_homework:
                goToHomeWorkActivity(null);
                break;
            case R.id.ll_notification:
                goToNotificationActivity(null);
                break;
            case R.id.ll_my_notification:
                goToMyNotificationActivity(null);
                break;
            case R.id.ll_alert:
                goToAlertActivity(null);
                break;
            case R.id.ll_examination:
                goToExamMarksActivity(null);
                break;
            case R.id.ll_non_scholastic:
                goToNonScholasticActivity(null);
                break;
            case R.id.ll_examinations_attendance:
                goToExamAttendanceActivity(null);
                break;
            case R.id.ll_examinations_rollno:
                goToExamRollNoActivity(null);
                break;
            case R.id.ll_library:
                goToLibraryActivity(null);
                break;
            case R.id.ll_gallery:
                goToGalleryActivity(null);
                break;
            case R.id.ll_chat:
                goToChatActivity(null);
                break;
            case R.id.ll_set_password:
                goToPasswordUpdateActivity(null);
                break;
            case R.id.ll_class_test:
                goToClassTestActivity(null);
                break;
            case R.id.ll_attendance:
                goToAttendanceActivity(null);
                break;
            case R.id.ll_leave_balance:
                goToLeaveBalance();
                break;
            case R.id.ll_leave_detail:
                goToLeaveDetailActivity(null);
                break;
            case R.id.ll_live_class:
                goToLiveClassActivity(null);
                break;

            case R.id.ll_syllabus_update:
                goToSyllabusUpdateActivity(null);
                break;
            case R.id.ll_view_assignment:
                goToViewAssignmentActivity(null);
                break;
            case R.id.ll_create_chapter_topic:
                goToCreateChapterTopicActivity(null);
                break;
            case R.id.ll_logout:
                addConfirmationDialog();
                break;
        }
        // Runs after every branch, logout included, so the tapped row is marked activated while
        // the new screen or the dialog opens.
        updateSelected(view);
    }

    /**
     * Bound in initializeComponent and null before it runs. updateSelected and setUserData
     * dereference them without checks.
     */
    TextView tv_app_version, tv_name, tv_email, tv_current_session;
    LinearLayout ll_home, ll_profile, ll_geo_att, ll_class_attendance, ll_leave_application;
    LinearLayout ll_homework, ll_notification, ll_my_notification, ll_alert, ll_examination, ll_non_scholastic,
            ll_examinations_attendance, ll_examinations_rollno,
            ll_library, ll_gallery, ll_chat, ll_set_password, ll_class_test, ll_attendance,
            ll_leave_balance, ll_leave_detail, ll_live_class;

    LinearLayout ll_syllabus_update, ll_view_assignment, ll_create_chapter_topic, ll_logout;

    ImageView iv_background;

    /**
     * Clears the activated state on the listed rows, then sets it on the given view.
     * ll_non_scholastic and ll_logout are not in the cleared set, so once either is activated it
     * stays activated until the view is rebuilt.
     */
    private void updateSelected(View view) {
        ll_home.setActivated(false);
        ll_profile.setActivated(false);
        ll_geo_att.setActivated(false);
        ll_class_attendance.setActivated(false);
        ll_leave_application.setActivated(false);
        ll_homework.setActivated(false);
        ll_notification.setActivated(false);
        ll_my_notification.setActivated(false);
        ll_alert.setActivated(false);
        ll_examination.setActivated(false);
        ll_examinations_attendance.setActivated(false);
        ll_examinations_rollno.setActivated(false);
        ll_library.setActivated(false);
        ll_gallery.setActivated(false);
        ll_chat.setActivated(false);
        ll_set_password.setActivated(false);
        ll_class_test.setActivated(false);
        ll_attendance.setActivated(false);
        ll_leave_balance.setActivated(false);
        ll_leave_detail.setActivated(false);
        ll_live_class.setActivated(false);

        ll_syllabus_update.setActivated(false);
        ll_view_assignment.setActivated(false);
        ll_create_chapter_topic.setActivated(false);

        view.setActivated(true);
    }

    /**
     * Starts the dashboard as the root of a fresh task. FLAG_ACTIVITY_CLEAR_TASK works only
     * together with FLAG_ACTIVITY_NEW_TASK and removes every activity already in the task, so Back
     * from the dashboard does not return to screens opened earlier.
     */
    private void goToDashboardActivity(final Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), DashboardActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        // getActivity is checked again after startActivity before the fade transition is applied.
        // overridePendingTransition affects only the transition that was just started.
        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    /**
     * Same pattern as the other goTo methods: close the drawer, stop if detached, attach the
     * optional extras, start the screen, then apply the fade animation.
     */
    private void goToClassTestActivity(final Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), ClassTestActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);

        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToProfileActivity(final Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);

        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToGeoAttendanceActivity(final Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), GeoAttendanceActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);

        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToPasswordUpdateActivity(final Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), PasswordUpdateActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);

        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    /**
     * Unlike most goTo methods, this one and the leave detail and both notification variants skip
     * overridePendingTransition, so those screens open with the system's default transition.
     */
    private void goToAttendanceActivity(final Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), AttendanceActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    private void goToLeaveDetailActivity(final Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), LeaveDetailActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens the leave balance page in the in-app web view. The drawer closes even when there is no
     * teacher record, and in that case nothing opens. For example, id 12, institute 3, branch 5
     * and session 7 give
     * "...Account/MyLeaveBalance?Empid=12&instituteId=3&BranchId=5&sessionId=7&Key=..." after the
     * base URL. The values are joined without URL encoding.
     */
    private void goToLeaveBalance() {
        closeDrawer();

        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel != null) {
            String link = WebServices.GetPaymentUrl() + "Account/MyLeaveBalance?Empid=" +
                    teacherModel.getId() + "&instituteId=" + teacherModel.getDefaultInstituteId()
                    + "&BranchId=" + teacherModel.getDefaultBranchId() + "&sessionId=" + teacherModel.getDefaultSessionId()
                    + "&Key=YOUR_API_KEY";

            // "DATA" carries the URL and "DATA1" the page title, the same keys the link menu uses
            // for in-app links.
            Bundle bundle = new Bundle();
            bundle.putString("DATA", link);
            bundle.putString("DATA1", "Leave Balance");

            if (getActivity() == null) return;
            ((AppBaseActivity) getActivity()).goToWebViewActivity(bundle);
        }
    }

    private void goToClassAttendanceActivity(final Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), ClassAttendanceActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);

        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToLeaveApplicationActivity(final Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), LeaveApplicationActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);

        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToHomeWorkActivity(final Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), HomeWorkActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);

        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToNotificationActivity(final Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), NotificationActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    private void goToMyNotificationActivity(final Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), MyNotificationActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    private void goToAlertActivity(final Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), AlertActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);

        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToExamMarksActivity(final Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), ExamMarksActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);

        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToNonScholasticActivity(final Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), NonScholasticActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);

        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToExamAttendanceActivity(final Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), ExamAttendanceActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);

        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToExamRollNoActivity(final Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), ExamRollNoActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);

        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToLibraryActivity(final Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), LibraryActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);

        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToGalleryActivity(final Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), GalleryActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);

        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToChatActivity(final Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), ChatActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);

        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToLiveClassActivity(final Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), LiveClassActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);

        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToSyllabusUpdateActivity(final Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), SyllabusUpdateActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);

        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToViewAssignmentActivity(final Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), ViewAssignmentActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);

        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToCreateChapterTopicActivity(final Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), CreateChapterTopicActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);

        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

     /**
      * Asks before logging out. The dialog goes on the child fragment manager, so its lifetime
      * follows this fragment. Only the positive button calls the host's callLogout, and any button
      * dismisses the dialog.
      */
     private void addConfirmationDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("message", "Are you sure want to logout?");
        LogOutDialog dialog = LogOutDialog.getInstance(bundle);
        dialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    ((AppBaseActivity) getActivity()).callLogout();
                }
                dialog.dismiss();
            }
        });
        dialog.show(getChildFm(), "LogOutDialog");
    }

    /**
     * For request code 104 with RESULT_OK, shows the "message" extra as a custom toast. A missing
     * extra or one that is blank after trimming, such as "   ", shows nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == 104) && (resultCode == Activity.RESULT_OK)) {
            if (data != null) {
                String message = data.getStringExtra("message");
                if (message != null && !message.trim().isEmpty())
                    showCustomToast(message);
            }
        }
    }

    /**
     * Registers for teacher updates on every resume, paired with the removal in onPause, so
     * loggedInTeacherUpdate runs only while the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUserPrefs().addListener(this);

        // With no drawer, the header views were never bound, so setUserData is skipped. The prefs
        // listener is still registered above.
        if (drawerLayout == null) return;

        setUserData();
    }

    @Override
    public void onPause() {
        super.onPause();

        getUserPrefs().removeListener(this);
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel model) {

        if (model == null) return;

        setUserData();

        String url = model.getMemuImage();

        // A usable URL loads through the host's loadImage, with menu_head_bg passed as the
        // placeholder. Otherwise the default header image is set directly.
        if (isValidString(url)) {
            ((AppBaseActivity) getActivity()).loadImage(this, iv_background, null, url, R.drawable.menu_head_bg);
        } else {
            iv_background.setImageResource(R.drawable.menu_head_bg);
        }

        List<WebLinkModel> list1 = model.getWebLink();

        // The list is cleared before the null check, so a record without links leaves the menu
        // empty and hides the divider.
        list.clear();

        if (list1 == null) {
            if (adapter != null)
                adapter.notifyDataSetChanged();
            updateViewVisibility(view_line, View.INVISIBLE);
            return;
        }

        //remove LOCAL type item
        WebLinkModel temp = new WebLinkModel();
        // A probe item with type "LOCAL" is looked up with indexOf, which compares with equals.
        // What counts as a match is therefore up to WebLinkModel. At most the first match is
        // removed, and the removal is made on the list that getWebLink returned.
        temp.setType("LOCAL");
        int pos = list1.indexOf(temp);
        if(pos >= 0) list1.remove(pos);

        list.addAll(list1);

        if (adapter != null)
            adapter.notifyDataSetChanged();

        // The divider shows only when at least one link remains. INVISIBLE still reserves its
        // space in the layout.
        if (list.size() > 0)
            updateViewVisibility(view_line, View.VISIBLE);
        else
            updateViewVisibility(view_line, View.INVISIBLE);

    }

    /**
     * Fills the header from the stored teacher record. The default branch is found with indexOf
     * and a probe BranchModel that has only its id set, so the match depends on
     * BranchModel.equals. The branch's getName goes to tv_name and getBranchName goes to tv_email.
     * With no match or no branch list, the texts keep their current values.
     */
    private void setUserData() {
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel != null) {
            List<BranchModel> branch = teacherModel.getBranch();
            if (branch != null) {
                BranchModel temp1 = new BranchModel();
                temp1.setId(teacherModel.getDefaultBranchId());
                int pos1 = branch.indexOf(temp1);
                if (pos1 > -1) {
                    BranchModel branch1 = branch.get(pos1);
                    tv_name.setText(branch1.getName());
                    tv_email.setText(branch1.getBranchName());
                }
            }

            // The header image is chosen the same way as in loggedInTeacherUpdate, so a resume
            // also restores it.
            String url = teacherModel.getMemuImage();
            if (isValidString(url)) {
                ((AppBaseActivity) getActivity()).loadImage(this, iv_background, null, url, R.drawable.menu_head_bg);
            } else {
                iv_background.setImageResource(R.drawable.menu_head_bg);
            }
        }
    }

    /**
     * Layout that AppBaseFragment inflates for this fragment. Every id looked up in
     * initializeComponent and initRecyclerView is expected in it.
     */
    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_nav_menu_teacher;
    }
}
