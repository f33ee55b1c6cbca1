package com.app.appbase;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.R;
import com.app.model.NotificationCount;
import com.app.model.SideMenuModel;
import com.app.model.TeacherModel;
import com.app.model.UserModel;
import com.app.preferences.AppPrefs;
import com.app.preferences.UserPrefs;
import com.app.ui.MyApplication;
import com.app.ui.login.LoginActivity;
import com.app.ui.main.web_player.WebViewPlayerActivity;
import com.app.ui.main.webview.WebViewActivity;
import com.app.uitilites.Validate;
import com.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obvavo.retrofitwrapper.WebRequest;
import com.obvavo.retrofitwrapper.WebRequestErrorDialog;
import com.obvavo.retrofitwrapper.WebServiceResponseListener;
import com.rest.WebRequestHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of every app screen: screen-capture guard, wait and error dialogs, web request headers
 * (through AppBaseApplication), UserPrefs hooks, and the shared navigation and image helpers that
 * fragments, dialogs and adapters reach through casts.
 */
public abstract class AppBaseActivity extends BaseActivity implements WebServiceResponseListener, UserPrefs.UserPrefsListener {

    /**
     * Broadcast (through LocalBroadcastManager) that delivers an incoming OTP message to
     * onOTPReceived while startSMSListener is registered; the text is in EXTRA_SMS_MESSAGE.
     */
    public static final String ACTION_SMS_RETRIEVED = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";

    private static final Pattern YOUTUBE_ID_PATTERN = Pattern.compile(
            "(?:youtu\\.be/|youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/|v/|shorts/|live/))([A-Za-z0-9_-]{11})");

    /**
     * Only the latest wait dialog is kept; displayProgressBar replaces it.
     */
    private Dialog alertDialogProgressBar;
    /**
     * Created on the first showErrorMsg call and reused after that.
     */
    private WebRequestErrorDialog errorMessageDialog;
    private WebRequestHelper webRequestHelper;
    private Validate validate;
    /**
     * Created once by startSMSListener and kept, so the same instance can be unregistered before
     * it is registered again.
     */
    private BroadcastReceiver smsReceiver;

    @Override
    public void initializeComponent() {
        // FLAG_SECURE is set if either the teacher or the user disallows screen recording, and
        // never on a debug build; it is only ever added here, not cleared.
        if (!MyApplication.getInstance().isDebugBuild()) {
            // Either model may be null (nobody signed in, or no AppBaseApplication); a null model
            // counts as allowing capture.
            TeacherModel teacherModel = getTeacherModel();
            UserModel userModel = getUserModel();
            if ((teacherModel != null && !teacherModel.isAllowScreenRecord())
                    || (userModel != null && !userModel.isAllowScreenRecord())) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The wait dialog must not outlive its window.
        dismissProgressBar();
    }

    /**
     * Null when the running Application is not an AppBaseApplication; every caller here handles
     * that case.
     */
    private AppBaseApplication getAppBaseApplication() {
        if (getApplication() instanceof AppBaseApplication)
            return (AppBaseApplication) getApplication();
        return null;
    }

    /**
     * Adds the common headers and the shared Retrofit interface through AppBaseApplication.
     */
    @Override
    public void onWebRequestCall(WebRequest webRequest) {
        AppBaseApplication application = getAppBaseApplication();
        // Without AppBaseApplication the request goes out without the common headers.
        if (application != null)
            application.onWebRequestCall(webRequest);
    }

    @Override
    public void onWebRequestPreResponse(WebRequest webRequest) {
    }

    /**
     * Screens handle their own responses (after checkUnAuthCode) and call super; nothing is shown
     * here, so no error dialog is shown twice.
     */
    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
    }

    /**
     * Empty defaults, so screens override only the UserPrefs events they need.
     */
    @Override
    public void userLoggedIn(UserModel userModel) {
    }

    @Override
    public void loggedInUserUpdate(UserModel userModel) {
    }

    @Override
    public void loggedInUserClear() {
    }

    @Override
    public void sideMenuUpdate(List<SideMenuModel> sideMenuModelList) {
    }

    @Override
    public void teacherLoggedIn(TeacherModel teacherModel) {
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel teacherModel) {
    }

    @Override
    public void loggedInTeacherClear() {
    }

    @Override
    public void notificationListUpdate(NotificationCount notificationCount) {
    }

    /**
     * Hooks for the OTP listener and LocationServiceNew; screens that use them override.
     */
    public void onOTPReceived(String message) {
    }

    public void onLocationUpdate(double latitude, double longitude) {
    }

    public void onAddressUpdate(String address) {
    }

    public void displayProgressBar(boolean cancelable) {
        displayProgressBar(cancelable, "");
    }

    public void displayProgressBar(boolean cancelable, String message) {
        // Dismiss first so that repeated calls never leave an earlier dialog showing without a
        // reference to it.
        dismissProgressBar();
        // A finishing activity gets no new dialog; any earlier one was already dismissed above.
        if (isFinishing())
            return;

        alertDialogProgressBar = new Dialog(this, R.style.DialogWait);
        alertDialogProgressBar.setCancelable(cancelable);
        // The window feature has to be requested before setContentView.
        alertDialogProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogProgressBar.setContentView(R.layout.dialog_wait);
        TextView tv_loader_msg = alertDialogProgressBar.findViewById(R.id.tv_loader_msg);
        // A null or blank message hides the label, leaving the rest of dialog_wait.
        if (message == null || message.trim().isEmpty()) {
            tv_loader_msg.setVisibility(View.GONE);
        } else {
            tv_loader_msg.setText(message);
        }
        // show() can throw when the window token is gone. The failure is ignored, and the field
        // then holds a dialog that is not showing.
        try {
            alertDialogProgressBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialogProgressBar.show();
        } catch (Exception e) {
        }
    }

    public void dismissProgressBar() {
        try {
            // The isShowing check avoids a second dismiss; exceptions from a detached window are
            // ignored.
            if (alertDialogProgressBar != null && alertDialogProgressBar.isShowing()) {
                alertDialogProgressBar.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public void showErrorMsg(String message) {
        // 3000 ms, so the dialog closes after 3 seconds.
        showErrorMsg(message, 3000);
    }

    /**
     * One error dialog is reused; a showing copy is dismissed before the new message is shown.
     *
     * @param autoCancelDuration millis after which the dialog closes by itself
     */
    public void showErrorMsg(String message, int autoCancelDuration) {
        if (isFinishing())
            return;
        // The dialog is built with the first message; later messages are set through setMsg below.
        if (errorMessageDialog == null) {
            errorMessageDialog = new WebRequestErrorDialog(this, message) {
                @Override
                public int getLayoutResourceId() {
                    return R.layout.dialog_error;
                }

                @Override
                public int getMessageTextViewId() {
                    return R.id.tv_message;
                }

                @Override
                public int getDismissBtnTextViewId() {
                    return R.id.tv_ok;
                }
            };
        } else if (errorMessageDialog.isShowing()) {
            errorMessageDialog.dismiss();
        }
        // As with the wait dialog, a failed show is ignored.
        try {
            errorMessageDialog.setMsg(message);
            errorMessageDialog.setAutoCancelDuration(autoCancelDuration);
            errorMessageDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Built with this activity as context, so WebRequest can show its own dialogs here.
     */
    public WebRequestHelper getWebRequestHelper() {
        // Created lazily, one per activity.
        if (webRequestHelper == null)
            webRequestHelper = new WebRequestHelper(this);
        return webRequestHelper;
    }

    /**
     * These getters return null when the application is not an AppBaseApplication.
     */
    public UserPrefs getUserPrefs() {
        AppBaseApplication application = getAppBaseApplication();
        return application == null ? null : application.getUserPrefs();
    }

    public AppPrefs getAppPrefs() {
        AppBaseApplication application = getAppBaseApplication();
        return application == null ? null : application.getAppPrefs();
    }

    public UserModel getUserModel() {
        AppBaseApplication application = getAppBaseApplication();
        return application == null ? null : application.getUserModel();
    }

    public TeacherModel getTeacherModel() {
        AppBaseApplication application = getAppBaseApplication();
        return application == null ? null : application.getTeacherModel();
    }

    public NotificationCount getNotificationList() {
        AppBaseApplication application = getAppBaseApplication();
        return application == null ? null : application.getNotificationModelList();
    }

    public Validate getValidate() {
        // Created lazily on first use.
        if (validate == null)
            validate = new Validate();
        return validate;
    }

    /**
     * Bundle keys: "DATA" = url, "DATA1" = title.
     */
    public void goToWebViewActivity(Bundle bundle) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // A null bundle opens the screen with no extras.
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Bundle key "DATA" = video or page url.
     */
    public void goToWebViewPlayerActivity(Bundle bundle) {
        Intent intent = new Intent(this, WebViewPlayerActivity.class);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Hands the meeting link to whichever app handles it.
     */
    public void startZoomMeting(String url, String title) {
        if (!isValidString(url)) {
            showCustomToast("Meeting link not available");
            return;
        }
        // Trimmed so that surrounding spaces do not end up in the parsed Uri.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        if (isValidString(title))
            intent.putExtra(Intent.EXTRA_TITLE, title);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showCustomToast("No app found to open the meeting");
        }
    }

    /**
     * Calls straight away when CALL_PHONE is granted, otherwise opens the dialler with the number.
     */
    public void makeDirectCall(String number) {
        if (!isValidString(number))
            return;
        // ACTION_CALL needs CALL_PHONE. ACTION_DIAL needs no permission, so it is the fallback.
        boolean canCall = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL,
                Uri.parse("tel:" + number.trim()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            showCustomToast("Unable to place the call");
        }
    }

    /**
     * Local part of logout (the server call is made before): forgets the signed-in user and
     * teacher and restarts at LoginActivity.
     */
    public void callLogout() {
        UserPrefs userPrefs = getUserPrefs();
        // Each clear notifies every UserPrefs listener, including screens still on the back stack,
        // before the task is cleared.
        if (userPrefs != null) {
            userPrefs.clearLoggedInUser();
            userPrefs.clearLoggedInTeacher();
        }
        Intent intent = new Intent(this, LoginActivity.class);
        // Clearing the task removes every open screen, so Back cannot return to a signed-in
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void loadImage(Context context, ImageView imageView, ProgressBar progressBar, String url, int placeholder) {
        loadImage(context, imageView, progressBar, url, placeholder, 0);
    }

    /**
     * @param size width and height in pixels to load the image at; 0 keeps the view's size
     */
    public void loadImage(Context context, ImageView imageView, ProgressBar progressBar, String url, int placeholder, int size) {
        if (context == null || imageView == null)
            return;
        loadImage(Glide.with(context), imageView, progressBar, url, placeholder, size);
    }

    public void loadImage(Fragment fragment, ImageView imageView, ProgressBar progressBar, String url, int placeholder) {
        // Glide.with(fragment) needs a fragment attached to an activity.
        if (fragment == null || fragment.getActivity() == null || imageView == null)
            return;
        loadImage(Glide.with(fragment), imageView, progressBar, url, placeholder, 0);
    }

    /**
     * An empty url shows the placeholder; the progress bar, if given, is visible until the load
     * ends either way.
     */
    private void loadImage(RequestManager requestManager, ImageView imageView, final ProgressBar progressBar,
                           String url, int placeholder, int size) {
        // No request is made; the placeholder is set directly.
        if (!isValidString(url)) {
            updateViewVisibility(progressBar, View.GONE);
            imageView.setImageResource(placeholder);
            return;
        }
        updateViewVisibility(progressBar, View.VISIBLE);
        RequestBuilder<Drawable> request = requestManager.load(url.trim())
                .placeholder(placeholder)
                .error(placeholder)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        updateViewVisibility(progressBar, View.GONE);
                        // Returning false lets Glide put the error or result drawable into the
                        // view itself; the listener only hides the progress bar.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        updateViewVisibility(progressBar, View.GONE);
                        return false;
                    }
                });
        // A size of 0 or below keeps the view's own size.
        if (size > 0)
            request = request.override(size, size);
        request.into(imageView);
    }

    public File createImageDirIfNotExist() {
        // App-specific pictures dir: it needs no storage permission and is removed with the app.
        File dir = MyApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    public boolean isSdCardAvailable(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) != null;
    }

    /**
     * A new IMG-<millis>.jpg in the pictures dir, shared through the FileProvider whose authority
     * is the package name.
     */
    public Uri setImageUri() {
        // The millisecond timestamp gives each capture its own name; the file itself is not
        // created here.
        File file = new File(createImageDirIfNotExist(), "IMG-" + System.currentTimeMillis() + ".jpg");
        // The authority passed here must equal the one the FileProvider is declared with.
        return FileProvider.getUriForFile(MyApplication.getInstance(), MyApplication.getInstance().getPackageName(), file);
    }

    /**
     * Bytes over 1048576 rounded to two decimals, e.g. 1572864 bytes gives 1.5.
     */
    public double filesize_in_megaBytes(File filepath) {
        // Locale.US keeps '.' as the separator, so parseDouble works on locales that use ','.
        // "#.##" drops trailing zeros, and a missing file has length 0, giving 0.0.
        return Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(filepath.length() / 1048576.0));
    }

    /**
     * The 11-character video id of a YouTube link (watch, youtu.be, embed, shorts, live), or ""
     * when the url is not one.
     */
    public String getYouTubeId(String url) {
        if (!isValidString(url))
            return "";
        Matcher matcher = YOUTUBE_ID_PATTERN.matcher(url);
        return matcher.find() ? matcher.group(1) : "";
    }

    public String getYoutubeThumbnailUrlFromVideoUrl(String url) {
        String id = getYouTubeId(url);
        if (!isValidString(id))
            return "";
        // An id rejected by isValidString gives "", so callers can test the thumbnail url the same
        // way as the id.
        return "https://img.youtube.com/vi/" + id + "/0.jpg";
    }

    /**
     * Registers (again) the receiver that hands incoming OTP messages to onOTPReceived. Screens
     * call it in onResume and unregister it through LocalBroadcastManager in onDestroy.
     */
    public void startSMSListener() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        if (smsReceiver == null) {
            smsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String message = intent.getStringExtra(EXTRA_SMS_MESSAGE);
                    // A message that isValidString rejects is dropped without a callback.
                    if (isValidString(message))
                        onOTPReceived(message);
                }
            };
        } else {
            // Unregistering first means repeated calls keep a single registration, so each message
            // is delivered once.
            broadcastManager.unregisterReceiver(smsReceiver);
        }
        broadcastManager.registerReceiver(smsReceiver, new IntentFilter(ACTION_SMS_RETRIEVED));
    }

    /**
     * Null until startSMSListener has run.
     */
    public BroadcastReceiver getSmsReceiver() {
        return smsReceiver;
    }
}
