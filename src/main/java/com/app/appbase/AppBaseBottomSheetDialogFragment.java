/*
 * Base class for bottom-sheet dialogs that reads session state from the application and hands
 * network callbacks on to the host activity, whose casts require it to be an AppBaseActivity.
 * initializeComponent marks the host window secure when the logged-in teacher or user may not
 * record the screen, except in debug builds, and it also sets the currency prefix. The class keeps
 * at most one wait dialog and one error dialog and replaces or reuses them on each call. The wait
 * dialog is dismissed when the view is destroyed. The UserPrefs callbacks are empty so that
 * subclasses can override only the ones they need.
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
import com.base.BaseBottomSheetDialogFragment;
import com.obvavo.retrofitwrapper.WebRequest;
import com.obvavo.retrofitwrapper.WebRequestErrorDialog;
import com.obvavo.retrofitwrapper.WebServiceResponseListener;
import com.rest.WebRequestConstants;
import com.rest.WebRequestHelper;

import java.util.List;

/**
 * The user and teacher getters are not shown here; getUserModel returns null while detached or
 * when the application is of another type.
 */
public abstract class AppBaseBottomSheetDialogFragment extends BaseBottomSheetDialogFragment implements WebServiceResponseListener, WebRequestConstants, UserPrefs.UserPrefsListener {
    private Dialog alertDialogProgressBar;
    private WebRequestErrorDialog errorMessageDialog;
    public String currency_symbol = "";

    /**
     * Either the teacher check or the user check can set FLAG_SECURE. The flag applies to the
     * whole activity window, not only this sheet, and nothing here clears it.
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

        // The resource string plus a trailing space, the same form as the application's
        // currency_symbol.
        currency_symbol = getResources().getString(R.string.currency_symbol) + " ";
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Shows the wait dialog without a message, so its text view is hidden.
     */
    public void displayProgressBar(boolean isCancelable) {
        displayProgressBar(isCancelable, "");
    }

    /**
     * Calling dismissProgressBar first leaves only one wait dialog at a time. A null or whitespace
     * message hides the text: "  " hides it, while "Loading" is shown. If showing fails, the error
     * is ignored and no dialog appears.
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
     * Does nothing when detached or when no dialog is showing. Errors thrown by dismiss are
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
     * The message is shown only while the activity is valid and the fragment is visible; otherwise
     * it is dropped. The dialog is created once with the first message and reused after that. If
     * one is already showing, it is dismissed and shown again with the new text.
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
        // The call and pre-response callbacks pass to the activity's onWebRequestCall and the
        // response to its onWebRequestResponse; with no attached activity the callback is ignored.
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
     * Ties the wait dialog's lifetime to this view, so it does not stay on screen after the
     * sheet's view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissProgressBar();
    }

    /**
     * Empty by default. A subclass overrides only the callbacks it reacts to.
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
     * Returns null while detached, so callers must check the result before using it.
     */
    public WebRequestHelper getWebRequestHelper() {
        if (getActivity() == null) {
            return null;
        }
        return ((AppBaseActivity) getActivity()).getWebRequestHelper();
    }

    /**
     * Does nothing while detached or when the application is not an AppBaseApplication.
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
     * True for any non-null value.
     */
    public boolean isValidObject(Object obj) {
        return obj != null;
    }



}
