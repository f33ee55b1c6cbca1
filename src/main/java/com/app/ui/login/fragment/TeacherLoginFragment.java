/*
 * Login screen for teacher accounts. It takes an institute name, a user id and a password, and
 * limits the id field to 15 characters when it holds only digits and 50 otherwise. Sign in sends a
 * single password login request, carrying the device id and notification token, through the web
 * request helper with this fragment as the callback. A successful reply saves the teacher and
 * opens DashboardActivity in a new task, and an error shows the server message. The Terms of
 * Service and Privacy Statement phrases become green links whose URLs are fetched from the hosting
 * LoginActivity at tap time.
 */
package com.app.ui.login.fragment;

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

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.model.AppLinkModel;
import com.app.model.TeacherModel;
import com.app.model.teacher.webresponsemodel.LoginResponseModel;
import com.app.model.webrequestmodel.TeacherLoginRequestModel;
import com.app.ui.MyApplication;
import com.app.ui.forgotpassword.ForgotPasswordActivity;
import com.app.ui.login.LoginActivity;
import com.app.ui.login.MobileLoginActivity;
import com.app.ui.main.teacher.dashboard.DashboardActivity;
import com.fcm.NotificationPrefs;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.DeviceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TeacherLoginFragment extends AppBaseFragment {

    /**
     * Stored by updateData; the link handlers in this class read the model from LoginActivity
     * instead.
     */
    AppLinkModel appLinkModel;
    private TextView tv_terms_of_service_statement;

    private EditText et_user_id;
    private EditText et_password;
    private EditText et_institute_name;

    private TextView tv_sign_in;

    public static final int EMAIL_MAX_LENGTH = 50;

    public static final InputFilter.LengthFilter EMAIL_FILTER_LENGTH =
            new InputFilter.LengthFilter(EMAIL_MAX_LENGTH);

    /**
     * Digit-only ids may be up to 15 characters here, against 50 for ids that contain any other
     * character.
     */
    public static final int PHONE_MAX_LENGTH = 15;

    public static final InputFilter.LengthFilter PHONE_FILTER_LENGTH =
            new InputFilter.LengthFilter(PHONE_MAX_LENGTH);

    /**
     * Remembers the installed limit so that setFilters runs only when the mode changes.
     */
    private int lastFilterLength = EMAIL_MAX_LENGTH;

    private boolean isEmail = true;

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        // Views come from getView(), so this runs only after the layout is inflated.
        et_institute_name = (EditText) getView().findViewById(R.id.et_institute_name);
        et_user_id = (EditText) getView().findViewById(R.id.et_user_id);
        et_password = (EditText) getView().findViewById(R.id.et_password);
        tv_sign_in = (TextView) getView().findViewById(R.id.tv_sign_in);
        tv_terms_of_service_statement = (TextView) getView().findViewById(R.id.tv_terms_of_service_statement);

        if (MyApplication.getInstance().isDebugBuild()) {
            et_institute_name.setText("demoinstitute");
            et_user_id.setText("teacher@mail.example");
            et_password.setText("123456");
        }

        tv_sign_in.setOnClickListener(this);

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
                // Example: a 16th digit is blocked by the 15-character phone filter, while typing
                // "@" switches to the 50 limit. An empty field goes back to 50 but leaves isEmail
                // as it was.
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
        // Runs after the views are found because it rewrites the statement text from the layout.
        clickSpan();
    }

    private void clickSpan() {
        // Needed for the ClickableSpans to receive taps.
        tv_terms_of_service_statement.setMovementMethod(LinkMovementMethod.getInstance());
        String str_1 = tv_terms_of_service_statement.getText().toString();
        SpannableString spannableString_1 = SpannableString.valueOf(str_1);
        // The pattern has a literal line break, so only layout text broken between "Terms" and "of
        // Service" matches, and only the first match is linked.
        Pattern pattern = Pattern.compile("" + "Terms" + "\n" + "of Service");
        Matcher matcher = pattern.matcher(str_1);

        if (matcher.find()) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The activity is cast to LoginActivity to fetch the current link model, so
                    // this fragment must be hosted by LoginActivity; a detached fragment ignores
                    // the tap.
                    if (getActivity() == null)
                        return;
                    AppLinkModel appLinkModel = ((LoginActivity) getActivity()).getAppLinkModel();
                    if (appLinkModel != null) {
                        if (isValidString(appLinkModel.getTermLink())) {
                            String link = appLinkModel.getTermLink();
                            // The link must pass both URLUtil.isValidUrl and Patterns.WEB_URL;
                            // otherwise the tap does nothing. DATA carries the URL and DATA1 the
                            // title.
                            if (URLUtil.isValidUrl(link) && Patterns.WEB_URL.matcher(link).matches()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("DATA", link);
                                bundle.putString("DATA1", "Terms of Service");
                                ((AppBaseActivity) getActivity()).goToWebViewActivity(bundle);
                            }
                        }
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Green, non-underlined text replaces the default link style.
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
                    if (getActivity() == null)
                        return;
                    AppLinkModel appLinkModel = ((LoginActivity) getActivity()).getAppLinkModel();
                    if (appLinkModel != null) {
                        if (isValidString(appLinkModel.getPrivacyLink())) {
                            String link = appLinkModel.getPrivacyLink();
                            if (URLUtil.isValidUrl(link) && Patterns.WEB_URL.matcher(link).matches()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("DATA", link);
                                bundle.putString("DATA1", "Privacy Statement");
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

        // A transparent highlight keeps the span from being tinted while pressed.
        tv_terms_of_service_statement.setHighlightColor(Color.TRANSPARENT);
        tv_terms_of_service_statement.setText(spannableString_1);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_teacher_login;
    }

    @Override
    public void onClick(View v) {
        // tv_sign_in is the only view given this listener, and it leads to the password login in
        // callLoginOtp.
        switch (v.getId()) {
            case R.id.tv_sign_in:
                callLoginOtp();
                break;
        }
    }

    /**
     * Checks the user name, then the institute name, then the password, stopping at the first
     * empty one with its own message. The institute name is sent as Code.
     */
    private void callLoginOtp() {
        String instituteName = et_institute_name.getText().toString().trim();
        String username = et_user_id.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            showErrorMsg("Please Enter user name");
            return;
        }
        if (TextUtils.isEmpty(instituteName)) {
            showErrorMsg("Please Enter institute name");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showErrorMsg("Please Enter password");
            return;
        }

        TeacherLoginRequestModel teacherLoginRequestModel = new TeacherLoginRequestModel();
        teacherLoginRequestModel.Code = instituteName;
        teacherLoginRequestModel.UserName = username;
        teacherLoginRequestModel.Password = password;
        teacherLoginRequestModel.DeviceId = DeviceUtil.getUniqueDeviceId();
        teacherLoginRequestModel.MobileToken = NotificationPrefs.getInstance(getActivity()).getNotificationToken();
        // The progress bar shown here is dismissed in onWebRequestResponse.
        displayProgressBar(false);
        getWebRequestHelper().teacherLogin(teacherLoginRequestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar is dismissed for every reply, but only id 1 is handled.
        dismissProgressBar();
        int id = webRequest.getWebRequestId();
        switch (id) {
            case 1:
                handleLoginResponse(webRequest);
                break;
        }
    }

    /**
     * A null parsed body returns silently. A success saves the response data as the logged-in
     * teacher and opens the dashboard, and an error shows the server message only when it is
     * non-empty.
     */
    private void handleLoginResponse(WebRequest webRequest) {
        LoginResponseModel studentLoginResponseModel = webRequest.getResponsePojo(LoginResponseModel.class);
        if (studentLoginResponseModel == null) {
            return;
        }

        if (!studentLoginResponseModel.isError()) {
            TeacherModel userModel = studentLoginResponseModel.getData();
            getUserPrefs().saveLoggedInTeacher(userModel);
            goToDashboardActivity(null);
        } else {
            String message = studentLoginResponseModel.getMessage();
            if (isValidString(message)) {
                showErrorMsg(message);
            }
        }
    }

    private void goToDashboardActivity(Bundle bundle) {
        if (getActivity() == null) {
            return;
        }
        // CLEAR_TASK together with NEW_TASK opens the dashboard in a fresh task, so the login
        // screens are no longer in the back stack.
        Intent intent = new Intent(getActivity(), DashboardActivity.class);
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

    private void goToMobileLoginActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), MobileLoginActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void goToForgotPasswordActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), ForgotPasswordActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Only stores the model; this screen has no register card to show or hide.
     */
    public void updateData(AppLinkModel appLinkModel) {
        this.appLinkModel = appLinkModel;
    }
}
