/*
 * Asks for a reason and sends it, with the id of an assignment entry, as a status update to the
 * server. The caller supplies the entry as JSON under "DATA" and a method name under "DATA1" in
 * the arguments, normally through getInstance. Submitting checks the reason, rebuilds the model,
 * sends the request and shows a progress bar until onWebRequestResponse arrives. The optional
 * OnClickListener hears BUTTON_NEGATIVE on close and BUTTON_POSITIVE on success; without one, the
 * dialog dismisses itself.
 */
package com.app.ui.dialogs.teacher;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseDialogFragment;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.teacher.ViewAssignmentAStudentListModel;
import com.app.model.teacher.webrequestmodel.UpdateAssignmentStatusRequestModel;
import com.base.BaseFragment;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;

public class ApproveRejectAssignmentDialog extends AppBaseDialogFragment {
    EditText et_reason;
    ImageView iv_close;
    TextView tv_submit;
    OnClickListener onClickListener;

    /**
     * The bundle is kept as fragment arguments, so the "DATA" and "DATA1" values survive
     * recreation and are read again at submit time.
     */
    public static ApproveRejectAssignmentDialog getInstance(Bundle bundle) {
        ApproveRejectAssignmentDialog dialog = new ApproveRejectAssignmentDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        windowAttributes.dimAmount = 0.8f;
        windowAttributes.gravity = Gravity.CENTER;
        windowAttributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowAttributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        return 0;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_approve_reject_assignment;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Parses the entry afresh on each call and returns null when there are no arguments or "DATA"
     * fails isValidString; malformed JSON makes Gson throw instead of returning null.
     */
    private ViewAssignmentAStudentListModel getModel() {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            final String DATA = bundle.getString("DATA");
            if (isValidString(DATA)) {
                Gson gson = new Gson();
                ViewAssignmentAStudentListModel model = gson.fromJson(DATA, ViewAssignmentAStudentListModel.class);
                return model;
            }
        }
        return null;
    }

    /**
     * Returns the raw "DATA1" value, which may be null; submitData validates it.
     */
    private String getMethodName() {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            final String DATA = bundle.getString("DATA1");
            return DATA;
        }
        return null;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        et_reason = (EditText) getView().findViewById(R.id.et_reason);
        iv_close = (ImageView) getView().findViewById(R.id.iv_close);
        tv_submit = (TextView) getView().findViewById(R.id.tv_submit);
        // Both views route through this fragment's onClick, which tells them apart by view id.
        iv_close.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // When a listener is set the dialog does not dismiss itself; the listener gets the
                // dialog with BUTTON_NEGATIVE and must close it.
                if(onClickListener!=null){
                    onClickListener.onClick(getDialog(),DialogInterface.BUTTON_NEGATIVE);
                }else {
                    dismiss();
                }
                break;
            case R.id.tv_submit:
                submitData();
                break;
        }
    }

    private void submitData() {
        // Trimming makes a reason of only spaces count as empty, so it shows the error instead of
        // being sent.
        final String reason = et_reason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            showErrorMsg("Please enter reason");
            return;
        }
        ViewAssignmentAStudentListModel model = getModel();
        // A missing entry or method name ends the submit silently, with no message and no request.
        if (model == null) {
            return;
        }
        String methodName = getMethodName();
        if (!isValidString(methodName)) {
            return;
        }
        UpdateAssignmentStatusRequestModel requestModel = new UpdateAssignmentStatusRequestModel();
        requestModel.id = model.getId();
        requestModel.reason = reason;

        // The bar is dismissed in onWebRequestResponse for every request id, before the id is
        // checked.
        displayProgressBar(false);
        getWebRequestHelper().assignmentUpdateStatusTeacher(requestModel, methodName, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        dismissProgressBar();
        switch (webRequest.getWebRequestId()) {
            // assignment status update request
            case 32:
                handleResponse(webRequest);
                break;
        }
    }

    private void handleResponse(WebRequest webRequest) {
        AppBaseResponseModel response = webRequest.getResponsePojo(AppBaseResponseModel.class);
        // A response that could not be read leaves the dialog open with no message.
        if (response == null) {
            return;
        }
        if (!response.isError()) {
            String msg = response.getMessage();
            if (isValidString(msg)) {
                showCustomToast(msg);
            }
            // Same rule as the close icon: a listener receives BUTTON_POSITIVE and owns the
            // dismissal.
            if(onClickListener!=null){
                onClickListener.onClick(getDialog(),DialogInterface.BUTTON_POSITIVE);
            }else {
                dismiss();
            }
        } else {
            // On an error the dialog stays open showing the server's message, so the reason can be
            // edited and sent again.
            String msg = response.getMessage();
            if (isValidString(msg)) {
                showErrorMsg(msg);
            }
        }
    }

    /**
     * which is BUTTON_NEGATIVE from the close icon or BUTTON_POSITIVE after a successful update.
     */
    public interface OnClickListener {
        public void onClick(Dialog dialog,int which);
    }
}
