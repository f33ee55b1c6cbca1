/*
 * Builds and drives a side navigation drawer: a fixed set of menu rows that open other screens, a
 * header that shows the branch name and a background image, an app version label, and a list of
 * web links. initializeComponent binds the views, registers a drawer listener on the host's
 * DrawerLayout and highlights the row that matches the host activity. Row taps go through onClick
 * to one of the goTo methods, which close the drawer before starting the target activity.
 * Base-class hooks then refresh the header and links (loggedInUserUpdate), the unread badges
 * (notificationListUpdate) and which rows are shown and what they are titled (sideMenuUpdate). The
 * host activity must be an AppBaseActivity, because many paths cast getActivity() or getContext()
 * to it.
 */
package com.app.ui.main.parent.navmenu;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import com.app.model.NotificationCount;
import com.app.model.SideMenuModel;
import com.app.model.StudentModel;
import com.app.model.UserModel;
import com.app.model.WebLinkModel;
import com.app.ui.dialogs.LogOutDialog;
import com.app.ui.main.parent.alert.AlertActivity;
import com.app.ui.main.parent.attendance.AttendanceActivity;
import com.app.ui.main.parent.chat.teacher_list.ChatListActivity;
import com.app.ui.main.parent.class_test.ClassTestActivity;
import com.app.ui.main.parent.dashboard.MainActivity;
import com.app.ui.main.parent.diary.DiaryActivity;
import com.app.ui.main.parent.downloads.DownloadActivity;
import com.app.ui.main.parent.examination.ExaminationActivity;
import com.app.ui.main.parent.faculty.FacultyActivity;
import com.app.ui.main.parent.fee.FeeActivity;
import com.app.ui.main.parent.gallery.GalleryActivity;
import com.app.ui.main.parent.hostal.HostelActivity;
import com.app.ui.main.parent.library.LibraryActivity;
import com.app.ui.main.parent.live_class.LiveClassActivity;
import com.app.ui.main.parent.navmenu.adapter.NavMenuAdapter;
import com.app.ui.main.parent.notification.NotificationActivity;
import com.app.ui.main.parent.profile.ProfileActivity;
import com.app.ui.main.parent.review.ReviewSubjectActivity;
import com.app.ui.main.parent.set_password.PasswordUpdateActivity;
import com.app.ui.main.parent.syllabus_progress.SyllabusProgressActivity;
import com.app.ui.main.parent.timeTable.TimeTableActivity;
import com.app.ui.main.parent.transport.TransportActivity;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

import ru.nikartm.support.ImageBadgeView;

/**
 * Both the fixed rows and the recycler view hold state that is only usable after
 * initializeComponent has bound it, so the public methods below assume that binding has already
 * happened.
 */
public class NavMenuFragment extends AppBaseFragment {

    /**
     * The web links shown in the recycler view. This same list object is handed to the adapter,
     * and loggedInUserUpdate refills it in place. The click handler reads it by adapter position,
     * so its order must match what the adapter displays.
     */
    private final List<WebLinkModel> list = new ArrayList<>();
    /**
     * The ll_ fields are the tappable rows, the tv_ fields are their title labels and the iv_
     * fields are badge views. Each group is filled by findViewById in initializeComponent, and
     * each is null until then.
     */
    TextView tv_name, tv_email, tv_home, tv_downloads, tv_review, tv_faculty, tv_timeTable;
    ImageView iv_background;
    LinearLayout ll_home, ll_profile, ll_attendance, ll_timeTable, ll_downloads, ll_review, ll_faculty;

    LinearLayout ll_fee, ll_library, ll_hostel, ll_transport, ll_examination, ll_class_test, ll_gallery, ll_notification, ll_chat;
    TextView tv_fee, tv_library, tv_hostel, tv_transport, tv_examination, tv_class_test, tv_gallery, tv_notification, tv_chat;

    private RecyclerView recycler_view;
    private View view_line;
    private NavMenuAdapter adapter;

    LinearLayout ll_logout;
    TextView tv_profile, tv_attendance, tv_app_version;
    DrawerLayout drawerLayout;

    /**
     * Unread-count badges. notificationListUpdate fills each one from its own counter and hides it
     * when that counter is zero or less.
     */
    private ImageBadgeView iv_attendance_count, iv_hostel_count, iv_library_count, iv_class_test_count, iv_examination_count, iv_transport_count, iv_fee_count, iv_timeTable_count, iv_faculty_count, iv_gallery_count, iv_diary_count, iv_notification_count, iv_chat_count;


    LinearLayout ll_diary, ll_alert, ll_set_password, ll_delete_account;
    TextView tv_diary, tv_alert, tv_set_password;
    private ImageBadgeView iv_alert_count;

    LinearLayout ll_live_class;
    TextView tv_live_class;
    private ImageBadgeView iv_live_class_count;

    LinearLayout ll_syllabus_progress;
    TextView tv_syllabus_progress;
    private ImageBadgeView iv_syllabus_progress_count;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_nav_menu;
    }

    /**
     * Binds every view and wires the listeners, then fills the header, the version label and the
     * web link list. If the drawer layout cannot be found it returns before binding anything, and
     * the rest of the class uses a null drawerLayout as the sign that the views are unbound.
     */
    @Override
    public void initializeComponent() {
        super.initializeComponent();
        // Without an activity or a root view none of the findViewById calls below can work, so
        // binding is skipped entirely.
        if (getActivity() == null || getView() == null) return;
        drawerLayout = getActivity().findViewById(R.id.drawer_layout);
        if (drawerLayout == null) return;
        // Removing the listener before adding it keeps a single registration on the drawer if this
        // method runs more than once against the same DrawerLayout. Otherwise the slide animation
        // logic would fire twice.
        drawerLayout.removeDrawerListener(drawerListener);
        drawerLayout.addDrawerListener(drawerListener);

        tv_name = getView().findViewById(R.id.tv_name);
        tv_email = getView().findViewById(R.id.tv_email);
        iv_background = getView().findViewById(R.id.iv_background);

        ll_home = getView().findViewById(R.id.ll_home);
        ll_profile = getView().findViewById(R.id.ll_profile);
        ll_attendance = getView().findViewById(R.id.ll_attendance);
        ll_timeTable = getView().findViewById(R.id.ll_timeTable);
        ll_downloads = getView().findViewById(R.id.ll_downloads);
        ll_review = getView().findViewById(R.id.ll_review);
        ll_faculty = getView().findViewById(R.id.ll_faculty);
        ll_fee = getView().findViewById(R.id.ll_fee);
        ll_library = getView().findViewById(R.id.ll_library);
        ll_hostel = getView().findViewById(R.id.ll_hostel);
        ll_transport = getView().findViewById(R.id.ll_transport);
        ll_examination = getView().findViewById(R.id.ll_examination);
        ll_class_test = getView().findViewById(R.id.ll_class_test);
        ll_gallery = getView().findViewById(R.id.ll_gallery);
        ll_notification = getView().findViewById(R.id.ll_notification);
        ll_chat = getView().findViewById(R.id.ll_chat);
        ll_diary = getView().findViewById(R.id.ll_diary);
        ll_alert = getView().findViewById(R.id.ll_alert);
        ll_set_password = getView().findViewById(R.id.ll_set_password);

        ll_delete_account = getView().findViewById(R.id.ll_delete_account);

        ll_live_class = getView().findViewById(R.id.ll_live_class);
        ll_syllabus_progress = getView().findViewById(R.id.ll_syllabus_progress);
        ll_logout = getView().findViewById(R.id.ll_logout);

        tv_home = getView().findViewById(R.id.tv_home);
        tv_profile = getView().findViewById(R.id.tv_profile);
        tv_attendance = getView().findViewById(R.id.tv_attendance);
        tv_timeTable = getView().findViewById(R.id.tv_timeTable);
        tv_downloads = getView().findViewById(R.id.tv_downloads);
        tv_review = getView().findViewById(R.id.tv_review);
        tv_faculty = getView().findViewById(R.id.tv_faculty);
        tv_fee = getView().findViewById(R.id.tv_fee);
        tv_library = getView().findViewById(R.id.tv_library);
        tv_hostel = getView().findViewById(R.id.tv_hostel);
        tv_transport = getView().findViewById(R.id.tv_transport);
        tv_examination = getView().findViewById(R.id.tv_examination);
        tv_class_test = getView().findViewById(R.id.tv_class_test);
        tv_gallery = getView().findViewById(R.id.tv_gallery);
        tv_notification = getView().findViewById(R.id.tv_notification);
        tv_chat = getView().findViewById(R.id.tv_chat);
        tv_diary = getView().findViewById(R.id.tv_diary);
        tv_alert = getView().findViewById(R.id.tv_alert);
        tv_set_password = getView().findViewById(R.id.tv_set_password);
        tv_live_class = getView().findViewById(R.id.tv_live_class);
        tv_syllabus_progress = getView().findViewById(R.id.tv_syllabus_progress);

        iv_diary_count = getView().findViewById(R.id.iv_diary_count);
        iv_live_class_count = getView().findViewById(R.id.iv_live_class_count);
        iv_syllabus_progress_count = getView().findViewById(R.id.iv_syllabus_progress_count);
        iv_notification_count = getView().findViewById(R.id.iv_notification_count);
        iv_alert_count = getView().findViewById(R.id.iv_alert_count);
        iv_chat_count = getView().findViewById(R.id.iv_chat_count);
        iv_gallery_count = getView().findViewById(R.id.iv_gallery_count);
        iv_faculty_count = getView().findViewById(R.id.iv_faculty_count);
        iv_timeTable_count = getView().findViewById(R.id.iv_timeTable_count);
        iv_fee_count = getView().findViewById(R.id.iv_fee_count);
        iv_examination_count = getView().findViewById(R.id.iv_examination_count);
        iv_class_test_count = getView().findViewById(R.id.iv_class_test_count);
        iv_transport_count = getView().findViewById(R.id.iv_transport_count);
        iv_hostel_count = getView().findViewById(R.id.iv_hostel_count);
        iv_library_count = getView().findViewById(R.id.iv_library_count);
        iv_attendance_count = getView().findViewById(R.id.iv_attendance_count);

        // The chat row is shown by default here. A later sideMenuUpdate entry with ID "CHAT" can
        // still hide it.
        updateViewVisibility(ll_chat, View.VISIBLE);

        ll_home.setOnClickListener(this);
        ll_profile.setOnClickListener(this);
        ll_attendance.setOnClickListener(this);
        ll_timeTable.setOnClickListener(this);
        ll_downloads.setOnClickListener(this);
        ll_review.setOnClickListener(this);
        ll_faculty.setOnClickListener(this);
        ll_fee.setOnClickListener(this);
        ll_library.setOnClickListener(this);
        ll_hostel.setOnClickListener(this);
        ll_transport.setOnClickListener(this);
        ll_examination.setOnClickListener(this);
        ll_class_test.setOnClickListener(this);
        ll_gallery.setOnClickListener(this);
        ll_notification.setOnClickListener(this);
        ll_chat.setOnClickListener(this);
        ll_diary.setOnClickListener(this);
        ll_alert.setOnClickListener(this);
        ll_set_password.setOnClickListener(this);
        ll_delete_account.setOnClickListener(this);
        ll_live_class.setOnClickListener(this);
        ll_syllabus_progress.setOnClickListener(this);
        ll_logout.setOnClickListener(this);
        // tv_app_version is bound here, just before getVersionCode, which writes into it.
        tv_app_version = getView().findViewById(R.id.tv_app_version);
        // All three calls below depend on the views bound above: the version label, the header
        // name and image, and the recycler view.
        getVersionCode();
        setUserData();
        initRecyclerView();

        // Highlights the row for whichever screen hosts this drawer, checking the host's class in
        // order and stopping at the first match. If the host matches none of them, no row is
        // activated. The cast requires the host to be an AppBaseActivity.
        if ((AppBaseActivity) getActivity() instanceof MainActivity) {
            updateSelected(ll_home);
        } else if ((AppBaseActivity) getActivity() instanceof ProfileActivity) {
            updateSelected(ll_profile);
        } else if ((AppBaseActivity) getActivity() instanceof AttendanceActivity) {
            updateSelected(ll_attendance);
        } else if ((AppBaseActivity) getActivity() instanceof TimeTableActivity) {
            updateSelected(ll_timeTable);
        } else if ((AppBaseActivity) getActivity() instanceof DownloadActivity) {
            updateSelected(ll_downloads);
        } else if ((AppBaseActivity) getActivity() instanceof ReviewSubjectActivity) {
            updateSelected(ll_review);
        } else if ((AppBaseActivity) getActivity() instanceof FacultyActivity) {
            updateSelected(ll_faculty);
        } else if ((AppBaseActivity) getActivity() instanceof FeeActivity) {
            updateSelected(ll_fee);
        } else if ((AppBaseActivity) getActivity() instanceof LibraryActivity) {
            updateSelected(ll_library);
        } else if ((AppBaseActivity) getActivity() instanceof HostelActivity) {
            updateSelected(ll_hostel);
        } else if ((AppBaseActivity) getActivity() instanceof TransportActivity) {
            updateSelected(ll_transport);
        } else if ((AppBaseActivity) getActivity() instanceof ExaminationActivity) {
            updateSelected(ll_examination);
        } else if ((AppBaseActivity) getActivity() instanceof ClassTestActivity) {
            updateSelected(ll_class_test);
        } else if ((AppBaseActivity) getActivity() instanceof GalleryActivity) {
            updateSelected(ll_gallery);
        } else if ((AppBaseActivity) getActivity() instanceof NotificationActivity) {
            updateSelected(ll_notification);
        } else if ((AppBaseActivity) getActivity() instanceof ChatListActivity) {
            updateSelected(ll_chat);
        } else if ((AppBaseActivity) getActivity() instanceof DiaryActivity) {
            updateSelected(ll_diary);
        } else if ((AppBaseActivity) getActivity() instanceof AlertActivity) {
            updateSelected(ll_alert);
        } else if ((AppBaseActivity) getActivity() instanceof PasswordUpdateActivity) {
            updateSelected(ll_set_password);
        } else if ((AppBaseActivity) getActivity() instanceof LiveClassActivity) {
            updateSelected(ll_live_class);
        } else if ((AppBaseActivity) getActivity() instanceof SyllabusProgressActivity) {
            updateSelected(ll_syllabus_progress);
        }
    }

    /**
     * Overwrites the header label that setUserData normally fills with the branch name. It needs
     * tv_name to be bound, so it must only be called after initializeComponent has completed.
     */
    public void setHeader_name(String name) {
        tv_name.setText(name);
    }

    /**
     * Sets up the web link list with a vertical layout manager and attaches the item click
     * handling. It is called at the end of initializeComponent, after getView() has been checked
     * for null there.
     */
    private void initRecyclerView() {
        // view_line is the divider whose visibility loggedInUserUpdate toggles, depending on
        // whether any links exist.
        view_line = getView().findViewById(R.id.view_line);

        //init recycler view
        recycler_view = getView().findViewById(R.id.recycler_view_menu);
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        // The adapter starts with whatever list holds at this point, which may be empty. Content
        // only appears after loggedInUserUpdate refills the list and calls notifyDataSetChanged.
        adapter = new NavMenuAdapter(list);
        recycler_view.setAdapter(adapter);
        recycler_view.setNestedScrollingEnabled(true);

        // ItemClickSupport reports the tapped position and view. The handler only acts when that
        // view's id is ll_nav_maneu, and every other id falls through the switch and does nothing.
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                // The position indexes the shared list directly, so it relies on the adapter
                // showing list in the same order.
                WebLinkModel model = list.get(position);
                if (model == null) return;
                switch (v.getId()) {
                    case R.id.ll_nav_maneu:
                        boolean isValid = URLUtil.isValidUrl(model.getUrl()) && Patterns.WEB_URL.matcher(model.getUrl()).matches();
                        if (!isValid) {
                            showErrorMsg("Invalid Url.");
                            return;
                        }
                        // Links flagged as self open inside the app's web view screen, with the
                        // address passed under the "DATA" key. All other links go to whatever
                        // external app handles ACTION_VIEW for that address.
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
                            // If no installed app can handle the address, startActivity throws.
                            // The exception is caught and printed, so the tap simply has no
                            // effect.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(model.getUrl()));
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
     * Fills the header from the stored user: the branch name goes into tv_name, and the menu image
     * is loaded into iv_background. If there is no user model, the header is left as it was. It is
     * called from initializeComponent, onResume and loggedInUserUpdate.
     */
    private void setUserData() {
        UserModel userModel = getUserModel();
        if (userModel != null) {
            tv_name.setText(userModel.getBranchName());
            printLog("EEEEE------------------Branch Name   ", userModel.getBranchName());
            String imageUrl = userModel.getMemuImage();
            printLog("EEEEE------------------imageUrl   ", imageUrl);
            // A usable image address is loaded through the host's image loader, with menu_head_bg
            // as the fallback drawable. Without one, the fallback drawable is set directly so that
            // an earlier image does not remain.
            if (isValidString(imageUrl)) {
                ((AppBaseActivity) getActivity()).loadImage(this, iv_background, null, imageUrl, R.drawable.menu_head_bg);
            } else {
                iv_background.setImageResource(R.drawable.menu_head_bg);
            }
        }
    }

    /**
     * Shows the app's versionName, not its numeric version code. For example, a versionName of
     * "2.3.1" is shown as "Version 2.3.1". Looking up the app's own package should succeed, but
     * NameNotFoundException is still caught because the API declares it.
     */
    private void getVersionCode() {
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String version = pInfo.versionName;
            tv_app_version.setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the drawer. If closeDrawer reports that it closed an open drawer, the method stops
     * there; otherwise it opens the panel with id fragment_navigation_drawer. drawerLayout must
     * already be set by initializeComponent.
     */
    public void handleDrawer() {
        if (closeDrawer()) return;
        if (getActivity() == null) return;
        drawerLayout.openDrawer(getActivity().findViewById(R.id.fragment_navigation_drawer));
    }

    /**
     * Returns true only when the navigation panel was open and has now been closed, and false when
     * it was already closed or there is no activity. closeDrawers closes every drawer in the
     * layout, not just this panel.
     */
    public boolean closeDrawer() {
        if (getActivity() == null) return false;
        if (drawerLayout.isDrawerOpen(getActivity().findViewById(R.id.fragment_navigation_drawer))) {
            drawerLayout.closeDrawers();
            return true;
        }
        return false;
    }

    /**
     * Routes a row tap to its destination by view id, then marks the tapped view as selected. Most
     * rows call a goTo method that closes the drawer first. Logout opens a confirmation dialog,
     * and delete account opens a web page.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // If the drawer is already hosted by the dashboard, tapping Home only closes the
            // drawer. From any other screen, the dashboard is started as a fresh task.
            case R.id.ll_home:
                if ((AppBaseActivity) getActivity() instanceof MainActivity) {
                    closeDrawer();
                } else goToDashboardActivity(null);
                break;
            case R.id.ll_profile:
                goToProfileActivity(null);
                break;
            case R.id.ll_attendance:
                goToAttendanceActivity(null);
                break;
            case R.id.ll_timeTable:
                goToTimeTableActivity(null);
                break;
            case R.id.ll_downloads:
                goToDownloadActivity(null);
                break;
            case R.id.ll_review:
                goToReviewSubjectActivity(null);
                break;
            case R.id.ll_faculty:
                goToFacultyActivity(null);
                break;
            case R.id.ll_fee:
                goToFeeActivity(null);
                break;
            case R.id.ll_library:
                goToLibraryActivity(null);
                break;
            case R.id.ll_hostel:
                goToHostalActivity(null);
                break;
            case R.id.ll_transport:
                goToTransportActivity(null);
                break;
            case R.id.ll_examination:
                goToExaminationActivity(null);
                break;
            case R.id.ll_class_test:
                goToClassTestActivity(null);
                break;
            case R.id.ll_gallery:
                goToGalleryActivity(null);
                break;
            case R.id.ll_notification:
                goToNotificationActivity(null);
                break;
            case R.id.ll_chat:
                goToChatActivity(null);
                break;
            case R.id.ll_diary:
                goToDiaryActivity(null);
                break;
            case R.id.ll_alert:
                goToAlertActivity(null);
                break;
            case R.id.ll_set_password:
                goToPasswordUpdateActivity(null);
                break;
            // Opens the account deactivation page in the in-app web view. It needs a context, a
            // stored user and that user's student model. If any of them is missing, nothing opens,
            // but the row is still marked selected below.
            case R.id.ll_delete_account:
                if (getContext() != null) {
                    UserModel ur = getUserModel();
                    if (ur != null) {
                        StudentModel model = ur.getStudentModel();
                        if (model != null) {
                            String id = model.getId();
                            Bundle bundle2 = new Bundle();
                            // The web view screen receives its title under "DATA1" and the address
                            // under "DATA". The address is the fixed deactivation page with the
                            // student's id appended as the UserId query value.
                            bundle2.putString("DATA1", getResources().getString(R.string.delete_account));
                            bundle2.putString("DATA", "https://school-portal.example/Account/DeactiveAccount?UserId=" + id);
                            ((AppBaseActivity) getContext()).goToWebViewActivity(bundle2);
                        }
                    }
                }
                break;
            // Logout does not navigate directly. It only shows a confirmation dialog, and
            // addLogOutDialog decides what happens next.
            case R.id.ll_logout:
                addLogOutDialog();
                break;
            case R.id.ll_live_class:
                goToLiveClassActivity(null);
                break;
            case R.id.ll_syllabus_progress:
                goToSyllabusProgressActivity(null);
                break;
        }
        // This runs after every branch, including logout and delete account, so the tapped row is
        // activated even when no new screen opens.
        updateSelected(v);
    }

    /**
     * Single-selection highlight: clears the activated state on the fixed rows listed here, then
     * activates the given view. Row backgrounds that react to the activated state then show which
     * screen is current.
     */
    private void updateSelected(View v) {
        ll_home.setActivated(false);
        ll_profile.setActivated(false);
        ll_attendance.setActivated(false);
        ll_timeTable.setActivated(false);
        ll_downloads.setActivated(false);
        ll_faculty.setActivated(false);
        ll_fee.setActivated(false);
        ll_library.setActivated(false);
        ll_hostel.setActivated(false);
        ll_transport.setActivated(false);
        ll_examination.setActivated(false);
        ll_gallery.setActivated(false);
        ll_notification.setActivated(false);
        ll_chat.setActivated(false);
        ll_diary.setActivated(false);
        ll_alert.setActivated(false);
        ll_set_password.setActivated(false);

        v.setActivated(true);
    }

    /**
     * Starts the dashboard as the root of a new task, after closing the drawer so that it is not
     * left open.
     */
    private void goToDashboardActivity(Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), MainActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // CLEAR_TASK together with NEW_TASK discards the existing task, so the dashboard becomes
        // the only screen and Back leaves the app instead of returning to earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        if (getActivity() == null) return;
        // overridePendingTransition must be called right after startActivity so that the alpha
        // fade replaces the default transition for this switch.
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    /**
     * Standard navigation shape: close the drawer, build an explicit intent, attach the optional
     * extras, start the screen on top of the current one, then apply the fade. Every caller in
     * onClick passes a null bundle, so no extras are added.
     */
    private void goToProfileActivity(Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToAttendanceActivity(Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), AttendanceActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToTimeTableActivity(Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), TimeTableActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    /**
     * Unlike most goTo methods, this one has no overridePendingTransition call after
     * startActivity, so the platform's default transition plays.
     */
    private void goToDownloadActivity(Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), DownloadActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) return;
    }

    /**
     * Same as goToDownloadActivity: it starts the screen with the platform's default transition
     * rather than the alpha fade.
     */
    private void goToReviewSubjectActivity(Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), ReviewSubjectActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) return;
    }

    private void goToFacultyActivity(Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), FacultyActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToFeeActivity(Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), FeeActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToLibraryActivity(Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), LibraryActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToHostalActivity(Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), HostelActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToTransportActivity(Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), TransportActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToExaminationActivity(Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), ExaminationActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToClassTestActivity(Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), ClassTestActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToGalleryActivity(Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), GalleryActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToNotificationActivity(Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), NotificationActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    /**
     * Opens the chat list screen, whose row visibility is controlled by the "CHAT" entry in
     * sideMenuUpdate.
     */
    private void goToChatActivity(Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), ChatListActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToDiaryActivity(Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), DiaryActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToAlertActivity(Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), AlertActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToPasswordUpdateActivity(Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), PasswordUpdateActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    /**
     * Opens the live class screen. Its row is keyed "LIVECLASS" in sideMenuUpdate, and its badge
     * comes from getLiveClass in notificationListUpdate.
     */
    private void goToLiveClassActivity(Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), LiveClassActivity.class);
        if (bundle != null) { 
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    /**
     * Opens the syllabus progress screen. Its row is keyed "LMS" in sideMenuUpdate, and its badge
     * count comes from getLMS in notificationListUpdate.
     */
    private void goToSyllabusProgressActivity(Bundle bundle) {
        closeDrawer();
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), SyllabusProgressActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) return;
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    /**
     * Shows a confirmation dialog, passing the prompt text under "message". Only a positive answer
     * reaches the host's callLogout.
     */
    private void addLogOutDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("message", "Are you sure want to logout?");
        LogOutDialog logOutDialog = LogOutDialog.getInstance(bundle);
        logOutDialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any other button, such as the negative one, only closes the dialog.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    ((AppBaseActivity) getActivity()).callLogout();
                }
                // Dismissing the dialog here covers both outcomes, so it never stays on screen
                // after a choice.
                dialog.dismiss();
            }
        });
        // Uses the fragment's child fragment manager, so the dialog is tied to this fragment. The
        // tag names the dialog instance.
        logOutDialog.show(getChildFm(), "LogOutDialog");
    }

    /**
     * Handles only request code 104. A message is shown as a toast only when the result is
     * RESULT_OK (-1), an intent is present and its "message" extra is not blank. For example, a
     * message made only of spaces is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 104) {
            if (resultCode == -1 && data != null) {
                String msg = data.getStringExtra("message");
                if (msg != null && !msg.trim().isEmpty()) {
                    showCustomToast(msg);
                }
            }
        }
    }

    /**
     * Plays the menu's layout animation once each time the drawer starts opening, using needAnim
     * as a one-shot flag that is re-armed when the drawer closes.
     */
    DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            // A slide offset runs from 0 (closed) to 1 (open). The animation starts at the first
            // slide event above 0.1; for example, 0.05 does nothing and 0.12 triggers it. Clearing
            // needAnim stops later slide events in the same opening from restarting it.
            if (needAnim && slideOffset > 0.1) {
                needAnim = false;
                ViewGroup vg = getView().findViewById(R.id.ll_data_lay);
                vg.startLayoutAnimation();
            }
        }

        @Override
        public void onDrawerOpened(@NonNull View drawerView) {

        }

        @Override
        public void onDrawerClosed(@NonNull View drawerView) {
            // Closing re-arms the flag so that the next opening animates again.
            needAnim = true;
        }

        @Override
        public void onDrawerStateChanged(int newState) {

        }
    };

    /**
     * Starts out true, so the first opening after creation animates.
     */
    boolean needAnim = true;

    /**
     * Registers this fragment as a listener on the user preferences while it is visible, and
     * refreshes the header in case the stored user changed while paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Removing before adding prevents a duplicate registration if the fragment is resumed
        // again without an onPause in between.
        getUserPrefs().removeListener(this);
        getUserPrefs().addListener(this);
        // A null drawerLayout means initializeComponent returned before binding the views, so
        // setUserData would have no tv_name to write to.
        if (drawerLayout == null) return;
        setUserData();
    }

    /**
     * Unregisters the listener that onResume added, so preference updates do not reach this
     * fragment while it is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        getUserPrefs().removeListener(this);
    }

    /**
     * Refreshes the header, then replaces the web link list with the links from the new user and
     * redraws the recycler view. userModel must not be null, because getWebLink is called on it.
     */
    @Override
    public void loggedInUserUpdate(UserModel userModel) {
        super.loggedInUserUpdate(userModel);
        setUserData();
        List<WebLinkModel> weblinks = userModel.getWebLink();
        // The list is cleared before the null check, so a user with no web links ends up with an
        // empty list. The adapter refresh and the divider update below still run in that case.
        list.clear();
        if (weblinks != null) list.addAll(weblinks);
        if (adapter != null) adapter.notifyDataSetChanged();
        // The divider is shown when there is at least one link. With zero links it becomes
        // INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (list.size() > 0) {
            updateViewVisibility(view_line, View.VISIBLE);
        } else {
            updateViewVisibility(view_line, View.INVISIBLE);
        }
    }

    /**
     * Updates every badge from its own counter: a count above zero is written to the badge and the
     * badge is shown, and zero or less hides the badge completely. For example, a diary count of 4
     * shows a badge of 4, and a count of 0 removes it.
     */
    @Override
    public void notificationListUpdate(NotificationCount notificationCount) {
        super.notificationListUpdate(notificationCount);
        // When no count object arrives, every badge keeps its previous value and visibility.
        if (notificationCount != null) {
            if (notificationCount.getDiary() > 0) {
                iv_diary_count.setBadgeValue(notificationCount.getDiary());
                updateViewVisibility(iv_diary_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_diary_count, View.GONE);
            }
            if (notificationCount.getLiveClass() > 0) {
                iv_live_class_count.setBadgeValue(notificationCount.getLiveClass());
                updateViewVisibility(iv_live_class_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_live_class_count, View.GONE);
            }
            // The LMS counter feeds the syllabus progress badge, matching the "LMS" key that
            // sideMenuUpdate uses for that row.
            if (notificationCount.getLMS() > 0) {
                iv_syllabus_progress_count.setBadgeValue(notificationCount.getLMS());
                updateViewVisibility(iv_syllabus_progress_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_syllabus_progress_count, View.GONE);
            }
            if (notificationCount.getNotification() > 0) {
                iv_notification_count.setBadgeValue(notificationCount.getNotification());
                updateViewVisibility(iv_notification_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_notification_count, View.GONE);
            }
            if (notificationCount.getAlert() > 0) {
                iv_alert_count.setBadgeValue(notificationCount.getAlert());
                updateViewVisibility(iv_alert_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_alert_count, View.GONE);
            }
            if (notificationCount.getChat() > 0) {
                iv_chat_count.setBadgeValue(notificationCount.getChat());
                updateViewVisibility(iv_chat_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_chat_count, View.GONE);
            }
            if (notificationCount.getGallery() > 0) {
                iv_gallery_count.setBadgeValue(notificationCount.getGallery());
                updateViewVisibility(iv_gallery_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_gallery_count, View.GONE);
            }
            if (notificationCount.getFaculty() > 0) {
                iv_faculty_count.setBadgeValue(notificationCount.getFaculty());
                updateViewVisibility(iv_faculty_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_faculty_count, View.GONE);
            }
            if (notificationCount.getTimeTable() > 0) {
                iv_timeTable_count.setBadgeValue(notificationCount.getTimeTable());
                updateViewVisibility(iv_timeTable_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_timeTable_count, View.GONE);
            }
            if (notificationCount.getFee() > 0) {
                iv_fee_count.setBadgeValue(notificationCount.getFee());
                updateViewVisibility(iv_fee_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_fee_count, View.GONE);
            }
            // The exam counter drives the examination row's badge, and the test counter below
            // drives the class test row's badge.
            if (notificationCount.getExam() > 0) {
                iv_examination_count.setBadgeValue(notificationCount.getExam());
                updateViewVisibility(iv_examination_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_examination_count, View.GONE);
            }
            if (notificationCount.getTest() > 0) {
                iv_class_test_count.setBadgeValue(notificationCount.getTest());
                updateViewVisibility(iv_class_test_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_class_test_count, View.GONE);
            }
            if (notificationCount.getTransport() > 0) {
                iv_transport_count.setBadgeValue(notificationCount.getTransport());
                updateViewVisibility(iv_transport_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_transport_count, View.GONE);
            }
            if (notificationCount.getHostel() > 0) {
                iv_hostel_count.setBadgeValue(notificationCount.getHostel());
                updateViewVisibility(iv_hostel_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_hostel_count, View.GONE);
            }
            if (notificationCount.getLibrary() > 0) {
                iv_library_count.setBadgeValue(notificationCount.getLibrary());
                updateViewVisibility(iv_library_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_library_count, View.GONE);
            }
            if (notificationCount.getAttendance() > 0) {
                iv_attendance_count.setBadgeValue(notificationCount.getAttendance());
                updateViewVisibility(iv_attendance_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_attendance_count, View.GONE);
            }
        }
    }

    /**
     * Applies server-driven menu settings: each entry can hide or show one row and set its title.
     * lst must not be null, and each non-null entry must have a non-null ID, because size() and
     * equalsIgnoreCase are called on them without checks.
     */
    @Override
    public void sideMenuUpdate(List<SideMenuModel> lst) {
        super.sideMenuUpdate(lst);
        // A non-empty list is applied entry by entry. Rows with no matching entry keep whatever
        // visibility and title they already had. An empty list instead makes every configurable
        // row visible and leaves the titles unchanged.
        if (lst.size() > 0) {
            for (int i = 0; i < lst.size(); i++) {
                SideMenuModel model = lst.get(i);
                // Null entries are skipped. Each entry is compared with every key in turn, and
                // since the keys are distinct, at most one row changes per entry. If the same ID
                // appears twice, the later entry wins.
                if (model != null) {
                    boolean status = model.isVisiable();
                    // IDs are matched without regard to case. For example, an entry with ID "fee",
                    // visible set to false and title "Fees" hides the fee row and relabels it
                    // "Fees".
                    if (model.getID().equalsIgnoreCase("HOME")) {
                        if (!status) {
                            updateViewVisibility(ll_home, View.GONE);
                        } else {
                            updateViewVisibility(ll_home, View.VISIBLE);
                        }
                        tv_home.setText(model.getTitle());
                    }
                    if (model.getID().equalsIgnoreCase("PROFILE")) {
                        if (!status) {
                            updateViewVisibility(ll_profile, View.GONE);
                        } else {
                            updateViewVisibility(ll_profile, View.VISIBLE);
                        }
                        tv_profile.setText(model.getTitle());
                    }
                    if (model.getID().equalsIgnoreCase("ATTENDANCE")) {
                        if (!status) updateViewVisibility(ll_attendance, View.GONE);
                        else updateViewVisibility(ll_attendance, View.VISIBLE);
                        tv_attendance.setText(model.getTitle());
                    }
                    if (model.getID().equalsIgnoreCase("DIARY")) {
                        if (!status) {
                            updateViewVisibility(ll_diary, View.GONE);
                        } else {
                            updateViewVisibility(ll_diary, View.VISIBLE);
                        }
                        tv_diary.setText(model.getTitle());
                    }
                    if (model.getID().equalsIgnoreCase("NOTIFICATION")) {
                        if (!status) {
                            updateViewVisibility(ll_notification, View.GONE);
                        } else {
                            updateViewVisibility(ll_notification, View.VISIBLE);
                        }
                        tv_notification.setText(model.getTitle());
                    }
                    if (model.getID().equalsIgnoreCase("ALERT")) {
                        if (!status) {
                            updateViewVisibility(ll_alert, View.GONE);
                        } else {
                            updateViewVisibility(ll_alert, View.VISIBLE);
                        }
                        tv_alert.setText(model.getTitle());
                    }
                    if (model.getID().equalsIgnoreCase("LIVECLASS")) {
                        if (!status) {
                            updateViewVisibility(ll_live_class, View.GONE);
                        } else {
                            updateViewVisibility(ll_live_class, View.VISIBLE);
                        }
                        tv_live_class.setText(model.getTitle());
                    }
                    if (model.getID().equalsIgnoreCase("LMS")) {
                        if (!status) {
                            updateViewVisibility(ll_syllabus_progress, View.GONE);
                        } else {
                            updateViewVisibility(ll_syllabus_progress, View.VISIBLE);
                        }
                        tv_syllabus_progress.setText(model.getTitle());
                    }
                    if (model.getID().equalsIgnoreCase("CHAT")) {
                        if (!status) {
                            updateViewVisibility(ll_chat, View.GONE);
                        } else {
                            updateViewVisibility(ll_chat, View.VISIBLE);
                        }
                        tv_chat.setText(model.getTitle());
                    }
                    if (model.getID().equalsIgnoreCase("GALLERY")) {
                        if (!status) {
                            updateViewVisibility(ll_gallery, View.GONE);
                        } else {
                            updateViewVisibility(ll_gallery, View.VISIBLE);
                        }
                        tv_gallery.setText(model.getTitle());
                    }
                    if (model.getID().equalsIgnoreCase("DOWNLOADS")) {
                        if (!status) {
                            updateViewVisibility(ll_downloads, View.GONE);
                        } else {
                            updateViewVisibility(ll_downloads, View.VISIBLE);
                        }
                        tv_downloads.setText(model.getTitle());
                    }
                    if (model.getID().equalsIgnoreCase("REVIEW")) {
                        if (!status) {
                            updateViewVisibility(ll_review, View.GONE);
                        } else {
                            updateViewVisibility(ll_review, View.VISIBLE);
                        }
                        tv_review.setText(model.getTitle());
                    }
                    if (model.getID().equalsIgnoreCase("FACULTY")) {
                        if (!status) {
                            updateViewVisibility(ll_faculty, View.GONE);
                        } else {
                            updateViewVisibility(ll_faculty, View.VISIBLE);
                        }
                        tv_faculty.setText(model.getTitle());
                    }
                    if (model.getID().equalsIgnoreCase("TIMETABLE")) {
                        if (!status) {
                            updateViewVisibility(ll_timeTable, View.GONE);
                        } else {
                            updateViewVisibility(ll_timeTable, View.VISIBLE);
                        }
                        tv_timeTable.setText(model.getTitle());
                    }

                    if (model.getID().equalsIgnoreCase("FEE")) {
                        if (!status) {
                            updateViewVisibility(ll_fee, View.GONE);
                        } else {
                            updateViewVisibility(ll_fee, View.VISIBLE);
                        }
                        tv_fee.setText(model.getTitle());
                    }
                    if (model.getID().equalsIgnoreCase("EXAM")) {
                        if (!status) {
                            updateViewVisibility(ll_examination, View.GONE);
                        } else {
                            updateViewVisibility(ll_examination, View.VISIBLE);
                        }
                        tv_examination.setText(model.getTitle());
                    }
                    if (model.getID().equalsIgnoreCase("CLASSTEST")) {
                        if (!status) {
                            updateViewVisibility(ll_class_test, View.GONE);
                        } else {
                            updateViewVisibility(ll_class_test, View.VISIBLE);
                        }
                        tv_class_test.setText(model.getTitle());
                    }
                    if (model.getID().equalsIgnoreCase("TRANSPORT")) {
                        if (!status) {
                            updateViewVisibility(ll_transport, View.GONE);
                        } else {
                            updateViewVisibility(ll_transport, View.VISIBLE);
                        }
                        tv_transport.setText(model.getTitle());
                    }
                    if (model.getID().equalsIgnoreCase("HOSTEL")) {
                        if (!status) {
                            updateViewVisibility(ll_hostel, View.GONE);
                        } else {
                            updateViewVisibility(ll_hostel, View.VISIBLE);
                        }
                        tv_hostel.setText(model.getTitle());
                    }
                    if (model.getID().equalsIgnoreCase("LIBRARY")) {
                        if (!status) {
                            updateViewVisibility(ll_library, View.GONE);
                        } else {
                            updateViewVisibility(ll_library, View.VISIBLE);
                        }
                        tv_library.setText(model.getTitle());
                    }
                    // The password row is the last key checked. The delete account and logout rows
                    // have no key here, so this method never hides them.
                    if (model.getID().equalsIgnoreCase("PASSWORD")) {
                        if (!status) {
                            updateViewVisibility(ll_set_password, View.GONE);
                        } else {
                            updateViewVisibility(ll_set_password, View.VISIBLE);
                        }
                        tv_set_password.setText(model.getTitle());
                    }
                }
            }
        } else {
            // Fallback when the server sends no entries: every row that has a key above is made
            // visible again.
            updateViewVisibility(ll_home, View.VISIBLE);
            updateViewVisibility(ll_profile, View.VISIBLE);
            updateViewVisibility(ll_attendance, View.VISIBLE);
            updateViewVisibility(ll_diary, View.VISIBLE);
            updateViewVisibility(ll_notification, View.VISIBLE);
            updateViewVisibility(ll_alert, View.VISIBLE);
            updateViewVisibility(ll_live_class, View.VISIBLE);
            updateViewVisibility(ll_syllabus_progress, View.VISIBLE);
            updateViewVisibility(ll_chat, View.VISIBLE);
            updateViewVisibility(ll_gallery, View.VISIBLE);
            updateViewVisibility(ll_downloads, View.VISIBLE);
            updateViewVisibility(ll_review, View.VISIBLE);
            updateViewVisibility(ll_faculty, View.VISIBLE);
            updateViewVisibility(ll_timeTable, View.VISIBLE);
            updateViewVisibility(ll_fee, View.VISIBLE);
            updateViewVisibility(ll_examination, View.VISIBLE);
            updateViewVisibility(ll_class_test, View.VISIBLE);
            updateViewVisibility(ll_transport, View.VISIBLE);
            updateViewVisibility(ll_hostel, View.VISIBLE);
            updateViewVisibility(ll_library, View.VISIBLE);
            updateViewVisibility(ll_set_password, View.VISIBLE);
        }
    }
}
