/*
 * Base class for the app's fragments. At setup it may block screen capture, fills the currency
 * prefix and registers as a listener on the user preferences. It passes the three web-request
 * callbacks on to the hosting AppBaseActivity. It shows one wait dialog and one reused error
 * dialog, each held in a field so a new call first closes the old one. Prefs, models and the
 * request helper are reached through the activity's application and come back null while the
 * fragment is detached; the empty hook methods are left for subclasses to override.
 */
package com.app.appbase;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.R;
import com.app.model.NotificationCount;
import com.app.model.SideMenuModel;
import com.app.model.TeacherModel;
import com.app.model.UserModel;
import com.app.preferences.AppPrefs;
import com.app.preferences.UserPrefs;
import com.app.ui.MyApplication;
import com.app.ui.main.web_player.WebViewPlayerActivity;
import com.base.BaseFragment;
import com.obvavo.retrofitwrapper.WebRequest;
import com.obvavo.retrofitwrapper.WebRequestErrorDialog;
import com.obvavo.retrofitwrapper.WebServiceResponseListener;
import com.rest.WebRequestConstants;
import com.rest.WebRequestHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public abstract class AppBaseFragment extends BaseFragment implements WebServiceResponseListener, WebRequestConstants, UserPrefs.UserPrefsListener {

    /**
     * Set in initializeComponent to the currency string resource plus a trailing space, so amounts
     * can be appended directly; it stays empty until then.
     */
    public String currency_symbol = "";
    /**
     * The wait dialog last built by displayProgressBar; each call replaces it after dismissing the
     * previous one.
     */
    private Dialog alertDialogProgressBar;
    /**
     * Built on the first showErrorMsg call and reused afterwards with a new message.
     */
    private WebRequestErrorDialog errorMessageDialog;

  @Override
    public void initializeComponent() {
        // Capture is blocked if either the teacher or the user model forbids it, and debug builds
        // skip this. FLAG_SECURE is set on the activity's window, so it also covers every other
        // fragment in that window.
        TeacherModel teacherModel = MyApplication.getInstance().getTeacherModel();

        /** Do Not allow User To Take ScreenShort or Video **/
        if (teacherModel != null && !teacherModel.isAllowScreenRecord()) {

            if (getActivity() != null && !MyApplication.getInstance().isDebugBuild()) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
        UserModel userModel = MyApplication.getInstance().getUserModel();

        /** Do Not allow User To Take ScreenShort or Video **/
        if (userModel != null && !userModel.isAllowScreenRecord()) {
            if (getActivity() != null && !MyApplication.getInstance().isDebugBuild()) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }
        }

        currency_symbol = getResources().getString(R.string.currency_symbol) + " ";

        // getUserPrefs is null while detached or when the application is not an
        // AppBaseApplication, so this must run while attached to such an application.
        getUserPrefs().addListener(this);
    }

    public void onPageSelected() {
    }


    @Override
    public void onWebRequestCall(WebRequest webRequest) {
        // Detached fragments drop the callback. Otherwise the host is cast to AppBaseActivity, so
        // any other host activity type throws ClassCastException.
        if (getActivity() == null) {
            return;
        }
        ((AppBaseActivity) getActivity()).onWebRequestCall(webRequest);
    }

    @Override
    public void onWebRequestPreResponse(WebRequest webRequest) {
        if (getActivity() == null) {
            return;
        }
        ((AppBaseActivity) getActivity()).onWebRequestPreResponse(webRequest);
    }


    @Override
    public void onWebRequestResponse(final WebRequest webRequest) {
        if (getActivity() == null) {
            return;
        }
        ((AppBaseActivity) getActivity()).onWebRequestResponse(webRequest);

    }

    /**
     * An empty message makes the wait dialog hide its text view.
     */
    public void displayProgressBar(boolean cancelable) {
        displayProgressBar(cancelable, "");
    }

    public void displayProgressBar(boolean cancelable, String message) {
        // Closing any earlier dialog first keeps at most one wait dialog per fragment, so a
        // visible one is never left without a reference.
        dismissProgressBar();

        if (getActivity() == null) {
            return;
        }

        alertDialogProgressBar = new Dialog(getActivity(), R.style.DialogWait);
        alertDialogProgressBar.setCancelable(cancelable);
        alertDialogProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogProgressBar.setContentView(R.layout.dialog_wait);
        TextView msgView = alertDialogProgressBar.findViewById(R.id.tv_loader_msg);
        // A null, empty or whitespace-only message hides the text view rather than showing blank
        // space.
        if (message == null || message.trim().isEmpty()) {
            msgView.setVisibility(View.GONE);
        } else {
            msgView.setText(message);
        }

        // Any exception while showing is ignored, so no dialog appears if the window can no longer
        // host one.
        try {
            alertDialogProgressBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialogProgressBar.show();
        } catch (Exception e) {
        }

    }

    public void dismissProgressBar() {
        try {
            // Only a showing dialog on an attached fragment is dismissed, and the field keeps the
            // old reference either way.
            if (getActivity() != null && alertDialogProgressBar != null && alertDialogProgressBar.isShowing()) {
                alertDialogProgressBar.dismiss();
            }
        } catch (Exception e) {
        }
    }


    public void showErrorMsg(String message) {
        // Messages are dropped unless the activity is valid and this fragment is visible.
        if (isValidActivity() && isVisible()) {
            // The first call builds the dialog with this fragment's layout and view ids. Later
            // calls reuse it and close it if it is showing, so the new text appears in a fresh
            // show.
            if (errorMessageDialog == null) {
                errorMessageDialog = new WebRequestErrorDialog(getActivity(), message) {

                    @Override
                    public int getDismissBtnTextViewId() {
                        return R.id.tv_ok;
                    }

                    @Override
                    public int getLayoutResourceId() {
                        return R.layout.dialog_error;
                    }

                    @Override
                    public int getMessageTextViewId() {
                        return R.id.tv_message;
                    }
                };
            } else if (errorMessageDialog.isShowing()) {
                errorMessageDialog.dismiss();
            }

            try {
                errorMessageDialog.setMsg(message);
                errorMessageDialog.show();
            } catch (Exception e) {
            }
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the wait dialog so it does not stay on screen after this fragment's view is gone.
        dismissProgressBar();
    }

    @Override
    public void onDestroy() {
        // The listener added in initializeComponent is released with the fragment, not with its
        // view, because the view is kept and initializeComponent runs only once.
        getUserPrefs().removeListener(this);
        super.onDestroy();
    }

    /**
     * Null while detached, so callers must check before issuing requests.
     */
    public WebRequestHelper getWebRequestHelper() {
        if (getActivity() == null) {
            return null;
        }
        return ((AppBaseActivity) getActivity()).getWebRequestHelper();
    }


    public void makeDirectCall(String number) {
        if (getActivity() == null) {
            return;
        }
        ((AppBaseActivity) getActivity()).makeDirectCall(number);
    }

    /**
     * Null when detached or when the application is not an AppBaseApplication; the user prefs,
     * user model and teacher model accessors below follow the same rule.
     */
    public AppPrefs getAppPrefs() {
        if (getActivity() != null && getActivity().getApplication() != null && getActivity().getApplication() instanceof AppBaseApplication) {
            return ((AppBaseApplication) getActivity().getApplication()).getAppPrefs();
        }
        return null;
    }

    public UserPrefs getUserPrefs() {
        if (getActivity() != null && getActivity().getApplication() != null && getActivity().getApplication() instanceof AppBaseApplication) {
            return ((AppBaseApplication) getActivity().getApplication()).getUserPrefs();
        }
        return null;
    }


    public UserModel getUserModel() {
        if (getActivity() != null && getActivity().getApplication() != null && getActivity().getApplication() instanceof AppBaseApplication) {
            return ((AppBaseApplication) getActivity().getApplication()).getUserModel();
        }
        return null;
    }


    public TeacherModel getTeacherModel() {
        if (getActivity() != null && getActivity().getApplication() != null && getActivity().getApplication() instanceof AppBaseApplication) {
            return ((AppBaseApplication) getActivity().getApplication()).getTeacherModel();
        }
        return null;
    }

    public void shareWithFriends() {
        try {
            // Nothing is shared without a user model, though the model's data is not used in the
            // message.
            UserModel userModel = getUserModel();
            if (userModel == null) {
                return;
            }
            //********************************Share by Application*****************************//
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            // A plain-text ACTION_SEND in a chooser lets the user pick the target app, and any
            // exception is swallowed.
            sendIntent.setType("text/plain");

            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));

            sendIntent.putExtra(Intent.EXTRA_TEXT, "Freshdairy shares a passion for tested quality milk at your doorsteps.\nhttps://play.google.com/store/apps/details?id=com.freshdairy&hl=en");
            startActivity(Intent.createChooser(sendIntent, "Share Via :"));

        } catch (Exception e) {
        }

    }

    /**
     * Unlike the other accessors, this throws rather than returning null when detached, and it
     * casts the application to MyApplication.
     */
    public MyApplication getMyApplication() throws IllegalAccessException {

        if (getActivity() == null) {
            throw new IllegalAccessException("Activity is not found");
        }
        return ((MyApplication) getActivity().getApplication());
    }

    public void teacherLoggedIn(TeacherModel teacherModel) {
    }

    public void userLoggedIn(UserModel userModel) {
    }

    public void loggedInUserUpdate(UserModel userModel) {
    }

    public void loggedInTeacherUpdate(TeacherModel teacherModel) {
    }

    public void loggedInUserClear() {
    }

    public void loggedInTeacherClear() {
    }

    public void sideMenuUpdate(List<SideMenuModel> sideMenuModels) {
    }

    public void notificationListUpdate(NotificationCount value) {
    }


    public void updateViewVisibility(View view, int visibility) {
        // Null views are ignored, and visibility is only set when it differs from the current
        // value.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }


    public File createImageDirIfNotExist() {
        // Callers should check isSdCardAvailable first, since getExternalFilesDir returns null
        // when shared storage is unavailable.
        File dir = MyApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    public boolean isSdCardAvailable(Context context) {
        File v = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (v != null) {
            return true;
        }
        return false;
    }

    public Uri setImageUri() {
        File dir = createImageDirIfNotExist();
        // The name is IMG- plus the current millisecond time plus .jpg, so two calls in the same
        // millisecond give the same name.
        String fileName = System.currentTimeMillis() + "";
        fileName = "IMG-" + fileName + ".jpg";
        File filepath = new File(dir, fileName);
        // Only a content Uri is made and no file is created. The package name is the authority, so
        // a FileProvider with that authority must be declared.
        Uri uri = FileProvider.getUriForFile(MyApplication.getInstance(), MyApplication.getInstance().getPackageName(), filepath);
        return uri;
    }

    /**
     * Opens the web player with the bundle's extras when one is given, and does nothing while
     * detached.
     */
    private void goToWebViewActivity(Bundle bundle) {
        if (getActivity() == null) {
            return;
        }

        Intent intent = new Intent(getActivity(), WebViewPlayerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Bytes over 1048576 rounded to two decimals, e.g. 1572864 bytes gives 1.5.
     */
    public double filesize_in_megaBytes(File filepath) {
        double file_size_in_megaBytes = 0;
        // Dividing by 1048576.0 keeps the fraction, and US symbols make the decimal separator a
        // dot so parseDouble can read the text back. For example, 2621440 bytes gives 2.5 and
        // 1000000 bytes gives 0.95; a missing file has length 0 and gives 0.0.
        file_size_in_megaBytes = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(filepath.length() / 1048576.0));
        return file_size_in_megaBytes;
    }
}
