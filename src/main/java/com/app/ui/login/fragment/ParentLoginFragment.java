/*
 * Login screen for parent accounts. It takes a user id and a password, and switches the id field's
 * length limit between phone and email input as the user types. Tapping sign in sends a password
 * login, and tapping the OTP button sends an OTP request; both go through the web request helper
 * with this fragment as the callback. Replies are routed by request id in onWebRequestResponse. A
 * successful login saves the user and opens MainActivity, while a successful OTP request opens
 * SignWithOtpDialog, whose positive button also leads to MainActivity. The link set given to
 * updateData drives the register card and the Terms of Service and Privacy Statement links.
 */
package com.app.ui.login.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.model.AppLinkModel;
import com.app.model.LoginWithOtpModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.StudentLoginOTPRequestModel;
import com.app.model.webrequestmodel.StudentLoginRequestModel;
import com.app.model.webresponsemodel.StudentLoginResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.SignWithOtpDialog;
import com.app.ui.forgotpassword.ForgotPasswordActivity;
import com.app.ui.main.parent.dashboard.MainActivity;
import com.fcm.NotificationPrefs;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.DeviceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParentLoginFragment extends AppBaseFragment {
    /**
     * Set only through updateData and read when a link or the register card is tapped, so a tap
     * that comes before any model has been supplied does nothing.
     */
    AppLinkModel appLinkModel;
    TextView tv_terms_of_service_statement;

    private CardView cv_register;

    private EditText et_user_id;
    private EditText et_password;

    private TextView tv_register;
    private TextView tv_sign_in;
    private TextView tv_sign_in_with_otp;

    /**
     * The id field allows 50 characters when it holds any non-digit and 10 when it holds only
     * digits.
     */
    public static final int EMAIL_MAX_LENGTH = 50;

    public static final InputFilter.LengthFilter EMAIL_FILTER_LENGTH =
            new InputFilter.LengthFilter(EMAIL_MAX_LENGTH);

    public static final int PHONE_MAX_LENGTH = 10;

    public static final InputFilter.LengthFilter PHONE_FILTER_LENGTH =
            new InputFilter.LengthFilter(PHONE_MAX_LENGTH);

    /**
     * Length of the filter currently on et_user_id. Comparing against it means setFilters is
     * called only when the mode changes, not on every keystroke.
     */
    private int lastFilterLength = EMAIL_MAX_LENGTH;

    /**
     * Updated only while the field is non-empty, so clearing the field keeps the last value.
     */
    private boolean isEmail = true;

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        // Views come from getView(), so this runs only after the layout is inflated. updateData
        // touches cv_register and tv_register, so it must not be called before this method.
        et_user_id = (EditText) getView().findViewById(R.id.et_user_id);
        et_password = (EditText) getView().findViewById(R.id.et_password);
        tv_sign_in = (TextView) getView().findViewById(R.id.tv_sign_in);
        tv_sign_in_with_otp = (TextView) getView().findViewById(R.id.tv_sign_in_with_otp);
        cv_register = (CardView) getView().findViewById(R.id.cv_register);
        tv_register = (TextView) getView().findViewById(R.id.tv_register);
        tv_terms_of_service_statement = (TextView) getView().findViewById(R.id.tv_terms_of_service_statement);

        if (MyApplication.getInstance().isDebugBuild()) {
            et_user_id.setText("1234567890");
            et_password.setText("12345678");
        }

        tv_sign_in.setOnClickListener(this);
        tv_sign_in_with_otp.setOnClickListener(this);
        cv_register.setOnClickListener(this);
        // The card stays hidden until updateData receives a model with a non-empty button label.
        updateViewVisibility(cv_register, View.GONE);

        // Digits-only input is treated as a phone number, anything else as an e-mail; the max length follows.
        et_user_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence seq, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                // Example: typing "98" installs the 10-character phone filter, and typing "a" next
                // makes "98a" a non-digit value, which restores the 50 limit. Clearing the field
                // also restores 50 so an email can be typed from scratch.
                String newValue = text.toString();
                if (!newValue.isEmpty()) {
                    isEmail = !TextUtils.isDigitsOnly(newValue);
                    if (TextUtils.isDigitsOnly(newValue)) {
                        if (lastFilterLength != PHONE_MAX_LENGTH) {
                            lastFilterLength = PHONE_MAX_LENGTH;
                            et_user_id.setFilters(new InputFilter[]{PHONE_FILTER_LENGTH});
                        }
                    } else {
                        if (lastFilterLength != EMAIL_MAX_LENGTH) {
                            lastFilterLength = EMAIL_MAX_LENGTH;
                            et_user_id.setFilters(new InputFilter[]{EMAIL_FILTER_LENGTH});
                        }
                    }
                } else {
                    if (lastFilterLength != EMAIL_MAX_LENGTH) {
                        lastFilterLength = EMAIL_MAX_LENGTH;
                        et_user_id.setFilters(new InputFilter[]{EMAIL_FILTER_LENGTH});
                    }
                }
            }
        });

        // Runs after the views are found because it rewrites the text the layout put in
        // tv_terms_of_service_statement.
        clickSpan();
    }


    private void clickSpan() {
        // Without a LinkMovementMethod the TextView does not pass taps on to its ClickableSpans.
        tv_terms_of_service_statement.setMovementMethod(LinkMovementMethod.getInstance());
        String str_1 = tv_terms_of_service_statement.getText().toString();
        SpannableString spannableString_1 = SpannableString.valueOf(str_1);
        // The pattern contains a literal line break, so it matches only when the layout text
        // breaks between "Terms" and "of Service". Only the first match gets a span, and no match
        // leaves the text plain.
        Pattern pattern = Pattern.compile("" + "Terms" + "\n" + "of Service");
        Matcher matcher = pattern.matcher(str_1);

        if (matcher.find()) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The model is read at tap time, so links that arrive later through updateData
                    // still apply. A null model, an empty link or a link that fails either URL
                    // check makes the tap do nothing.
                    if (appLinkModel != null) {
                        if (isValidString(appLinkModel.getTermLink())) {
                            String link = appLinkModel.getTermLink();
                            if (URLUtil.isValidUrl(link) && Patterns.WEB_URL.matcher(link).matches()) {
                                Bundle bundle = new Bundle();
                                // DATA carries the URL and DATA1 the title handed to the web view
                                // screen.
                                bundle.putString("DATA", link);
                                bundle.putString("DATA1", "Terms of Service");
                                if (getActivity() == null)
                                    return;
                                ((AppBaseActivity) getActivity()).goToWebViewActivity(bundle);
                            }
                        }
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Green text without an underline replaces the default link look.
                    ds.setColor(getResources().getColor(R.color.colorGreen));
                    ds.setUnderlineText(false);
                }
            };
            spannableString_1.setSpan(clickableSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Same handling for the privacy phrase, using getPrivacyLink and its own title.
        Pattern pattern_2 = Pattern.compile("" + "Privacy Statement");
        Matcher matcher_2 = pattern_2.matcher(str_1);

        if (matcher_2.find()) {
            ClickableSpan clickableSpan_2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (appLinkModel != null) {
                        if (isValidString(appLinkModel.getPrivacyLink())) {
                            String link = appLinkModel.getPrivacyLink();
                            if (URLUtil.isValidUrl(link) && Patterns.WEB_URL.matcher(link).matches()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("DATA", link);
                                bundle.putString("DATA1", "Privacy Statement");
                                if (getActivity() == null)
                                    return;
                                ((AppBaseActivity) getActivity()).goToWebViewActivity(bundle);
                            }
                        }
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.colorGreen));
                    ds.setUnderlineText(false);
                }
            };
            spannableString_1.setSpan(clickableSpan_2, matcher_2.start(), matcher_2.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // A transparent highlight keeps the TextView from tinting the span while it is pressed.
        tv_terms_of_service_statement.setHighlightColor(Color.TRANSPARENT);
        tv_terms_of_service_statement.setText(spannableString_1);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_parent_login;
    }

    @Override
    public void onClick(View v) {
        // Handles the three views given this listener in initializeComponent.
        switch (v.getId()) {
            case R.id.cv_register:
                Bundle bundle = new Bundle();
                if (getActivity() == null)
                    return;
                // The register link opens with only DATA set and no title, and only when the model
                // holds a button link that passes both URL checks.
                if (appLinkModel != null) {
                    if (isValidString(appLinkModel.getButtonLink())) {
                        String link = appLinkModel.getButtonLink();
                        if (URLUtil.isValidUrl(link) && Patterns.WEB_URL.matcher(link).matches()) {
                            bundle.putString("DATA", link);
                            ((AppBaseActivity) getActivity()).goToWebViewActivity(bundle);
                        }
                    }
                }
                break;
            case R.id.tv_sign_in:
                callLogin();
                break;
            case R.id.tv_sign_in_with_otp:
                callLoginOtp();
                break;
        }
    }

    /**
     * The request model goes to the dialog as Gson JSON under DATA, along with the server message.
     * The positive button continues to MainActivity, and any button dismisses the dialog.
     */
    private void addSignWithOtpDialog(StudentLoginOTPRequestModel requestModel, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("DATA", new Gson().toJson(requestModel));
        bundle.putString("message", message);

        SignWithOtpDialog dialog = SignWithOtpDialog.getInstance(bundle);
        dialog.setOnClickListener(new SignWithOtpDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, int id) {
                if (id == DialogInterface.BUTTON_POSITIVE) {
                    goToMainActivity(null);
                }
                dialog.dismiss();
            }
        });
        dialog.show(getChildFm(), "SignWithOtpDialog");
    }

    /**
     * Both fields are trimmed and must be non-empty, with the user name checked first. The request
     * then carries the device id and notification token, the progress bar is shown, and the reply
     * arrives in onWebRequestResponse.
     */
    private void callLogin() {

        String username = et_user_id.getText().toString().trim();
        String password = et_password.getText().toString().trim();

        if (TextUtils.isEmpty(username)) {
            showErrorMsg("Please Enter user name");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showErrorMsg("Please Enter password");
            return;
        }

        StudentLoginRequestModel studentLoginRequestModel = new StudentLoginRequestModel();
        studentLoginRequestModel.UserName = username;
        studentLoginRequestModel.Password = password;
        studentLoginRequestModel.DeviceId = DeviceUtil.getUniqueDeviceId();
        studentLoginRequestModel.MobileToken = NotificationPrefs.getInstance(getActivity()).getNotificationToken();
        displayProgressBar(false);
        getWebRequestHelper().studentLogin(studentLoginRequestModel, this);
    }

    /**
     * Only the user name is required; no password is put into the OTP request.
     */
    private void callLoginOtp() {

        String username = et_user_id.getText().toString().trim();
        et_password.getText().toString().trim();

        if (TextUtils.isEmpty(username)) {
            showErrorMsg("Please Enter user name");
            return;
        }

        StudentLoginOTPRequestModel studentLoginRequestModel = new StudentLoginOTPRequestModel();
        studentLoginRequestModel.UserName = username;
        studentLoginRequestModel.DeviceId = DeviceUtil.getUniqueDeviceId();
        studentLoginRequestModel.MobileToken = NotificationPrefs.getInstance(getActivity()).getNotificationToken();
        displayProgressBar(false);
        getWebRequestHelper().studentLoginWithOtp(studentLoginRequestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar is dismissed for every reply before routing, including ids with no
        // case.
        dismissProgressBar();
        int id = webRequest.getWebRequestId();
        switch (id) {
            // Id 1 is handled as the password login reply and id 23 as the OTP request reply.
            case 1:
                handleLoginResponse(webRequest);
                break;
            case 23:
                handleLoginOtpResponse(webRequest);
                break;
        }
    }

    /**
     * A null parsed body, or a success with no user data, returns silently. A success saves the
     * user, sets the dialog-visible flag when app prefs exist, and opens MainActivity. An error
     * shows the server message only when it is non-empty.
     */
    private void handleLoginResponse(WebRequest webRequest) {
        StudentLoginResponseModel studentLoginResponseModel = webRequest.getResponsePojo(StudentLoginResponseModel.class);
        if (studentLoginResponseModel == null) {
            return;
        }

        if (!studentLoginResponseModel.isError()) {
            UserModel userModel = studentLoginResponseModel.getData();
            if (userModel == null) {
                return;
            }

            getUserPrefs().saveLoggedInUser(userModel);
            if (getAppPrefs() != null) {
                getAppPrefs().saveDialogVisible(true);
            }
            goToMainActivity(null);
        } else {
            String message = studentLoginResponseModel.getMessage();
            if (isValidString(message)) {
                showErrorMsg(message);
            }
        }
    }

    private void handleLoginOtpResponse(WebRequest webRequest) {
        // The request model is read from the web request's extra data under DATA and handed to the
        // dialog, with the response's data string as the dialog message.
        StudentLoginOTPRequestModel requestModelOld = (StudentLoginOTPRequestModel) webRequest.getExtraData("DATA");
        LoginWithOtpModel loginWithOtpModel = webRequest.getResponsePojo(LoginWithOtpModel.class);
        if (loginWithOtpModel == null) {
            return;
        }

        if (!loginWithOtpModel.isError()) {
            String message = loginWithOtpModel.getData();
            addSignWithOtpDialog(requestModelOld, message);
        } else {
            String message = loginWithOtpModel.getMessage();
            if (isValidString(message)) {
                showErrorMsg(message);
            }
        }
    }

    private void goToMainActivity(Bundle bundle) {
        if (getActivity() == null) {
            return;
        }
        // CLEAR_TASK together with NEW_TASK starts MainActivity in a fresh task, so the login
        // screens are no longer in the back stack.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // The activity is checked again before the transition animation is applied.
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToForgotPasswordActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), ForgotPasswordActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Shows the register card labelled with getButton only when that label is non-empty; a null
     * model or an empty label hides it.
     */
    public void updateData(AppLinkModel appLinkModel) {
        this.appLinkModel = appLinkModel;

        if (appLinkModel != null) {
            String text = appLinkModel.getButton();
            if (isValidString(text)) {
                tv_register.setText(text);
                updateViewVisibility(cv_register, View.VISIBLE);
            } else {
                updateViewVisibility(cv_register, View.GONE);
            }
        } else {
            updateViewVisibility(cv_register, View.GONE);
        }
    }
}
