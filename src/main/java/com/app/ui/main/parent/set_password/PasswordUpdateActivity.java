/*
 * Changes the account password. submit validates the three fields and sends the current and new
 * passwords through changePasswordStudent. The reply comes back through onWebRequestResponse,
 * which dismisses the progress bar and passes a change-password reply to handleResponse. On
 * success, the fields are cleared, the server message is shown and callLogout is called; on
 * failure, only the message is shown.
 */
package com.app.ui.main.parent.set_password;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.teacher.webrequestmodel.PasswordUpdateRequestModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.uitilites.Validate;
import com.obvavo.retrofitwrapper.WebRequest;

public class PasswordUpdateActivity extends ParentBaseActivity {

    private EditText et_old_password, et_new_password;
    private EditText et_confirm_password;
    private TextView tv_update;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_password_update_student;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        et_old_password = findViewById(R.id.et_old_password);
        et_new_password = findViewById(R.id.et_new_password);
        et_confirm_password = findViewById(R.id.et_confirm_password);

        tv_update = findViewById(R.id.tv_update);
        tv_update.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.tv_update) {
            submit();
        }
    }

    @Override
    public void onStudentChange(StudentModel studentModel) {
        super.onStudentChange(studentModel);
    }

    @Override
    public void onClickSession(SessionModel sessionModel) {
        // Besides the base handling, a session change triggers getDashBoardData.
        super.onClickSession(sessionModel);

        getDashBoardData();
    }

    private void submit()
    {
        // Text is trimmed, so leading or trailing spaces are not part of the password that is
        // sent.
        String oldPassword = et_old_password.getText().toString().trim();
        String newPassword = et_new_password.getText().toString().trim();
        String confirm_password = et_confirm_password.getText().toString().trim();

        Validate validate = getValidate();

        if (validate == null)
        {
            return;
        }

        // Checks run in order and stop at the first failure: old password, new length, confirm
        // length, then confirm against the new password text. The validators receive the EditText
        // fields themselves.
        if (!validate.validPassword(et_old_password)) {
            return;
        }

        if (!validate.validPasswordLength(et_new_password)) {
            return;
        }

        if (!validate.validPasswordLength(et_confirm_password)) {
            return;
        }
        if (!validate.validConfirmPassword(newPassword, et_confirm_password)) {
            return;
        }

        PasswordUpdateRequestModel requestModel = new PasswordUpdateRequestModel();
        requestModel.CurrentPassword = oldPassword;
        // The confirm field's text is sent as the new password; the check above compared it with
        // the new field's text.
        requestModel.NewPassword = confirm_password;

        displayProgressBar(false);
        getWebRequestHelper().changePasswordStudent(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest request) {
        // The progress bar is dismissed first, so it closes on every reply, including ones that
        // checkUnAuthCode handles.
        dismissProgressBar();

        if (MyApplication.getInstance().checkUnAuthCode(request))
            return;

        super.onWebRequestResponse(request);

        int id = request.getWebRequestId();

        // change password request
        if (id == 5)
        {
            handleResponse(request);
        }
    }

    private void handleResponse(WebRequest request)
    {
        AppBaseResponseModel responseModel = request.getResponsePojo(AppBaseResponseModel.class);

        // A reply that cannot be parsed changes nothing and shows no message.
        if (responseModel == null)
        {
            return;
        }

        if (!responseModel.isError())
        {
            et_old_password.setText("");
            et_new_password.setText("");
            et_confirm_password.setText("");
            String message = responseModel.getMessage();
            if (isValidString(message)) {
                showCustomToast(message);
            }

            // Only a successful change reaches callLogout; an error leaves the user on this screen
            // with the fields intact.
            callLogout();
        }
        else
        {
            String message = responseModel.getMessage();
            if (isValidString(message)) {
                showErrorMsg(message);
            }
        }
    }
}
