/*
 * Runs the one-time-code screen. It shows a countdown on the resend label, compares a six-digit
 * entry with the code passed in the intent extras, and opens the dashboard as a fresh task when
 * they match. The SMS listener starts on every resume, and its receiver is unregistered in
 * onDestroy.
 */
package com.app.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.dashboard.MainActivity;
import com.customviews.OtpView;
import com.obvavo.retrofitwrapper.WebRequest;

public class MobileLoginActivity extends AppBaseActivity {

    OtpView otp_view;
    TextView tv_resend;
    TextView tv_verify_mobile;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_mobile_login;
    }

    /**
     * Returns "" when the intent has no extras. When the extras lack "Otp", Bundle.getString
     * returns null, and then no entry can match in callVerifyOtp.
     */
    private String getOtp() {
        String otp = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            otp = bundle.getString("Otp");
        }
        return otp;
    }

    private String getLoginModel() {
        return getIntent().getExtras().getString("RegisterModel");
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        otp_view = findViewById(R.id.otp_view);
        tv_resend = findViewById(R.id.tv_resend);
        tv_verify_mobile = findViewById(R.id.tv_verify_mobile);
        tv_resend.setOnClickListener(this);
        tv_verify_mobile.setOnClickListener(this);
        // startCounter clears the resend listener set just above, so resend stays disabled until
        // the 60-second count finishes.
        startCounter(60000L);
        isValidString(getOtp());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_resend:
                callResendOtp();
                break;
            case R.id.tv_verify_mobile:
                callVerifyOtp();
                break;
        }
    }

    private void callResendOtp() {

    }

    private void callVerifyOtp() {
        // The trimmed entry must be exactly six characters and equal to the code from the intent.
        // For example, " 123456 " passes against "123456", but "12345" fails the length check. No
        // server call is made.
        String verifyOtp = otp_view.getOTP();
        if (verifyOtp == null || verifyOtp.trim().isEmpty() || verifyOtp.trim().length() != 6
                || !verifyOtp.trim().equals(getOtp())) {
            showErrorMsg("Please enter valid otp.");
            return;
        }
        goToDashboardActivity(null);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        dismissProgressBar();
        // Unauthorized responses are handled by the application and stop here, before the base
        // handling and the id switch.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);
        switch (webRequest.getWebRequestId()) {
            case 7:
                handleResendOtpResponse(webRequest);
                break;
            case 1:
                handleLoginResponse(webRequest);
                break;
        }
    }

    private void handleResendOtpResponse(WebRequest webRequest) {
    }

    private void handleLoginResponse(WebRequest webRequest) {
    }

    private void goToDashboardActivity(Bundle bundle) {
        Intent intent;
        intent = new Intent(MobileLoginActivity.this,
                MainActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // These flags clear the existing task, so pressing back from the dashboard does not return
        // to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_alpha,
                R.anim.exit_alpha);
    }

    public void startCounter(long timeCountInMilliSeconds) {
        // Splits milliseconds into minutes and seconds. For example, 60000 gives 1 and 0, shown as
        // "01:00", and 90500 gives 1 and 30, shown as "01:30".
        long timer = timeCountInMilliSeconds / 60000;
        long second = (timeCountInMilliSeconds - (60000 * timer)) / 1000;
        tv_resend.setText(String.format("%02d:%02d", timer, second));
        tv_resend.setOnClickListener(null);
        tv_resend.setAlpha(0.5f);
        CountDownTimer countDownTimer =
                new CountDownTimer(timeCountInMilliSeconds, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // The isFinishing guard keeps the timer from touching the views of an
                        // activity that is closing. Each tick disables resend again.
                        if (isFinishing()) {
                            return;
                        }
                        tv_resend.setOnClickListener(null);
                        tv_resend.setAlpha(0.5f);
                        long timer = millisUntilFinished / 60000;
                        long second = (millisUntilFinished -
                                (60000 * timer)) / 1000;
                        tv_resend.setText(String.format("%02d:%02d", timer
                                , second));
                    }

                    public void onFinish() {
                        if (isFinishing()) {
                            return;
                        }
                        // When the countdown ends, resend becomes clickable again and is shown at
                        // full opacity.
                        tv_resend.setText("Resend code");
                        tv_resend.setOnClickListener(MobileLoginActivity.this);
                        tv_resend.setAlpha(1f);
                    }
                };
        countDownTimer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startSMSListener();
    }

    @Override
    public void onOTPReceived(String otp) {
        // Takes characters 4 to 9 of the message as the six-digit code. A message shorter than 10
        // characters makes substring throw.
        otp = otp.substring(4, 10);
        MyApplication.getInstance().printLog("parseOtp: ", otp);
        TextUtils.isDigitsOnly(otp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from LocalBroadcastManager only when a receiver exists.
        if (getSmsReceiver() != null) {
            LocalBroadcastManager.getInstance(this).
                    unregisterReceiver(getSmsReceiver());
        }
    }
}
