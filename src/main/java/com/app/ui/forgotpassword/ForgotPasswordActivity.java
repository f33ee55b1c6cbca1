/*
 * The first step of password recovery. One field accepts either a phone number or an e-mail, and
 * its length limit switches between 15 and 50 characters depending on whether the text is digits
 * only or contains anything else. Submit passes the trimmed text as "DATA" to
 * ForgotPasswordVerifyActivity, started with request code 102. When that screen returns RESULT_OK,
 * this one finishes as well, so the user does not come back to it.
 */
package com.app.ui.forgotpassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseActivity;

public class ForgotPasswordActivity extends AppBaseActivity {

    /**
     * The filter instances are shared constants, so switching the limit allocates nothing beyond
     * the one-element array.
     */
    public static final int EMAIL_MAX_LENGTH = 50;
    public static final InputFilter.LengthFilter EMAIL_FILTER_LENGTH = new InputFilter.LengthFilter(EMAIL_MAX_LENGTH);
    public static final int PHONE_MAX_LENGTH = 15;
    public static final InputFilter.LengthFilter PHONE_FILTER_LENGTH = new InputFilter.LengthFilter(PHONE_MAX_LENGTH);
    /**
     * Holds the limit currently applied, so setFilters runs only when the limit actually changes
     * and not on every keystroke.
     */
    private int lastFilterLength = EMAIL_MAX_LENGTH;
    /**
     * Changes only when the limit switches. For example, clearing a field that already has the 50
     * limit leaves a true value as it is.
     */
    private boolean isEmail = false;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_forgot_password;
    }

    private ImageView iv_back;
    private TextView tv_header_name;

    EditText et_mobile_number;
    TextView tv_submit;

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        iv_back = findViewById(R.id.iv_back);
        tv_header_name = findViewById(R.id.tv_header_name);
        tv_header_name.setText("Change Password");
        et_mobile_number = findViewById(R.id.et_mobile_number);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        // Switch the length limit between phone number and e-mail as the user types
        et_mobile_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // Example: typing "98" applies the 15 limit, and then "98a" switches back to 50.
                // setFilters replaces the whole filter array, so any other filter on the field is
                // dropped.
                if (!text.isEmpty()) {
                    if (TextUtils.isDigitsOnly(text)) {
                        if (lastFilterLength != PHONE_MAX_LENGTH) {
                            lastFilterLength = PHONE_MAX_LENGTH;
                            isEmail = false;
                            et_mobile_number.setFilters(new InputFilter[]{PHONE_FILTER_LENGTH});
                        }
                    } else {
                        if (lastFilterLength != EMAIL_MAX_LENGTH) {
                            lastFilterLength = EMAIL_MAX_LENGTH;
                            isEmail = true;
                            et_mobile_number.setFilters(new InputFilter[]{EMAIL_FILTER_LENGTH});
                        }
                    }
                } else {
                    // An empty field gets the 50 limit back, so the next entry can be either kind
                    // of input.
                    if (lastFilterLength != EMAIL_MAX_LENGTH) {
                        lastFilterLength = EMAIL_MAX_LENGTH;
                        isEmail = false;
                        et_mobile_number.setFilters(new InputFilter[]{EMAIL_FILTER_LENGTH});
                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same fade pair when leaving this screen as when opening the verify screen.
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_submit) {
            // The entered number or e-mail is handed on for the verify screen to show and resend.
            Bundle bundle = new Bundle();
            bundle.putString("DATA", et_mobile_number.getText().toString().trim());
            goToForgotPasswordVerifyActivity(bundle);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 is the request code used in goToForgotPasswordVerifyActivity. Other results leave
        // this screen open.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            supportFinishAfterTransition();
        }
    }

    private void goToForgotPasswordVerifyActivity(Bundle bundle) {
        Intent intent = new Intent(this, ForgotPasswordVerifyActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, 102);
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

}
