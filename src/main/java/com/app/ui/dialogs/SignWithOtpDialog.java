/*
 * Runs a one-time-password sign-in. The user types the code, and submit sends it together with the
 * user name from the JSON in the "DATA" argument, the device id and the notification token. A
 * one-minute countdown keeps the resend view disabled until it runs out. A resend posts the same
 * DATA payload again and, on success, restarts the countdown. Both requests call back into
 * onWebRequestResponse, which hides the progress bar and routes the reply by request id.
 */
package com.app.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseDialogFragment;
import com.app.model.LoginWithOtpModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.StudentLoginOTPRequestModel;
import com.app.model.webrequestmodel.StudentLoginRequestModel;
import com.app.model.webresponsemodel.StudentLoginResponseModel;
import com.base.BaseFragment;
import com.fcm.NotificationPrefs;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.DeviceUtil;

public class SignWithOtpDialog extends AppBaseDialogFragment {

    ImageView iv_close;
    TextView tv_message;

    EditText et_mobile_number;
    TextView tv_resend;
    TextView tv_submit;

    /**
     * When set, it receives BUTTON_NEGATIVE on close and BUTTON_POSITIVE after a stored sign-in,
     * and the dialog leaves dismissing to it.
     */
    OnClickListener onClickListener;

    /**
     * Countdown length in milliseconds, one minute; startCounter shows it as 01:00.
     */
    public static final int OTP_COUNTER = 60000;

    public static SignWithOtpDialog getInstance(Bundle bundle) {
        SignWithOtpDialog fragment = new SignWithOtpDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.8f;
        params.gravity = Gravity.CENTER;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Parses the "DATA" string with Gson on every call. It returns null when there are no
     * arguments or isValidString rejects the string, and both callers then stop without any
     * message.
     */
    private StudentLoginOTPRequestModel getOtpData() {
        if (getArguments() != null) {
            String data = getArguments().getString("DATA");
            if (isValidString(data)) {
                Gson gson = new Gson();
                return gson.fromJson(data, StudentLoginOTPRequestModel.class);
            }
        }
        return null;
    }

    /**
     * Returns null when no usable message exists; initializeComponent then hides the message view.
     */
    private String getMessage() {
        if (getArguments() != null) {
            String message = getArguments().getString("message");
            if (isValidString(message)) {
                return message;
            }
        }

        return null;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return 0;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_sign_with_otp;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        et_mobile_number = (EditText) getView().findViewById(R.id.et_mobile_number);
        iv_close = (ImageView) getView().findViewById(R.id.iv_close);
        tv_message = (TextView) getView().findViewById(R.id.tv_message);
        tv_submit = (TextView) getView().findViewById(R.id.tv_submit);
        tv_resend = (TextView) getView().findViewById(R.id.tv_resend);


        iv_close.setOnClickListener(this);
        tv_resend.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        // Runs after the views are bound because startCounter writes to tv_resend. It also removes
        // the resend click listener set just above until the countdown finishes.
        startCounter(OTP_COUNTER);

        String message = getMessage();
        if (isValidString(message)) {
            updateViewVisibitity(tv_message, View.VISIBLE);
            tv_message.setText(message);
        } else {
            updateViewVisibitity(tv_message, View.GONE);
            tv_message.setText("");
        }
    }

    public void startCounter(long counter) {
        // Splits the milliseconds into minutes and whole seconds: 60000 gives min 1, sec 0 and the
        // text 01:00; 45300 gives min 0, sec 45 and 00:45.
        long min = counter / 60000;
        long sec = (counter - (min * 60000)) / 1000;
        tv_resend.setText(String.format("%02d:%02d", min, sec));
        tv_resend.setOnClickListener(null);
        tv_resend.setAlpha(0.5f);
        // Ticks every 1000 ms. Each tick keeps the resend view disabled and half transparent and
        // shows the time left; onFinish re-enables it at full opacity with the text Resend OTP.
        CountDownTimer countDownTimer = new CountDownTimer(counter, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The timer runs on its own, apart from the dialog, so each callback returns early
                // when isValidActivity() is false instead of touching the views.
                if (!isValidActivity()) return;
                tv_resend.setOnClickListener(null);
                tv_resend.setAlpha(0.5f);
                long min = millisUntilFinished / 60000;
                long sec = (millisUntilFinished - (min * 60000)) / 1000;
                tv_resend.setText(String.format("%02d:%02d", min, sec));
            }

            @Override
            public void onFinish() {
                if (!isValidActivity()) return;
                tv_resend.setText("Resend OTP");
                tv_resend.setOnClickListener(SignWithOtpDialog.this);
                tv_resend.setAlpha(1f);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if (onClickListener != null) {
                    onClickListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
                } else {
                    dismiss();
                }
                break;
            // Reachable only after onFinish has set this dialog back as the resend listener.
            case R.id.tv_resend: {
                callLoginOtp();
                break;
            }
            case R.id.tv_submit:
                submitData();
                break;
        }
    }

    /**
     * Sends the parsed DATA model unchanged as the resend request; with no valid DATA, nothing is
     * sent and no progress bar appears.
     */
    private void callLoginOtp() {
        StudentLoginOTPRequestModel otpData = getOtpData();
        if (otpData == null)
            return;
        displayProgressBar(false);
        getWebRequestHelper().studentLoginWithOtp(otpData, this);
    }

    private void submitData() {
        // The typed code is trimmed, so input of only spaces counts as empty and is rejected
        // before any request.
        String mOtp = et_mobile_number.getText().toString().trim();
        if (TextUtils.isEmpty(mOtp)) {
            showErrorMsg("Please enter otp");
            return;
        }

        StudentLoginOTPRequestModel otpData = getOtpData();
        if (otpData == null)
            return;
        StudentLoginRequestModel model = new StudentLoginRequestModel();
        // Only UserName is taken from the DATA model; the code comes from the input field.
        model.UserName = otpData.UserName;
        model.OTP = mOtp;
        model.DeviceId = DeviceUtil.getUniqueDeviceId();
        model.MobileToken = NotificationPrefs.getInstance(getActivity()).getNotificationToken();
        displayProgressBar(false);
        getWebRequestHelper().studentLogin(model, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        dismissProgressBar();
        int webRequestId = webRequest.getWebRequestId();
        switch (webRequestId) {
            // login request
            case 1:
                handleLoginResponse(webRequest);
                break;
            // login with otp request
            case 23:
                handleLoginOtpResponse(webRequest);
                break;
        }
    }

    private void handleLoginResponse(WebRequest webRequest) {
        StudentLoginResponseModel loginResponseModel = webRequest.getResponsePojo(StudentLoginResponseModel.class);
        if (loginResponseModel == null)
            return;
        // On success the user is saved through getUserPrefs before the listener runs, so the
        // listener already sees the signed-in user. A success reply without data returns without
        // notifying anyone.
        if (!loginResponseModel.isError()) {
            UserModel userModel = loginResponseModel.getData();
            if (userModel == null)
                return;
            getUserPrefs().saveLoggedInUser(userModel);

            if (onClickListener != null) {
                onClickListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
            } else {
                dismiss();
            }

        } else {
            // A server error is shown only when its message passes isValidString; otherwise the
            // failure is silent and the dialog stays open.
            String message = loginResponseModel.getMessage();
            if (isValidString(message)) {
                showErrorMsg(message);
            }
        }
    }

    private void handleLoginOtpResponse(WebRequest webRequest) {
        LoginWithOtpModel resultBean = webRequest.getResponsePojo(LoginWithOtpModel.class);
        if (resultBean == null)
            return;
        if (resultBean.isError()) {
            String message = resultBean.getMessage();
            if (isValidString(message)) {
                showErrorMsg(message);
            }
        } else {
            // Restarting the countdown disables the resend view for another minute.
            startCounter(OTP_COUNTER);
        }
    }

    public static interface OnClickListener {
        void onClick(Dialog dialog, int which);
    }
}
