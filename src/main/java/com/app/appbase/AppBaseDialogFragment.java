/*
 * Base class for dialog fragments, matching the bottom-sheet base, that takes the session and
 * network helpers from the application and from a host that must be an AppBaseActivity. Setup
 * applies FLAG_SECURE to the host window when the teacher's or user's account disallows screen
 * recording, except in debug builds, and it stores the currency prefix. The fragment reuses one
 * error dialog and one wait dialog, dismissing the wait dialog when its view is destroyed. Its
 * getters for prefs, user, teacher and request helper return null while detached, and getYouTubeId
 * returns an empty string in that state. Subclasses override the empty UserPrefs callbacks they
 * need.
 */
package com.app.appbase;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.R;
import com.app.model.NotificationCount;
import com.app.model.SideMenuModel;
import com.app.model.TeacherModel;
import com.app.model.UserModel;
import com.app.preferences.UserPrefs;
import com.app.ui.MyApplication;
import com.base.BaseDialogFragment;
import com.obvavo.retrofitwrapper.WebRequest;
import com.obvavo.retrofitwrapper.WebRequestErrorDialog;
import com.obvavo.retrofitwrapper.WebServiceResponseListener;
import com.rest.WebRequestConstants;
import com.rest.WebRequestHelper;

import java.util.List;

public abstract class AppBaseDialogFragment extends BaseDialogFragment implements WebServiceResponseListener, WebRequestConstants, UserPrefs.UserPrefsListener {
    private Dialog alertDialogProgressBar;
    private WebRequestErrorDialog errorMessageDialog;
    public String currency_symbol = "";

    /**
     * Both checks can set the secure flag on the host window, which covers the whole activity, and
     * it stays set after this dialog closes.
     */
    @Override
    public void initializeComponent() {

        TeacherModel teacherModel = MyApplication.getInstance().getTeacherModel();
        if (null != teacherModel && !teacherModel.isAllowScreenRecord() && getActivity() != null) {
            if (!MyApplication.getInstance().isDebugBuild()){
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }

        }

        UserModel userModel = MyApplication.getInstance().getUserModel();
        if (null != userModel && !userModel.isAllowScreenRecord() && getActivity() != null) {
            if (!MyApplication.getInstance().isDebugBuild()){
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }
        }

        // The resource string plus one space, for example a symbol "X" becomes "X ".
        currency_symbol = getResources().getString(R.string.currency_symbol) + " ";
    }

    @Override
    public void onClick(View v) {

    }

    public void displayProgressBar(boolean isCancelable) {
        displayProgressBar(isCancelable, "");
    }

    /**
     * Any previous wait dialog is dismissed first, so at most one is tracked. A blank or null
     * message hides the text view. A failure to show is ignored, and the dialog is then not
     * displayed.
     */
    public void displayProgressBar(boolean isCancelable, String msg) {
        dismissProgressBar();
        if (getActivity() == null) {
            return;
        }
        alertDialogProgressBar = new Dialog(getActivity(), R.style.DialogWait);
        alertDialogProgressBar.setCancelable(isCancelable);
        alertDialogProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogProgressBar.setContentView(R.layout.dialog_wait);
        TextView tv_loader_msg = (TextView) alertDialogProgressBar.findViewById(R.id.tv_loader_msg);
        if (msg == null || msg.trim().isEmpty()) {
            tv_loader_msg.setVisibility(View.GONE);
        } else {
            tv_loader_msg.setText(msg);
        }
        try {
            alertDialogProgressBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialogProgressBar.show();
        } catch (Exception e) {
        }
    }

    /**
     * Can be called when nothing is showing; it then does nothing. Exceptions from dismiss are
     * ignored.
     */
    public void dismissProgressBar() {
        try {
            if (getActivity() != null && alertDialogProgressBar != null && alertDialogProgressBar.isShowing()) {
                alertDialogProgressBar.dismiss();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Dropped unless the activity is valid and this fragment is visible. The first call builds the
     * dialog with its message, and later calls reuse it, dismissing a showing copy before setting
     * the new text and showing it again.
     */
    public void showErrorMsg(String errorMsg) {
        if (isValidActivity() && isVisible()) {

            if (errorMessageDialog == null) {
                errorMessageDialog = new WebRequestErrorDialog(getActivity(), errorMsg) {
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

            try {
                errorMessageDialog.setMsg(errorMsg);
                errorMessageDialog.show();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onWebRequestCall(WebRequest webRequestData) {
        // The call and pre-response callbacks reach the activity as onWebRequestCall and the
        // response as onWebRequestResponse; a detached fragment ignores it.
        if (getActivity() != null)
            ((AppBaseActivity) getActivity()).onWebRequestCall(webRequestData);
    }

    @Override
    public void onWebRequestPreResponse(WebRequest webRequestData) {
        if (getActivity() != null)
            ((AppBaseActivity) getActivity()).onWebRequestCall(webRequestData);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequestData) {
        if (getActivity() != null)
            ((AppBaseActivity) getActivity()).onWebRequestResponse(webRequestData);
    }

    /**
     * The wait dialog is removed together with the view, so it cannot remain after the dialog's
     * view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissProgressBar();
    }

    /**
     * Empty by default. Subclasses override the callbacks they react to.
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
    public void notificationListUpdate(NotificationCount notificationModelList) {

    }

    /**
     * Returns null while detached. Otherwise it returns the host activity's helper.
     */
    public WebRequestHelper getWebRequestHelper() {
        if (getActivity() == null) {
            return null;
        }
        return ((AppBaseActivity) getActivity()).getWebRequestHelper();
    }

    /**
     * Writes the application's cached user back to preferences. Does nothing while detached or
     * when the application is of another type.
     */
    public void updateUserInPrefs() {
        if (getActivity() != null && getActivity().getApplication() != null && getActivity().getApplication() instanceof AppBaseApplication) {
            ((AppBaseApplication) getActivity().getApplication()).updateUserInPrefs();
        }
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

    /**
     * Null while detached, when the application is of another type, or when no teacher is logged
     * in.
     */
    public TeacherModel getTeacherModel() {
        if (getActivity() != null && getActivity().getApplication() != null && getActivity().getApplication() instanceof AppBaseApplication) {
            return ((AppBaseApplication) getActivity().getApplication()).getTeacherModel();
        }
        return null;
    }

    /**
     * Returns an empty string while detached. Otherwise the host activity does the parsing.
     */
    public String getYouTubeId(String url) {
        if (getActivity() == null) {
            return "";
        }
        return ((AppBaseActivity) getActivity()).getYouTubeId(url);
    }

    /**
     * True for any non-null value.
     */
    public boolean isValidObject(Object obj) {
        return obj != null;
    }



}
