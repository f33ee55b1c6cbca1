/*
 * Changes the logged-in teacher's password. Submitting reads the old, new and confirmation
 * entries, stops at the first check that fails in the shared validator, and otherwise sends the
 * current and new password to the server. On success it clears all three fields, shows the
 * server's message as a toast and logs the user out; on an error reply it shows the server's
 * message, if there is one, and keeps the entries.
 */
package com.app.ui.main.teacher.set_password;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.webrequestmodel.PasswordUpdateRequestModel;
import com.app.ui.MyApplication;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.uitilites.Validate;
import com.obvavo.retrofitwrapper.WebRequest;

public class PasswordUpdateActivity extends TeacherBaseActivity {

    private EditText et_old_password, et_new_password, et_confirm_password;

    private TextView tv_update;

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        et_old_password = (EditText) findViewById(R.id.et_old_password);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);

        tv_update = (TextView) findViewById(R.id.tv_update);
        tv_update.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.tv_update) {
            submit();
        }
    }

    private void submit() {
        // Values are trimmed, so leading or trailing spaces are never part of the password that is
        // sent.
        String oldPassword = et_old_password.getText().toString().trim(),
                newPassword = et_new_password.getText().toString().trim(),
                confirmPassword = et_confirm_password.getText().toString().trim();

        // With no validator the submit stops with no message.
        Validate validate = getValidate();
        if (validate == null) {
            return;
        }

        // The old password gets the general password check, the new and confirmation entries only
        // a length check, in this order so the first bad field stops the submit.
        if (validate.validPassword(et_old_password) == false) {
            return;
        }

        if (validate.validPasswordLength(et_new_password) == false) {
            return;
        }

        if (validate.validPasswordLength(et_confirm_password) == false) {
            return;
        }

        // Compares the trimmed new password with the confirmation field.
        if (validate.validConfirmPassword(newPassword, et_confirm_password)
                == false) {
            return;
        }

        PasswordUpdateRequestModel requestModel = new PasswordUpdateRequestModel();
        requestModel.CurrentPassword = oldPassword;
        // The confirmation value is sent as the new password; after the match check above both
        // hold the same text.
        requestModel.NewPassword = confirmPassword;

        displayProgressBar(false);
        getWebRequestHelper().changePassword(requestModel, this);

    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Dismissed before the unauthorized check so the progress bar is cleared on every
        // response.
        dismissProgressBar();

        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }

        super.onWebRequestResponse(webRequest);
        switch (webRequest.getWebRequestId()) {
            // change password
            case 5:
                handleResponse(webRequest);
                break;
        }
    }

    private void handleResponse(WebRequest webRequest) {
        AppBaseResponseModel responseModel = (AppBaseResponseModel) webRequest.getResponsePojo(AppBaseResponseModel.class);
        if (responseModel == null) {
            return;
        }
        if (responseModel.isError() == false) {
            et_old_password.setText("");
            et_new_password.setText("");
            et_confirm_password.setText("");

            String msg = responseModel.getMessage();
            if (isValidString(msg)) {
                showCustomToast(msg);
            }
            // Logout follows any successful change, even when the server sends no message to show.
            callLogout();
        } else {
            String msg = responseModel.getMessage();

            if (isValidString(msg)) {
                showErrorMsg(msg);
            }
        }


    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_password_update;
    }

}
