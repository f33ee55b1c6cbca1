/*
 * Centered dialog where a reviewer reads one student's leave request and approves or rejects it.
 * The request arrives as JSON under the "DATA" argument, is parsed with Gson and shown in text
 * fields, an editable remarks box prefilled with the student's reason and an optional attachment
 * card. Approve and reject send an UpdateLeaveStatusRequestModel through the web request helper
 * with this dialog as callback. On success, a small LeaveDetailModel with the new status goes to
 * the caller's OnClickListener with BUTTON_POSITIVE or BUTTON_NEGATIVE. setButtonType must be
 * called before the view is initialized, since initializeComponent reads it.
 */
package com.app.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.R;
import com.app.appbase.AppBaseDialogFragment;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.LeaveDetailModel;
import com.app.model.teacher.webrequestmodel.UpdateLeaveStatusRequestModel;
import com.app.ui.MyApplication;
import com.app.ui.main.webview.WebViewActivity;
import com.base.BaseFragment;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;

public class LeaveApprovedRejectedDialog extends AppBaseDialogFragment {

    ImageView iv_close;
    CardView cv_approve;
    CardView cv_reject;

    TextView tv_sr_no;
    TextView tv_roll_no;
    TextView tv_name;
    TextView tv_class;
    TextView tv_section;
    TextView tv_date_form;
    TextView tv_date_to;

    private CardView cv_attachment;
    private TextView tv_file_name;
    private ImageView iv_download;
    EditText tv_reason_for_leave;

    OnClickListener onClickListener;
    /**
     * Chooses which action cards initializeComponent shows. A case-insensitive match of ACCEPT
     * hides reject, a match of REJECT hides approve, and any other value, BOTH included, shows
     * both.
     */
    private String buttonType;
    public String BOTH = "both";
    public String ACCEPT = "accept";
    public String REJECT = "reject";

    public static LeaveApprovedRejectedDialog getInstance(Bundle args) {
        LeaveApprovedRejectedDialog instance = new LeaveApprovedRejectedDialog();
        instance.setArguments(args);
        return instance;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_leave_approved_rejected;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.dimAmount = 0.8f;
        wlp.gravity = Gravity.CENTER;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return 0;
    }

    /**
     * Parses the "DATA" argument afresh on every call, so setData and onClick each get their own
     * copy. Returns null when arguments are absent or the string fails isValidString.
     */
    private LeaveDetailModel getLeaveDetailModel() {
        String modelStr = getArguments() != null ? getArguments().getString("DATA") : null;
        if (isValidString(modelStr)) {
            Gson gson = new Gson();
            return gson.fromJson(modelStr, LeaveDetailModel.class);
        }
        return null;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        tv_sr_no = getView().findViewById(R.id.tv_sr_no);
        tv_roll_no = getView().findViewById(R.id.tv_roll_no);
        tv_name = getView().findViewById(R.id.tv_name);
        tv_class = getView().findViewById(R.id.tv_class);
        tv_section = getView().findViewById(R.id.tv_section);
        tv_date_form = getView().findViewById(R.id.tv_date_form);
        tv_date_to = getView().findViewById(R.id.tv_date_to);
        cv_attachment = getView().findViewById(R.id.cv_attachment);
        tv_file_name = getView().findViewById(R.id.tv_file_name);
        iv_download = getView().findViewById(R.id.iv_download);
        tv_reason_for_leave = getView().findViewById(R.id.tv_reason_for_leave);
        // The attachment card starts hidden so it stays hidden when setData returns early for a
        // missing model.
        updateViewVisibitity(cv_attachment, View.GONE);

        iv_close = getView().findViewById(R.id.iv_close);
        cv_approve = getView().findViewById(R.id.cv_approve);
        cv_reject = getView().findViewById(R.id.cv_reject);

        iv_close.setOnClickListener(this);
        cv_attachment.setOnClickListener(this);
        cv_approve.setOnClickListener(this);
        cv_reject.setOnClickListener(this);
        if (buttonType.equalsIgnoreCase(ACCEPT)) {
            updateViewVisibitity(cv_reject, View.GONE);
        } else if (buttonType.equalsIgnoreCase(REJECT)) {
            updateViewVisibitity(cv_approve, View.GONE);
        } else {
            updateViewVisibitity(cv_reject, View.VISIBLE);
            updateViewVisibitity(cv_approve, View.VISIBLE);
        }
        setData();
    }

    private void setData() {
        LeaveDetailModel model = getLeaveDetailModel();
        if (model == null) {
            return;
        }

        // The remarks box receives the model's reason here, so onClick sends that text back unless
        // the reviewer edits it.
        tv_sr_no.setText(model.getScholarNo());
        tv_roll_no.setText(model.getRollNo());
        tv_name.setText(model.getName());
        tv_class.setText(model.getClassX());
        tv_section.setText(model.getSection());
        tv_date_form.setText(model.getFromDate());
        tv_date_to.setText(model.getToDate());
        tv_reason_for_leave.setText(model.getReason());

        String fileLink = model.getAtt1();
        // tv_file_name holds the raw link rather than a display name, because the attachment tap
        // reads the URL back from this view.
        if (isValidString(fileLink)) {
            tv_file_name.setText(fileLink);
            updateViewVisibitity(cv_attachment, View.VISIBLE);
        } else {
            updateViewVisibitity(cv_attachment, View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
            return;
        }
        // The remarks check runs before the switch, so an empty reason also blocks the
        // attachment card.
        String remarks = tv_reason_for_leave.getText().toString().trim();
        if (TextUtils.isEmpty(remarks)) {
            showErrorMsg("Please enter reason.");
            return;
        }

        LeaveDetailModel model = getLeaveDetailModel();
        // Without a model every tap other than close does nothing.
        if (model == null) return;
        // Only Id, StudentId and Reason are filled here. Each action case adds LeaveStatus before
        // sending, and the attachment case builds the request without using it.
        UpdateLeaveStatusRequestModel request = new UpdateLeaveStatusRequestModel();
        request.Id = model.getId();
        request.StudentId = model.getStudentId();
        request.Reason = remarks;

        switch (v.getId()) {
            case R.id.cv_attachment: {
                String url = tv_file_name.getText().toString().trim();
                // The link must satisfy both URLUtil.isValidUrl and Patterns.WEB_URL, or the tap
                // does nothing. The web view receives the URL under "DATA" and "HomeWork" under
                // "DATA1".
                if (URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("DATA1", "HomeWork");
                    bundle.putString("DATA", url);
                    goToWebViewActivity(bundle);
                }
            }
            break;
            case R.id.cv_reject: {
                request.LeaveStatus = "Rejected";
                // The progress bar is raised before the request and taken down at the top of
                // onWebRequestResponse. The dialog stays open until the response is handled.
                displayProgressBar(false);
                getWebRequestHelper().updateLeaveUpdate(request, this);
            }
            break;
            case R.id.cv_approve: {
                request.LeaveStatus = "Approved";
                displayProgressBar(false);
                getWebRequestHelper().updateLeaveUpdate(request, this);
            }
            break;
        }
    }

    private void goToWebViewActivity(Bundle bundle) {
        // Returns without navigating when the fragment is no longer attached to an activity.
        if (getActivity() == null) return;
        Intent webviewActivity = new Intent(getActivity(), WebViewActivity.class);
        if (bundle != null) {
            webviewActivity.putExtras(bundle);
        }
        startActivity(webviewActivity);
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Dismissing first means the spinner goes away even when the unauthorized-code check
        // consumes the response or the request id matches no case.
        dismissProgressBar();

        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) return;
        super.onWebRequestResponse(webRequest);

        switch (webRequest.getWebRequestId()) {
            // leave status update
            case 20: {
                handleLeaveDetailResponse(webRequest);
            }
            break;
        }
    }

    private void handleLeaveDetailResponse(WebRequest webRequest) {
        // The request model is read back from the web request's extra data under "DATA". The
        // status it carries, not the tapped view, decides which button code the caller gets.
        UpdateLeaveStatusRequestModel requestModel = (UpdateLeaveStatusRequestModel) webRequest.getExtraData("DATA");
        AppBaseResponseModel response = webRequest.getResponsePojo(AppBaseResponseModel.class);
        // A missing response body ends handling silently and leaves the dialog open. An error
        // response shows the server message if one is present and also keeps the dialog open.
        if (response == null) {
            return;
        }

        if (response.isError()) {
            String msg = response.getMessage();
            if (isValidString(msg)) {
                showErrorMsg(msg);
            }
            return;
        }

        if (requestModel == null) return;
        // The callback model is new and carries only id, status, reason and student id; fields
        // such as name, class and dates are left unset.
        LeaveDetailModel model = new LeaveDetailModel();
        model.setId(requestModel.Id);
        model.setLeaveStatus(requestModel.LeaveStatus);
        model.setReason(requestModel.Reason);
        model.setStudentId(requestModel.StudentId);
        // "Approved" in any letter case maps to BUTTON_POSITIVE, and every other status,
        // "Rejected" included, maps to BUTTON_NEGATIVE. A missing listener just dismisses.
        if (requestModel.LeaveStatus.equalsIgnoreCase("Approved")) {
            if (onClickListener != null) {
                onClickListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE, model);
            } else {
                dismiss();
            }
        } else {
            if (onClickListener != null) {
                onClickListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE, model);
            } else {
                dismiss();
            }
        }
    }

    public interface OnClickListener {
        public void onClick(Dialog dialog, int which, LeaveDetailModel model);
    }

}
