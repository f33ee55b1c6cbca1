/*
 * Base activity for the parent-side screens: it wires the navigation drawer, toolbar, header and
 * session popup fragments, then loads the user's data from the server and keeps the local copies
 * current. `initializeComponent` finds or creates the fragments and starts the server user fetch
 * and, once per application flag, an in-app update check driven by Firebase Remote Config. Each
 * web request is sent with this activity as the callback, so every reply comes back through
 * `onWebRequestResponse`. That method dispatches on the request id to handlers that save results
 * through the user preferences and refresh the visible fragments. Subclasses supply
 * `viewPagerAdapter`, and several paths act only when the concrete class is `MainActivity`.
 * Helpers at the end resolve, share and download files in the public Downloads folder.
 */
package com.app.ui.main.parent;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.appbase.ViewPagerAdapter;
import com.app.fcm.AppNotificationModel;
import com.app.model.BranchModel;
import com.app.model.InstituteModel;
import com.app.model.NotificationCount;
import com.app.model.SessionModel;
import com.app.model.SideMenuModel;
import com.app.model.StudentModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.AwsRequestModel;
import com.app.model.webrequestmodel.SideMenuRequest;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webresponsemodel.AwsResponseModel;
import com.app.model.webresponsemodel.NotificationCountResponseModel;
import com.app.model.webresponsemodel.SideMenuResponseModel;
import com.app.model.webresponsemodel.StudentActivityResponseModel;
import com.app.model.webresponsemodel.StudentDashboardResponseModel;
import com.app.preferences.AppPrefs;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.SortCutDialog;
import com.app.ui.main.parent.dashboard.MainActivity;
import com.app.ui.main.parent.dashboard.fragment.DashboardFragment;
import com.app.ui.main.parent.dashboard.fragment.activity.ActivityFragment;
import com.app.ui.main.parent.diary.DiaryActivity;
import com.app.ui.main.parent.header.HeaderFragment;
import com.app.ui.main.parent.line_graph.GraphFragment;
import com.app.ui.main.parent.live_class.LiveClassActivity;
import com.app.ui.main.parent.navmenu.NavMenuFragment;
import com.app.ui.main.parent.navmenu.ToolBarFragment;
import com.app.ui.main.parent.notification.NotificationActivity;
import com.app.ui.main.parent.syllabus_progress.SyllabusProgressActivity;
import com.app.ui.main.session_window.SessionPopupWindow;
import com.appupdater.Constants;
import com.appupdater.InAppUpdateManager;
import com.appupdater.InAppUpdateStatus;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.fcm.NotificationModal;
import com.fcm.PushNotificationHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.DeviceScreenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract, so each concrete parent screen inherits the shared fragment wiring, the push, toolbar,
 * student-change and session-click callbacks, and the response dispatch, and supplies its own
 * layout and pager through the base class.
 */
public abstract class ParentBaseActivity extends AppBaseActivity implements
        PushNotificationHelper.PushNotificationHelperListener,
        ToolBarFragment.ToolbarFragmentInterFace, HeaderFragment.onStudentChangeListener,
        SessionPopupWindow.OnClickListener {


    public static final String TAG = "ParentBaseActivity";

    /**
     * Taken from the application object; it holds this activity as a listener only between
     * `onResume` and `onPause`, so pushes reach it only while in the foreground.
     */
    private PushNotificationHelper pushNotificationHelper;
    /**
     * Request code handed to the update manager; `onActivityResult` matches on it to tell the
     * update flow's result apart from other activity results.
     */
    private static final int REQ_CODE_VERSION_UPDATE = 530;

    private InAppUpdateManager inAppUpdateManager;
    /**
     * Value read from remote config once the fetch completes; it stays null until then, which is
     * why `onActivityResult` checks for null before comparing it.
     */
    private String app_update_type;
    NavMenuFragment navMenuFragment;
    ToolBarFragment toolBarFragment;

    HeaderFragment headerFragment;

    /**
     * Set by subclasses; the handlers below expect page 1 to be the dashboard fragment and page 2
     * the activity fragment, and they skip the refresh when it is null.
     */
    public ViewPagerAdapter viewPagerAdapter;

    SessionPopupWindow sessionPopupWindow;
    private SliderLayout slider_image;
    GraphFragment graphFragment;


    @Override
    public void beforeSetContentView() {
        super.beforeSetContentView();
    }

    @Override
    public void initializeComponent() {
        // The order matters: fragments and the popup must exist before `getAwsUser` starts a
        // request whose progress bar and response go through this activity.
        super.initializeComponent();


        pushNotificationHelper = ((MyApplication) getApplication()).getPushNotificationHelper();


        Fragment navFrag = getFm().findFragmentById(R.id.fragment_navigation_drawer);
        // The check is against the base fragment type while the cast is to `NavMenuFragment`; the
        // drawer is only initialized when the layout actually contains that fragment.
        if (navFrag != null && (navFrag instanceof AppBaseFragment)) {
            navMenuFragment = (NavMenuFragment) navFrag;
            navMenuFragment.initializeComponent();
        }

        slider_image = (SliderLayout) findViewById(R.id.slider_image);
        // Hidden from the start; `initSliderOffer` shows it only once a dashboard response brings
        // usable banner paths.
        updateViewVisibility(slider_image, View.GONE);

        Fragment headerFrag = getFm().findFragmentById(R.id.fragment_toolbar);
        if (headerFrag instanceof ToolBarFragment) {
            toolBarFragment = (ToolBarFragment) headerFrag;
            toolBarFragment.initializeComponent();
        }

        addSessionPopupWindow();

        addHeaderFragment(this);

        getAwsUser();

        // The flag is cleared inside `checkForAppUpdate`, so later activities created in the same
        // process do not repeat the check unless the flag is set again.
        if (MyApplication.getInstance().isAppUpdate())
            checkForAppUpdate();


    }

    public void addSessionPopupWindow() {
        // Built from the current user model; `onToolbarItemClick` and `updateSessionAndStudent`
        // depend on this field, so this must run before the toolbar can be tapped.
        sessionPopupWindow = new SessionPopupWindow(this,getUserModel());
        sessionPopupWindow.setOnClickListener(this);
    }


    public ToolBarFragment getToolBarFragment() {
        return toolBarFragment;
    }

    public NavMenuFragment getNavMenuFragment() {
        return navMenuFragment;
    }

    /**
     * Each of these setters does nothing when its fragment is absent from the layout, so screens
     * without a toolbar or drawer can call them freely.
     */
    public void setHeaderTitle(String title) {
        if (toolBarFragment != null) {
            toolBarFragment.setHeader_name(title);
        }
    }

    public void setCurrentSession(String current_session) {
        if (toolBarFragment != null) {
            toolBarFragment.setCurrentSession(current_session);
        }
    }

    public void setSideMenuTitle(String title) {
        if(navMenuFragment != null)
            navMenuFragment.setHeader_name(title);
    }


    public void setCartTotal(int cartTotal) {
        if (toolBarFragment != null) {
            toolBarFragment.setCartTotal(cartTotal);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the add in `onResume`, so a background activity never receives push
        // callbacks; `onDestroy` removes it again in case `onPause` was skipped.
        if (pushNotificationHelper != null)
            pushNotificationHelper.removeNotificationHelperListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pushNotificationHelper != null)
            pushNotificationHelper.addNotificationHelperListener(this);

        // The header fragment is replaced on every resume, so it is rebuilt from the stored user
        // each time the screen returns.
        addHeaderFragment(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pushNotificationHelper != null)
            pushNotificationHelper.removeNotificationHelperListener(this);

        // An open session tooltip is dismissed here so its popup is not left attached to a
        // destroyed activity.
        if (sessionPopupWindow != null) {
            if (sessionPopupWindow.isTooltipShown())
                sessionPopupWindow.dismissTooltip();
        }
    }

    @Override
    public void onPushNotificationReceived(NotificationModal notification) {
        AppNotificationModel appNotificationModel = (AppNotificationModel) notification;

        // Only the main dashboard refreshes the badge count on a push; other screens ignore the
        // notification.
        if (appNotificationModel != null && (this instanceof MainActivity)) {
            getDashboardNotificationCount();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.iv_add_dialog) {
            addSortCutDialog();
        }
    }

    public void addSortCutDialog() {
        // Each recognised shortcut opens its activity with no extras, and the dialog is dismissed
        // after every click, including ids that match no shortcut.
        SortCutDialog dialog = SortCutDialog.getInstance(null);
        dialog.setOnClickListener(new SortCutDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, int id) {

                if (id == R.id.ll_home_work) {
                    goToDiaryActivity(null);
                } else if (id == R.id.ll_live_class) {
                    goToLiveClassActivity(null);
                } else if (id == R.id.ll_syllabus_progress) {
                    goToSyllabusProgressActivity(null);
                } else if (id == R.id.ll_notification) {
                    goToNotificationActivity(null);
                }


                dialog.dismiss();
            }
        });
        dialog.show(getFm(), "SignWithOtpDialog");

    }

    /**
     * The four navigation helpers share one shape: copy the optional extras into the intent, start
     * the screen, and swap in the fade animations for the transition.
     */
    private void goToDiaryActivity(Bundle b) {
        Intent iDiary = new Intent(this, DiaryActivity.class);
        if (b != null)
            iDiary.putExtras(b);
        startActivity(iDiary);
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToNotificationActivity(Bundle b) {
        Intent iNotification = new Intent(this, NotificationActivity.class);
        if (b != null)
            iNotification.putExtras(b);
        startActivity(iNotification);
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToLiveClassActivity(Bundle b) {
        Intent iLiveClass = new Intent(this, LiveClassActivity.class);
        if (b != null)
            iLiveClass.putExtras(b);
        startActivity(iLiveClass);
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToSyllabusProgressActivity(Bundle b) {
        Intent iSyllabus = new Intent(this, SyllabusProgressActivity.class);
        if (b != null)
            iSyllabus.putExtras(b);
        startActivity(iSyllabus);
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    @Override
    public void onToolbarItemClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_menu) {
            if (getNavMenuFragment() != null) {
                getNavMenuFragment().handleDrawer();
            }
        } else if (id == R.id.ll_current_session) {
            // The tooltip is shown only if it is not already open, so repeated taps do not stack
            // popups.
            if (!sessionPopupWindow.isTooltipShown()) {
                sessionPopupWindow.showToolTip(view);
            }
        }
    }

    @Override
    public void onClickSession(SessionModel sessionModel) {
        // Only the toolbar label changes here; no request is made for the chosen session.
        setCurrentSession(sessionModel.getName());
    }

    @Override
    public void onStudentChange(StudentModel studentModel) {
            // The toolbar title follows the student's branch only on the main screen, while the
            // drawer title and the server user and side-menu reloads happen on every screen.
            if (this instanceof MainActivity) {
                setHeaderTitle(studentModel.getBranchName());
            }

       setSideMenuTitle(studentModel.getBranchName());
       getAwsUser();
       getSideMenu();
    }


    public void addHeaderFragment(ParentBaseActivity self) {
        // A new header is built on each call; a commit after the state has been saved throws
        // `IllegalStateException`, which is swallowed, so in that case the old header stays in
        // place.
        headerFragment = new HeaderFragment();
        headerFragment.setOnStudentChangeListener(self);
        try {
            FragmentTransaction transaction = getNewFragmentTransaction();
            transaction.replace(R.id.frag_header, headerFragment, headerFragment.getClass().getSimpleName());
            transaction.commit();
        } catch (IllegalStateException ex) {
            // ignored when the activity state is already saved
        }
    }

    /**
     * The graph updates below only take effect after this has been called, because until then
     * `graphFragment` is null.
     */
    public void addChartFragment() {
        graphFragment = new GraphFragment();

        try {
            FragmentTransaction transaction = getNewFragmentTransaction();
            transaction.replace(R.id.frag_chart, graphFragment, graphFragment.getClass().getSimpleName());
            transaction.commit();
        } catch (IllegalStateException ex) {
            // ignored when the activity state is already saved
        }
    }

    public void updateGraphExam() {
        // The graph reads from the application's stored user, so it shows whatever the last saved
        // dashboard response held.
        UserModel userModel = MyApplication.getInstance().getUserModel();
        if (userModel != null) {
            if (graphFragment != null) {
                graphFragment.setData(userModel.getExam());
            }
        }
    }

    public void updateGraphTest() {
        UserModel userModel = MyApplication.getInstance().getUserModel();
        if (userModel != null) {
            if (graphFragment != null) {
                graphFragment.setData(userModel.getTest());
            }
        }
    }

    /**
     * Both views reload from stored data rather than from an argument, so call this after the new
     * user model has been saved.
     */
    public void updateSessionAndStudent() {
        if(sessionPopupWindow != null) {
            sessionPopupWindow.setData();
        }

        if(headerFragment != null) {

            headerFragment.setData();
        }
    }

    private void checkForAppUpdate() {
        // Cleared before any async work starts, so the check runs once even if the fetch later
        // fails.
        MyApplication.getInstance().setAppUpdate(false);
        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder().build();
        // Default settings are applied; the minimum fetch interval is passed to `fetch` below
        // instead.
        firebaseRemoteConfig.setConfigSettingsAsync(remoteConfigSettings);

        inAppUpdateManager = InAppUpdateManager.Builder(this, REQ_CODE_VERSION_UPDATE)
                .resumeUpdates(true) // Resume the update, if the update was stalled
                .handler(new InAppUpdateManager.InAppUpdateHandler() {
                    @Override
                    public void onInAppUpdateError(int code, Throwable error) {

                    }

                    @Override
                    public void onInAppUpdateStatus(InAppUpdateStatus status) {
                        // The blocking progress bar stays up only while the update is downloading
                        // and is dismissed on any other status.
                        if (status.isDownloading()) {
                            displayProgressBar(false);
                        } else {
                            dismissProgressBar();
                        }

                        Log.d("InAppUpdateManager", "onInAppUpdateStatus: " + String.format("Available version code: %d", status.availableVersionCode()));
                        Log.d("InAppUpdateManager", "onInAppUpdateStatus: " + String.format("Update available: %s", status.isUpdateAvailable()));

                        // A flexible update that has finished downloading is installed right away
                        // through `completeUpdate`.
                        if (status.isDownloaded()) {
                            inAppUpdateManager.completeUpdate();
                        }
                    }
                });


        // The fetch accepts cached values up to 30 seconds old; activation runs only if the fetch
        // succeeded, and the listener is tied to this activity so it is dropped when the activity
        // stops.
        firebaseRemoteConfig.fetch(30)
                .onSuccessTask(new SuccessContinuation<Void, Boolean>() {
                    @Override
                    public Task<Boolean> then(Void unused) {
                        return firebaseRemoteConfig.activate();
                    }
                })
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            // Fetched values take effect only after activate, which has completed
                            // here, so getString on the next line reads the newly fetched update type.
                            // "1" forces an immediate update, anything else is flexible
                            app_update_type = firebaseRemoteConfig.getString("app_update_type");
                            printLog("InAppUpdateManager", " app_update_type " + app_update_type);
                            // The mode must be set before `checkForAppUpdate` on the manager,
                            // because that call starts the flow in whichever mode is current.
                            if (app_update_type.equalsIgnoreCase("1")) {
                                inAppUpdateManager.mode(Constants.UpdateMode.IMMEDIATE);
                            } else {
                                inAppUpdateManager
                                        .mode(Constants.UpdateMode.FLEXIBLE)
                                        .useCustomNotification(true);
                            }


                            inAppUpdateManager.checkForAppUpdate();
                        } else {
                            printLog("InAppUpdateManager", " failed to fetch remote config params");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_VERSION_UPDATE) {
            // A cancelled immediate update starts the check again, so the prompt comes back; a
            // cancelled flexible update is only logged.
            if (resultCode == RESULT_CANCELED) {
                if (app_update_type != null && app_update_type.equalsIgnoreCase("1"))
                    inAppUpdateManager.checkForAppUpdate();
                printLog("InAppUpdateManager", "Update flow failed! Result code: " + resultCode + " app_update_type " + app_update_type);

            }
        }
    }

    /**
     * The four default ids of the stored user identify the dashboard; with no logged-in user
     * nothing is sent, and the reply arrives in `handleDashboardResponse`.
     */
    public void getDashBoardData() {
        UserModel userModel = getUserModel();
        if (userModel == null)
            return;


        StudentDashBoardRequestModel requestModel = new StudentDashBoardRequestModel();
        requestModel.InstituteId = userModel.getDefaultInstituteId();
        requestModel.BranchId = userModel.getDefaultBranchId();
        requestModel.StudentId = userModel.getDefaultStudentId();
        requestModel.SessionId = userModel.getDefaultSessionId();



        displayProgressBar(false);
        getWebRequestHelper().getStudentDashboardData(requestModel, this);
    }


    /**
     * Unlike the other requests, this one takes the branch from the selected student model, so it
     * is skipped when no student has been chosen yet.
     */
    public void getSideMenu() {
        UserModel userModel = getUserModel();
        if (userModel == null)
            return;

        StudentModel student = userModel.getStudentModel();
        if(student == null)
            return;

        SideMenuRequest requestModel = new SideMenuRequest();
        requestModel.BranchId = student.getBranchId();

        displayProgressBar(false);
        getWebRequestHelper().getSideMenu(requestModel, this);
    }

    /**
     * No progress bar is shown here, because this runs quietly when a push arrives; the reply
     * still dismisses any progress bar in `onWebRequestResponse`.
     */
    public void getDashboardNotificationCount() {
        UserModel userModel = getUserModel();
        if (userModel == null)
            return;


        StudentDashBoardRequestModel requestModel = new StudentDashBoardRequestModel();
        requestModel.InstituteId = userModel.getDefaultInstituteId();
        requestModel.BranchId = userModel.getDefaultBranchId();
        requestModel.StudentId = userModel.getDefaultStudentId();
        requestModel.SessionId = userModel.getDefaultSessionId();

        getWebRequestHelper().getDashboardNotificationCount(requestModel, this);
    }


    public void getStudentActivity() {
        UserModel userModel = getUserModel();
        if (userModel == null)
            return;


        StudentDashBoardRequestModel requestModel = new StudentDashBoardRequestModel();
        requestModel.InstituteId = userModel.getDefaultInstituteId();
        requestModel.BranchId = userModel.getDefaultBranchId();
        requestModel.StudentId = userModel.getDefaultStudentId();
        requestModel.SessionId = userModel.getDefaultSessionId();

        displayProgressBar(false);
        getWebRequestHelper().getStudentActivity(requestModel, this);
    }

    /**
     * The branch used is the default one; `onStudentChange` calls this again after the student,
     * and so the branch, changes.
     */
    public void getAwsUser() {
        UserModel userModel = getUserModel();
        if (userModel == null)
            return;


        AwsRequestModel requestModel = new AwsRequestModel();
        requestModel.BranchId = userModel.getDefaultBranchId();

        displayProgressBar(false);
        getWebRequestHelper().getAwsUser(requestModel, this);
    }


    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar is dismissed before anything else, so it closes even when the
        // unauthorised check stops processing of the reply.
        dismissProgressBar();
        // When the application treats the reply as an unauthorised code, the base class and the
        // handlers never see it.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest))
            return;

        super.onWebRequestResponse(webRequest);
        // Each request id routes to its handler; ids that are not listed are handled only by the
        // base class call above.
        switch (webRequest.getWebRequestId()) {
            case 2:
                handleDashboardResponse(webRequest);
                break;
            case 47:
                handleDashboardNotificationCountResponse(webRequest);
                break;
            case 3:
                handleActivityResponse(webRequest);
                break;

            case 33:
                handleAwsResponse(webRequest);
                break;

            case 46:
                handleSideMenuResponse(webRequest);
                break;

        }
    }


    private void handleSideMenuResponse(WebRequest webRequest) {
        SideMenuResponseModel response = (SideMenuResponseModel) webRequest.getResponsePojo(SideMenuResponseModel.class);
        // The menu list is saved to preferences only on a reply without an error; the drawer is
        // not refreshed from here.
        if (null != response && !response.isError()) {
            List<SideMenuModel> sideMenuList = response.getData();
            getUserPrefs().updateSideMenu(sideMenuList);
        }
    }

    private void handleDashboardNotificationCountResponse(WebRequest webRequest) {
        NotificationCountResponseModel response = (NotificationCountResponseModel) webRequest.getResponsePojo(NotificationCountResponseModel.class);
        // New counts merge into the cached object when one exists, or replace it otherwise; a
        // reply whose data is null leaves the stored counts unchanged.
        if (null != response && !response.isError()) {
            NotificationCount instance = getNotificationList();

            NotificationCount updateModel = response.getData();
            if (updateModel == null)
                return;


            if (instance != null) {
                instance.update(updateModel);
            } else {
                instance = updateModel;
            }
            getUserPrefs().updateNotificationCount(instance);
        }
    }

    private void handleAwsResponse(WebRequest webRequest) {
        AwsResponseModel response = (AwsResponseModel) webRequest.getResponsePojo(AwsResponseModel.class);
        // Only the server user part of the current user is replaced, and then the whole user is
        // written back so the change persists.
        if (null != response && !response.isError()) {
            UserModel userModel = getUserModel();
            userModel.setAwsModel(response.getData());
            getUserPrefs().updateLoggedInUser(userModel);

        }
    }

    /**
     * The server's user model becomes the new logged-in user: it takes its selected-student fields
     * and the cached institute name, is merged with the old model, saved, and then drives the
     * refresh of every dependent view.
     */
    private void handleDashboardResponse(WebRequest webRequest) {
        StudentDashboardResponseModel response = (StudentDashboardResponseModel) webRequest.getResponsePojo(StudentDashboardResponseModel.class);
        if (null != response) {

            if (!response.isError()) {

                UserModel userModel = getUserModel();
                if (userModel == null)
                    return;

                UserModel responseModel = response.getData();
                responseModel.setInstituteName(userModel.getInstituteName());
                List<StudentModel> studentList = responseModel.getStudent();
                for (StudentModel studentModel :
                        studentList) {
                    // Only the entry whose id equals the stored default student id updates the
                    // title, branch fields, screen-capture setting and banners.
                    if (studentModel.getId().equals(userModel.getDefaultStudentId())) {
                        setHeaderTitle(studentModel.getBranchName());
                        responseModel.setDefaultBranchId(studentModel.getBranchId());
                        responseModel.setDefaultInstituteId(studentModel.getInstituteId());
                        responseModel.setBranchName(studentModel.getBranchName());
                        responseModel.setAllowScreenRecord(studentModel.getAllowScreenRecord());
                        responseModel.setShowYoutube(studentModel.getShowYoutube());
                        responseModel.setStudentModel(studentModel);


                        // Screen capture is blocked with `FLAG_SECURE` when the student disallows
                        // recording, except in debug builds; when it is allowed the flag is
                        // cleared, so switching students can lift the block.
                        if (!studentModel.getAllowScreenRecord()) {
                            if (!MyApplication.getInstance().isDebugBuild())
                                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                        } else {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                        }

                        //region CHECK SLIDER IMAGE
                        if (this instanceof MainActivity) {

                            String imgPath = studentModel.getBannerPath();
                            List<String> imgPathList = studentModel.getBannerPathList();
                            List<String> imgPathList_new = new ArrayList<>();
                            imgPathList_new.add(imgPath);

                            // A single valid banner path wins: for example a non-empty banner path
                            // gives a one-item list, while an empty one falls back to the
                            // student's banner list.
                            imgPathList = isValidString(imgPath) ? imgPathList_new : imgPathList;
                            // Slides from an earlier response are removed first, so they do not
                            // pile up.
                            slider_image.removeAllSliders();
                            initSliderOffer(imgPathList);
                        }
                        //endregion

                    }
                }

                // Fields from the old model are merged into the fresh one before it is saved, so
                // local values survive the overwrite.
                responseModel.updateData(userModel);

                MyApplication.getInstance().getUserPrefs().updateLoggedInUser(responseModel);


                AppPrefs prefs = getAppPrefs();
                if (prefs != null) {

                    List<SessionModel> sessionList = responseModel.getSession();
                    if (sessionList != null) {
                        prefs.saveSessionList(sessionList);
                    }
                }


                updateSessionAndStudent();
                updateGraphExam();

                // The dashboard page is refreshed only when the pager holds a `DashboardFragment`
                // at position 1.
                if (viewPagerAdapter != null) {
                    AppBaseFragment fragment = (AppBaseFragment) viewPagerAdapter.getItem(1);
                    if (fragment != null && (fragment instanceof DashboardFragment)) {
                        DashboardFragment dashboardFragment = (DashboardFragment) fragment;
                        dashboardFragment.updateData();
                    }
                }

                getSideMenu();

                // The user is read again after the save; the session lookup uses a probe model
                // that carries only the id, so a match depends on how `SessionModel` defines
                // equality.
                UserModel userModel2 = MyApplication.getInstance().getUserModel();
                if (userModel2 != null) {
                    SessionModel model = new SessionModel();
                    model.setId(userModel2.getDefaultSessionId());
                    List<SessionModel> sessionList = responseModel.getSession();
                    if (sessionList != null) {
                        int index = sessionList.indexOf(model);
                        if (index > -1) {
                            model = sessionList.get(index);
                            setCurrentSession(model.getName());
                        }
                    }
                }

            } else {
                String msg = response.getMessage();
                // Error replies show the server message only when it is non-empty; otherwise they
                // fail silently.
                if (isValidString(msg))
                    showErrorMsg(msg);
            }

        }

    }


    /**
     * A null list hides the slider, while an empty list changes nothing, so whatever visibility
     * the slider had stays.
     */
    private void initSliderOffer(List<String> imgPathList) {
        slider_image = (SliderLayout) findViewById(R.id.slider_image);
        if (imgPathList != null) {
            int imgHeight, imgWidth;
            if (imgPathList.size() > 0) {
                // The height is worked out from the full screen width before the 14 dp margin is
                // taken off the width; for a 1080 px screen the height becomes round(3.105 × 1080)
                // = 3353 px.
                imgWidth = DeviceScreenUtil.getInstance().getWidth(1.0f);
                imgHeight = Math.round(3.105f * imgWidth);
                imgWidth -= DeviceScreenUtil.getInstance().convertDpToPixel(14.0f);
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(imgWidth, imgHeight);



                for (String imgPath :
                        imgPathList) {
                    printLog("Slider Image",imgPath);
                    // A path is used if it is a non-empty string or a network URL; the first path
                    // that fails both tests returns at once, which skips the transformer and
                    // cycling setup below.
                    if (isValidString(imgPath) || URLUtil.isNetworkUrl(imgPath)) {
                        updateViewVisibility(slider_image, View.VISIBLE);

                        TextSliderView textSliderView = new TextSliderView(this);
                        textSliderView.image(imgPath).setScaleType(BaseSliderView.ScaleType.Fit);
                        textSliderView.bundle(new Bundle());
                        // Each slide carries its path JSON-encoded under the key "Offers" in its
                        // bundle.
                        textSliderView.getBundle().putString("Offers", new Gson().toJson(imgPath));
                        slider_image.addSlider(textSliderView);
                    } else
                        return;
                }


                slider_image.setPresetTransformer(SliderLayout.Transformer.Stack);
                slider_image.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                // Only several slides auto-cycle and show the page indicator; a single banner
                // stays still with the indicator hidden.
                if (imgPathList.size() > 1) {
                    slider_image.startAutoCycle();
                    slider_image.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
                } else {
                    slider_image.stopAutoCycle();
                    slider_image.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
                }

                // Each slide stays on screen for 3000 ms while auto-cycling.
                slider_image.setDuration(3000);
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
            updateViewVisibility(slider_image, View.GONE);
        }
    }

    /**
     * The branch with the old model's default id is looked up in the new model's list, and its
     * name is copied onto the old model; a null or empty list, or no match, leaves the old name in
     * place.
     */
    private void updateBranchName(UserModel oldUserModel, UserModel newUserModel) {
        String id = oldUserModel.getDefaultBranchId();
        BranchModel model = new BranchModel();
        model.setId(id);
        List<BranchModel> modelList = newUserModel.getBranch();
        if (modelList == null || modelList.size() == 0)
            return;
        int index = modelList.indexOf(model);
        if (index > -1) {
            model = modelList.get(index);
            oldUserModel.setBranchName(model.getBranchName());
        }
    }

    /**
     * Works the same way as `updateBranchName`, for the institute, and also sets the toolbar title
     * to the name it finds.
     */
    private void updateInstituteName(UserModel oldUserModel, UserModel newUserModel) {
        String id = oldUserModel.getDefaultInstituteId();
        InstituteModel model = new InstituteModel();
        model.setId(id);
        List<InstituteModel> modelList = newUserModel.getInstitute();
        if (modelList == null || modelList.size() == 0)
            return;
        int index = modelList.indexOf(model);
        if (index > -1) {
            model = modelList.get(index);
            printLog("EEEEEEEEEEEEE", model.getName());
            setHeaderTitle(model.getName());
            oldUserModel.setInstituteName(model.getName());
        }
    }

    private void handleActivityResponse(WebRequest webRequest) {
        // The reply goes to the fragment even when it is null or an error, so `ActivityFragment`
        // must handle both cases.
        StudentActivityResponseModel response = (StudentActivityResponseModel) webRequest.getResponsePojo(StudentActivityResponseModel.class);

        if (viewPagerAdapter != null) {
            // Only a pager whose page 2 is an `ActivityFragment` receives the reply; otherwise it
            // is dropped.
            AppBaseFragment fragment = (AppBaseFragment) viewPagerAdapter.getItem(2);
            if (fragment != null && (fragment instanceof ActivityFragment)) {
                ActivityFragment activityFragment = (ActivityFragment) fragment;
                activityFragment.handleActivityResponse(response);
            }
        }


    }

    @Override
    public void goToWebViewActivity(Bundle b) {
        super.goToWebViewActivity(b);
    }

    public boolean isFileExists(String url) {
        // `guessFileName` falls back to a ".bin" extension when it cannot infer a type, so then
        // the raw last path segment is used instead; for example ".../files/report" gives
        // "report.bin" and is replaced by "report".
        String fileName = URLUtil.guessFileName(url, null, null);
        if (fileName.endsWith(".bin")) {
            fileName = url.substring(url.lastIndexOf('/') + 1);
        }
        // This derivation matches `getFilePath` and `downloadFile`, so all three resolve the same
        // file in the public Downloads folder for a given URL.
        Uri destinationUri = Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        Uri fileUri = Uri.withAppendedPath(destinationUri, fileName);

        File file = new File(fileUri.getPath());
        return file.exists();
    }

    public Uri getFilePath(String url) {
        String fileName = URLUtil.guessFileName(url, null, null);
        if (fileName.endsWith(".bin")) {
            fileName = url.substring(url.lastIndexOf('/') + 1);
        }
        Uri destinationUri = Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        Uri fileUri = Uri.withAppendedPath(destinationUri, fileName);

        File file = new File(fileUri.getPath());

        // The file is wrapped in a content URI through `FileProvider`, so it can be passed to
        // other apps; the authority string has to match a provider declared in the manifest, or
        // this call throws.
        return FileProvider.getUriForFile(this, "com.svm.elitesuite.core",
                file);
    }

    public void downloadFile(String url) {
        String fileName = URLUtil.guessFileName(url, null, null);

        if (fileName.endsWith(".bin")) {
            fileName = url.substring(url.lastIndexOf('/') + 1);
        }

        Uri destinationUri = Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        Uri fileUri = Uri.withAppendedPath(destinationUri, fileName);

        File file = new File(fileUri.getPath());


        printLog("downloadAPk", " file:" + file.getAbsolutePath());

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(getResources().getString(R.string.app_name));
        request.allowScanningByMediaScanner();
        // The system notification is shown while the download runs and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // The destination is the same Downloads path that `isFileExists` and `getFilePath`
        // compute, so they find the file once it is written.
        request.setDestinationUri(fileUri);

        final DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // The id returned by `enqueue` is the only handle the polling thread uses to query this
        // download.
        final long downloadId = manager.enqueue(request);

        printLog("downloadAPk", " downloadId:" + downloadId);


        // polls the download manager until the download succeeds or fails
        new Thread(new Runnable() {

            @Override
            public void run() {

                boolean downloading = true;

                // The loop ends on success, on failure, or when the query no longer returns the
                // download; an exception leaves `downloading` unchanged, so the loop queries
                // again.
                while (downloading) {
                    Cursor cursor = null;
                    try {
                        DownloadManager.Query q = new DownloadManager.Query();
                        q.setFilterById(downloadId);

                        cursor = manager.query(q);
                        // A missing row means the download was removed from the manager, so
                        // polling stops.
                        if (cursor == null || cursor.getCount() == 0) {
                            downloading = false;
                            continue;
                        }
                        cursor.moveToFirst();
                        int bytes_downloaded = cursor.getInt(cursor
                                .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));

                        int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                        // The percentage is the ratio of downloaded to total bytes truncated to an
                        // int; for example 512 of 2048 bytes gives 0.25, so 25 and "25%
                        // Downloading...".
                        float progress = (float) bytes_downloaded / (float) bytes_total;
                        int dl_progress_final = (int) ((progress) * 100);

                        String statustext = dl_progress_final + "% Downloading...";

                        int dl_status_index = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        // Only success and failure are final; pending and paused change only the
                        // logged status text.
                        if (cursor.getInt(dl_status_index) == DownloadManager.STATUS_SUCCESSFUL || cursor.getInt(dl_status_index) == DownloadManager.STATUS_FAILED) {
                            downloading = false;
                        } else if (cursor.getInt(dl_status_index) == DownloadManager.STATUS_PENDING) {
                            statustext = "Updating...";
                        } else if (cursor.getInt(dl_status_index) == DownloadManager.STATUS_PAUSED) {
                            statustext = dl_progress_final + "% Downloading Pause";
                        }
                        printLog("downloadAPk", statustext);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });


                        if (!downloading) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The cursor is closed on every pass, whether the pass returned early,
                        // finished normally or threw.
                        if (cursor != null)
                            cursor.close();
                    }
                }

            }
        }).start();
    }

}
