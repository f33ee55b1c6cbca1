/*
 * Shows a confirmation dialog whose message and button labels come from the argument bundle, and
 * on confirmation sends a logout request for the signed-in user or teacher. The request goes
 * through getWebRequestHelper with this dialog as the callback. The reply comes back to
 * onWebRequestResponse, which hides the progress bar and passes a matching reply on. Only a reply
 * that parses and has no error reaches the caller's listener, or closes the dialog when no
 * listener is set.
 */
package com.app.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseDialogFragment;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.TeacherModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.LogOutRequestModel;
import com.base.BaseFragment;
import com.fcm.NotificationPrefs;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.DeviceUtil;

public class LogOutDialog extends AppBaseDialogFragment {
    TextView tv_cancel;
    TextView tv_ok;
    TextView tv_message;

    /**
     * Set by the caller. After a successful logout it receives BUTTON_POSITIVE instead of the
     * dialog dismissing itself, so a caller that sets it must close the dialog.
     */
    DialogInterface.OnClickListener onClickListener;

    /**
     * Arguments are read under the keys "message", "pos" and "neg" only when needed; a null bundle
     * is allowed and gives the defaults.
     */
    public static LogOutDialog getInstance(Bundle bundle) {
        LogOutDialog fragment = new LogOutDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Dims the content behind by 0.8 and centres a window sized to its content, by changing
        // the attributes object the window returns.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.8f;
        params.gravity = Gravity.CENTER;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    private String getMessage() {
        String message = null;
        if (getArguments() != null)
            message = getArguments().getString("message");
        // A missing bundle and a missing key both end up as an empty message rather than null.
        if (message == null) message = "";
        return message;
    }

    private String getPositiveBtnText() {
        String positiveBtnText = null;
        if (getArguments() != null)
            positiveBtnText = getArguments().getString("pos");
        // Button labels fall back to YES and CANCEL when the bundle lacks "pos" or "neg".
        if (positiveBtnText == null) positiveBtnText = "YES";
        return positiveBtnText;
    }

    private String getNegativeBtnText() {
        String negativeBtnText = null;
        if (getArguments() != null)
            negativeBtnText = getArguments().getString("neg");
        if (negativeBtnText == null) negativeBtnText = "CANCEL";
        return negativeBtnText;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return 0;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_confirmation;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        tv_message = (TextView) getView().findViewById(R.id.tv_message);
        tv_message.setText(getMessage());

        tv_cancel = (TextView) getView().findViewById(R.id.tv_cancel);
        tv_cancel.setText(getNegativeBtnText());
        // Both text buttons send clicks to onClick, which tells them apart by view id.
        tv_cancel.setOnClickListener(this);

        tv_ok = (TextView) getView().findViewById(R.id.tv_ok);
        tv_ok.setText(getPositiveBtnText());
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                UserModel userModel = getUserModel();
                TeacherModel teacherModel = getTeacherModel();

                LogOutRequestModel model = new LogOutRequestModel();
                // A user model takes precedence over a teacher model; with neither, UserId keeps
                // the request model's default value.
                if (userModel != null) {
                    model.UserId = userModel.getId();
                } else if (teacherModel != null) {
                    model.UserId = teacherModel.getId();
                }
                model.DeviceId = DeviceUtil.getUniqueDeviceId();
                model.MobileToken = NotificationPrefs.getInstance(getActivity()).getNotificationToken();

                // The progress bar shown here is hidden again at the start of
                // onWebRequestResponse, whatever the reply.
                displayProgressBar(false);
                getWebRequestHelper().logout(model, this);
                break;
        }
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        dismissProgressBar();
        int webRequestId = webRequest.getWebRequestId();
        switch (webRequestId) {
            // logout request
            case 22:
                handleLoginResponse(webRequest);
                break;
        }
    }

    private void handleLoginResponse(WebRequest webRequest) {
        AppBaseResponseModel resultBean = webRequest.getResponsePojo(AppBaseResponseModel.class);
        // A reply that fails to parse or reports an error returns silently, leaving the dialog
        // open with no message shown.
        if (resultBean == null)
            return;
        if (resultBean.isError())
            return;
        if (onClickListener != null) {
            onClickListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
        } else {
            dismiss();
        }
    }
}
