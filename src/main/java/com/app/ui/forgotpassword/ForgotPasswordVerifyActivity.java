/*
 * The second step of password recovery. It shows the phone number or e-mail received as "DATA",
 * takes a 6-character code from OtpView and a new password entered twice, validates them, and
 * fills request models for a resend or a verify call. A 60-second countdown on the resend label
 * keeps it inactive until it ends. Responses arrive in onWebRequestResponse and are routed by id 5
 * or 6 after an unauthorised-code check. An SMS listener starts on every resume, and its receiver
 * is unregistered on destroy.
 */
package com.app.ui.forgotpassword;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.model.webrequestmodel.ForgotPasswordRequestModel;
import com.app.model.webrequestmodel.ForgotPasswordVerifyRequestModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.dashboard.MainActivity;
import com.customviews.OtpView;
import com.fcm.NotificationPrefs;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.DeviceUtil;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class ForgotPasswordVerifyActivity extends AppBaseActivity {

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_forgot_password_verify;
    }

    /**
     * Returns "" instead of null when there are no extras or no "DATA" key, so callers can simply
     * test isEmpty.
     */
    private String getMobileNumber() {
        Bundle bundle = getIntent().getExtras();
        String extra = "";
        if (bundle != null) {
            extra = bundle.getString("DATA", "");
        }
        return extra;
    }

    TextView tv_mobile_number;

    OtpView otp_view;

    TextView tv_resend;

    EditText et_password;
    EditText et_cnfrm_password;

    TextView tv_verify;

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        tv_mobile_number = findViewById(R.id.tv_mobile_number);
        otp_view = findViewById(R.id.otp_view);
        tv_resend = findViewById(R.id.tv_resend);
        et_password = findViewById(R.id.et_password);
        et_cnfrm_password = findViewById(R.id.et_cnfrm_password);
        tv_verify = findViewById(R.id.tv_verify);
        // startCounter removes the resend listener set here straight away. Only the timer's
        // onFinish attaches it again.
        tv_resend.setOnClickListener(this);
        tv_verify.setOnClickListener(this);
        startCounter(60000);
        tv_mobile_number.setText(getMobileNumber());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_resend) {
            callForgotPassword();
        } else if (id == R.id.tv_verify) {
            callForgotPasswordVerify();
        }
    }

    /**
     * Shows the starting value at once so the label is not blank before the first tick. For
     * example, 60000 ms gives 1 minute and 60 - 60 = 0 seconds, so "01:00"; 59000 ms gives
     * "00:59". The label stays faded and unclickable until onFinish.
     */
    public void startCounter(long millis) {
        tv_resend.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))));
        tv_resend.setOnClickListener(null);
        tv_resend.setAlpha(0.5f);
        new CountDownTimer(millis, 1000) {
            public void onTick(long millisUntilFinished) {
                // Skips view updates once the activity is finishing, because the timer can keep
                // ticking after that.
                if (isFinishing()) {
                    return;
                }
                // The listener is cleared on every tick too, so the label stays inert until the
                // countdown ends.
                tv_resend.setOnClickListener(null);
                tv_resend.setAlpha(0.5f);
                tv_resend.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            public void onFinish() {
                if (isFinishing()) {
                    return;
                }
                tv_resend.setText("Resend code");
                tv_resend.setOnClickListener(ForgotPasswordVerifyActivity.this);
                tv_resend.setAlpha(1f);
            }
        }.start();
    }

    /**
     * Uses the identifier passed from the previous screen, not any field on this screen. It sets
     * atype to "forget" and attaches the device id, device type and notification token.
     */
    private void callForgotPassword() {
        String userName = getMobileNumber();
        if (userName.isEmpty()) {
            showErrorMsg("Please enter mobile number/email.");
            return;
        }
        ForgotPasswordRequestModel forgotPasswordRequestModel = new ForgotPasswordRequestModel();
        forgotPasswordRequestModel.username = userName;
        forgotPasswordRequestModel.atype = "forget";
        forgotPasswordRequestModel.device_id = DeviceUtil.getUniqueDeviceId();
        forgotPasswordRequestModel.devicetype = "android";
        forgotPasswordRequestModel.devicetoken = NotificationPrefs.getInstance(this).getNotificationToken();
    }

    private void callForgotPasswordVerify() {
        String otp = otp_view.getOTP();
        // The trimmed code must be exactly 6 characters. A null or blank code fails the same
        // check.
        if ((otp == null || otp.trim().isEmpty()) || otp.trim().length() != 6) {
            showErrorMsg("Please enter valid otp.");
            return;
        }
        String password = et_password.getText().toString();
        if (password.isEmpty()) {
            showErrorMsg("Please enter password.");
            return;
        }
        String confirmPassword = et_cnfrm_password.getText().toString();
        if (confirmPassword.isEmpty()) {
            showErrorMsg("Please re-enter password.");
            return;
        }
        // The password must be 6 to 15 characters with no whitespace. For example, "abc 123" fails
        // because of the space, and "abc12" fails at 5 characters. The mismatch check comes after
        // this one.
        if (!Pattern.matches("[^\\s]{6,15}", password)) {
            showErrorMsg("Password should be 6-15 characters long");
            return;
        }
        if (!password.equals(confirmPassword)) {
            showErrorMsg("Password is not match");
            return;
        }
        String userName = getMobileNumber();
        if (userName.isEmpty()) {
            showErrorMsg("Please enter mobile number/email.");
            return;
        }
        ForgotPasswordVerifyRequestModel forgotPasswordVerifyRequestModel = new ForgotPasswordVerifyRequestModel();
        forgotPasswordVerifyRequestModel.username = userName;
        forgotPasswordVerifyRequestModel.otp = otp;
        forgotPasswordVerifyRequestModel.password = password;
        forgotPasswordVerifyRequestModel.device_id = DeviceUtil.getUniqueDeviceId();
        forgotPasswordVerifyRequestModel.devicetype = "android";
        forgotPasswordVerifyRequestModel.devicetoken = NotificationPrefs.getInstance(this).getNotificationToken();
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        dismissProgressBar();
        // When checkUnAuthCode returns true, the response counts as handled and nothing else runs,
        // including the superclass handling.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);
        int webRequestId = webRequest.getWebRequestId();
        switch (webRequestId) {
            case 5:
                handleForgotPasswordResponse(webRequest);
                break;
            case 6:
                handleForgotPasswordVerifyResponse(webRequest);
                break;
        }
    }

    private void handleForgotPasswordResponse(WebRequest webRequest) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on the first start.
        startSMSListener();
    }

    @Override
    public void onOTPReceived(String otpMsg) {
        // Takes the six characters at positions 4 to 9 of the message. A message shorter than 10
        // characters throws StringIndexOutOfBoundsException.
        String parseOtp = otpMsg.substring(4, 10);
        MyApplication.getInstance().printLog("parseOtp: ", parseOtp);
        TextUtils.isDigitsOnly(parseOtp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when a receiver exists, so an activity that never started listening
        // does not fail here.
        if (getSmsReceiver() != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(getSmsReceiver());
        }
    }

    private void goToDashboardActivity(Bundle bundle) {
        Intent intent = new Intent(this, MainActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // CLEAR_TASK together with NEW_TASK makes MainActivity the only activity in the task, so
        // Back cannot return to the recovery screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void handleForgotPasswordVerifyResponse(WebRequest webRequest) {
    }
}
