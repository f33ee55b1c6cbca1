/*
 * Base for teacher screens that wires up the toolbar, navigation drawer and student-selection
 * drawer fragments, routes toolbar clicks and the back key to those drawers, and keeps the push
 * notification listener registered only while the screen is resumed. On initialization it may run
 * a one-off in-app update check whose immediate or flexible mode comes from a remote config value
 * fetched first. It also offers helpers that locate, expose and download files in the public
 * Downloads folder, format dates, and request AWS user data, whose web response is stored on the
 * logged-in teacher.
 */
package com.app.ui.main.teacher;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.fcm.AppNotificationModel;
import com.app.model.TeacherModel;
import com.app.model.webrequestmodel.AwsRequestModel;
import com.app.model.webresponsemodel.AwsResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.teacher.apply_leave.ApplyLeaveActivity;
import com.app.ui.main.teacher.header.HeaderFragment;
import com.app.ui.main.teacher.library.cart.CartActivity;
import com.app.ui.main.teacher.navmenu.NavMenuFragment;
import com.app.ui.main.teacher.navmenu.ToolBarFragment;
import com.app.ui.main.teacher.navmenu.student_selection.StudentSelectionFragment;
import com.appupdater.Constants;
import com.appupdater.InAppUpdateManager;
import com.appupdater.InAppUpdateStatus;
import com.fcm.NotificationModal;
import com.fcm.PushNotificationHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.obvavo.retrofitwrapper.WebRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public abstract class TeacherBaseActivity extends AppBaseActivity implements
        PushNotificationHelper.PushNotificationHelperListener, ToolBarFragment.ToolbarFragmentInterFace {
    NavMenuFragment navMenuFragment;
    ToolBarFragment toolBarFragment;
    StudentSelectionFragment studentSelectionFragment;
    /**
     * Request code that ties onActivityResult back to the update flow started through
     * inAppUpdateManager.
     */
    private static final int REQ_CODE_VERSION_UPDATE = 530;
    private InAppUpdateManager inAppUpdateManager;
    private PushNotificationHelper pushNotificationHelper;
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Remote config value kept after the fetch so onActivityResult can tell whether the update
     * flow was the immediate one.
     */
    private String app_update_type;


    @Override
    public void beforeSetContentView() {
        super.beforeSetContentView();
    }

    /**
     * Each fragment is looked up by its container id and initialized only if present; the update
     * check runs only while the application's update flag is set, and checkForAppUpdate clears
     * that flag first, so later screens skip it until the flag is set again.
     */
    @Override
    public void initializeComponent() {
        super.initializeComponent();
        pushNotificationHelper = ((MyApplication) getApplication()).getPushNotificationHelper();
        Fragment tool_bar = getFm().findFragmentById(R.id.fragment_toolbar);
        if (tool_bar instanceof ToolBarFragment) {
            toolBarFragment = (ToolBarFragment) tool_bar;
            toolBarFragment.initializeComponent();
        }
        Fragment nav_menu = getFm().findFragmentById(R.id.fragment_navigation_drawer_teacher);
        if (nav_menu != null && nav_menu instanceof AppBaseFragment) {
            navMenuFragment = (NavMenuFragment) nav_menu;
            navMenuFragment.initializeComponent();
        }
        Fragment student_selection = getFm().findFragmentById(R.id.fragment_student_selection);
        if (student_selection != null && student_selection instanceof AppBaseFragment) {
            studentSelectionFragment = (StudentSelectionFragment) student_selection;
            studentSelectionFragment.initializeComponent();
        }
        if (MyApplication.getInstance().isAppUpdate())
            checkForAppUpdate();
    }

    /**
     * These getters return null when the layout has no matching fragment, so callers check before
     * use.
     */
    public ToolBarFragment getToolBarFragment() {
        return toolBarFragment;
    }

    public NavMenuFragment getNavMenuFragment() {
        return navMenuFragment;
    }

    public StudentSelectionFragment getStudentSelectionFragment() {
        return studentSelectionFragment;
    }

    /**
     * The title and the cart total are dropped when no toolbar fragment was found.
     */
    public void setHeaderTitle(String mHeaderTitle) {
        if (toolBarFragment != null) {
            toolBarFragment.setHeader_name(mHeaderTitle);
        }
    }

    public void setCartTotal(int total) {
        if (toolBarFragment != null) {
            toolBarFragment.setCartTotal(total);
        }
    }

    /**
     * The listener is added in onResume and removed in onPause, so notifications reach only a
     * screen in the foreground; onDestroy repeats the removal.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (pushNotificationHelper != null)
            pushNotificationHelper.removeNotificationHelperListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pushNotificationHelper != null)
            pushNotificationHelper.addNotificationHelperListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pushNotificationHelper != null)
            pushNotificationHelper.removeNotificationHelperListener(this);
    }

    @Override
    public void onPushNotificationReceived(final NotificationModal notificationModal) {
        AppNotificationModel model = (AppNotificationModel) notificationModal;
    }

    /**
     * The menu icon drives the navigation drawer and the student selection row drives the student
     * drawer; any other id is ignored.
     */
    @Override
    public void onToolbarItemClick(View v) {
        switch (v.getId()) {
            case R.id.iv_menu:
                if (getNavMenuFragment() != null) {
                    getNavMenuFragment().handleDrawer();
                }
                break;
            case R.id.rl_student_selection:
                if (getStudentSelectionFragment() != null) {
                    getStudentSelectionFragment().handleDrawer();
                }
                break;
        }
    }

    /**
     * Replaces whatever is in the header container with a new HeaderFragment tagged by its class
     * name; if commit throws IllegalStateException, as it does once the activity state is saved,
     * the header is simply not added.
     */
    public void addHeaderFragment() {
        Fragment fragment = new HeaderFragment();
        try {
            FragmentTransaction fragmentTransaction = getNewFragmentTransaction();
            fragmentTransaction.replace(R.id.frag_header_teacher, fragment, fragment.getClass().getSimpleName());
            fragmentTransaction.commit();
        } catch (java.lang.IllegalStateException e) {
        }
    }

    /**
     * While the touched view's id matches the given id, the parent is told not to intercept
     * touches so the edit text can scroll its own text, and interception is handed back on
     * ACTION_UP; ACTION_MASK strips the pointer index bits before that comparison.
     */
    public void setOnTouchListenerOnEditText(EditText editText, final int tvNotificationMessage) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == tvNotificationMessage) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false leaves the event unconsumed, so the edit text still handles the
                // touch normally.
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // These two screens go straight to the default back behavior; the others first try to
        // close the navigation drawer, then the student drawer, and go back only when neither
        // reports closing one.
        if (this instanceof ApplyLeaveActivity || this instanceof CartActivity) {
            super.onBackPressed();
        } else {
            if (getNavMenuFragment() != null && getNavMenuFragment().closeDrawer())
                return;
            if (getStudentSelectionFragment() != null && getStudentSelectionFragment().closeDrawer())
                return;
            super.onBackPressed();
        }
    }

    private void checkForAppUpdate() {
        MyApplication.getInstance().setAppUpdate(false);
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // This one-hour minimum applies to fetches without their own interval; the fetch below
        // passes its own 30 second limit.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // The handler shows the progress bar while a download runs, hides it otherwise, and calls
        // completeUpdate once the download has finished.
        inAppUpdateManager = InAppUpdateManager.Builder(this, REQ_CODE_VERSION_UPDATE).resumeUpdates(true).handler(new InAppUpdateManager.InAppUpdateHandler() {
            @Override
            public void onInAppUpdateError(int code, Throwable error) {
                printLog("InAppUpdateManager", error.getMessage() + "     Error Code" + code);
            }

            @Override
            public void onInAppUpdateStatus(InAppUpdateStatus status) {
                if (status.isDownloading()) {
                    displayProgressBar(false);
                } else {
                    dismissProgressBar();
                }
                printLog("InAppUpdateManager", "onInAppUpdateStatus: "
                        + String.format("Available version code: %d", status.availableVersionCode()));
                printLog("InAppUpdateManager", "onInAppUpdateStatus: "
                        + String.format("Update available: %s", status.isUpdateAvailable()));
                if (status.isDownloaded()) {
                    inAppUpdateManager.completeUpdate();
                }
            }
        });
        // Fetch allows cached values up to 30 seconds old; the update check starts only after a
        // successful fetch and activate, so it never runs on fetch failure.
        firebaseRemoteConfig.fetch(30).onSuccessTask(new SuccessContinuation<Void, Boolean>() {
            @Override
            public Task<Boolean> then(Void unused) {
                return firebaseRemoteConfig.activate();
            }
        }).addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful()) {
                    // A value of "1" selects immediate mode; any other value selects flexible mode
                    // with a custom notification, and only then does the update check start.
                    app_update_type = firebaseRemoteConfig.getString("app_update_type");
                    printLog("InAppUpdateManager", " app_update_type " + app_update_type);
                    if (app_update_type.equalsIgnoreCase("1")) {
                        inAppUpdateManager.mode(Constants.UpdateMode.IMMEDIATE);
                    } else {
                        inAppUpdateManager.mode(Constants.UpdateMode.FLEXIBLE).useCustomNotification(true);
                    }
                    inAppUpdateManager.checkForAppUpdate();
                } else {
                    printLog("InAppUpdateManager", " failed to fetch remote config params");

                }
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_VERSION_UPDATE) {
            // An immediate update that was cancelled is requested again
            if (resultCode == RESULT_CANCELED) {
                // app_update_type stays null when the remote config fetch failed, so in that case
                // no retry is made.
                if (app_update_type != null && app_update_type.equalsIgnoreCase("1")) {
                    inAppUpdateManager.checkForAppUpdate();
                }
                printLog("InAppUpdateManager", "Update flow failed! Result code: " + resultCode + " app_update_type " + app_update_type);
            }
        }
    }

    /**
     * The file name is guessed from the URL, and when the guess ends in ".bin" the text after the
     * URL's last '/' is used instead; getFilePath and downloadFile apply the same rule, so all
     * three point at the same file in the public Downloads folder.
     */
    public boolean isFileExists(String url) {
        String fileExt = URLUtil.guessFileName(url, null, null);
        if (fileExt.endsWith(".bin")) {
            fileExt = url.substring(url.lastIndexOf('/') + 1);
        }
        Uri uri = Uri.withAppendedPath(Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)), fileExt);
        File file = new File(uri.getPath());
        return file.exists();
    }

    public Uri getFilePath(String url) {
        String fileExt = URLUtil.guessFileName(url, null, null);
        if (fileExt.endsWith(".bin")) {
            fileExt = url.substring(url.lastIndexOf('/') + 1);
        }
        Uri uri = Uri.withAppendedPath(Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)), fileExt);
        File file = new File(uri.getPath());
        // Wraps the file in a content URI through FileProvider so other apps can open it; the
        // authority must match a provider declared for the app, or getUriForFile throws.
        return FileProvider.getUriForFile(this, "com.svm.elitesuite.core", file);

    }

    public void downloadFile(String url) {
        String fileExt = URLUtil.guessFileName(url, null, null);
        if (fileExt.endsWith(".bin")) {
            fileExt = url.substring(url.lastIndexOf('/') + 1);
        }
        Uri uri = Uri.withAppendedPath(Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)), fileExt);
        File file = new File(uri.getPath());
        printLog("downloadAPk", " file:" + file.getAbsolutePath());
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(getResources().getString(R.string.app_name));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The download is written straight to the derived Downloads path, and the system
        // notification stays visible after completion.
        request.setDestinationUri(uri);
        final DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // The returned id lets the polling thread query only this download.
        final long downloadId = manager.enqueue(request);
        printLog("downloadAPk", " downloadId:" + downloadId);
        // Thread polling the download progress until it finishes
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isDownloading = true;
                while (isDownloading) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = manager.query(query);
                    if (cursor != null && cursor.getCount() != 0) {
                        cursor.moveToFirst();
                        // Bytes so far are divided by the total size in floating point and scaled
                        // to a percentage, so 512 of 2048 bytes gives 0.25 and then 25.
                        int downloadProgress = (int) ((double) ((float) cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)) / cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))) * 100.0f);
                        String statusText = downloadProgress + "% Downloading...";
                        // Stop polling once the download has succeeded or failed
                        if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL ||
                                cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                            isDownloading = false;
                        } else if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_PENDING) {
                            statusText = "Updating...";
                        } else if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_PAUSED) {
                            statusText = downloadProgress + "% Downloading Pause";
                        }
                        printLog("downloadAPk", statusText);
                        // The cursor is closed on every pass because each turn of the loop opens a
                        // new query.
                        cursor.close();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });

                        if (!isDownloading) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    } else {
                        // The download entry is gone, e.g. cancelled by the user
                        if (cursor != null) {
                            cursor.close();
                        }
                        isDownloading = false;
                    }
                }
            }
        }).start();
    }

    /**
     * A new formatter is built for each call from the given pattern in the default locale; the
     * pattern "HH:mm" with the calendar at 9:05 gives "09:05".
     */
    public String getDateFromCalendar(Calendar calendar, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(calendar.getTime());
    }

    /**
     * The request is sent only when a teacher is logged in, using that teacher's default branch
     * id; the reply comes back through onWebRequestResponse, with this activity as the callback.
     */
    public void getAwsUser() {
        TeacherModel teacher = getTeacherModel();
        if (teacher == null) {
            return;
        }
        AwsRequestModel model = new AwsRequestModel();
        model.BranchId = teacher.getDefaultBranchId();
        getWebRequestHelper().getAwsUser(model, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        switch (webRequest.getWebRequestId()) {
            // AWS user request
            case 33:
                handleAwsResponse(webRequest);
                break;
        }
    }

    /**
     * On a non-error response the returned AWS data is set on the current teacher, which is then
     * pushed to the application as the updated logged-in teacher.
     */
    private void handleAwsResponse(WebRequest webRequest) {
        AwsResponseModel model = webRequest.getResponsePojo(AwsResponseModel.class);
        if (model != null && !model.isError()) {
            TeacherModel user = getTeacherModel();
            user.setAwsModel(model.getData());
            MyApplication.getInstance().loggedInTeacherUpdate(user);
        }
    }
}
