/*
 * Shows a centered, non-cancelable confirmation dialog whose message and two button labels come
 * from the fragment arguments. getInstance attaches the Bundle, and the getters read "message",
 * "pos" and "neg", falling back to an empty message, "YES" and "CANCEL". A button click goes to
 * the listener given to setOnClickListener as BUTTON_POSITIVE or BUTTON_NEGATIVE, which leaves
 * closing the dialog to that listener. With no listener, the dialog just dismisses itself.
 */
package com.app.uitilites.chat.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseDialogFragment;
import com.base.BaseFragment;

public class SendDocumentDialog extends AppBaseDialogFragment {

    TextView tv_msg;
    TextView tv_sendbtn;
    TextView tv_cancelbtn;

    /**
     * Must be set before a button is clicked; while it is null, onClick dismisses the dialog
     * instead of reporting the click.
     */
    DialogInterface.OnClickListener onClickListener;

    public static SendDocumentDialog getInstance(Bundle args) {
        SendDocumentDialog deleteDialog = new SendDocumentDialog();
        deleteDialog.setArguments(args);
        return deleteDialog;
    }

    public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Dims the content behind the dialog to 80% and spans the screen width while the height
        // wraps the content.
        wlp.dimAmount = 0.8F;
        wlp.gravity = Gravity.CENTER;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Back press and outside touches are both disabled, so the user closes the dialog with its
        // buttons.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

    }

    private String getMessage() {
        String s = null;
        if (getArguments() != null) {
            s = getArguments().getString("message");
        }
        // A missing Bundle or key gives an empty string rather than null, so setText always
        // receives text.
        return s == null ? "" : s;
    }

    private String getPositiveBtnText() {
        String s = null;
        if (getArguments() != null) {
            s = getArguments().getString("pos");
        }
        return s == null ? "YES" : s;
    }

    private String getNegativeBtnText() {
        String s = null;
        if (getArguments() != null) {
            s = getArguments().getString("neg");
        }
        return s == null ? "CANCEL" : s;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        tv_msg = getView().findViewById(R.id.tv_msg);
        tv_cancelbtn = getView().findViewById(R.id.tv_cancelbtn);
        tv_sendbtn = getView().findViewById(R.id.tv_sendbtn);

        tv_cancelbtn.setOnClickListener(this);
        tv_sendbtn.setOnClickListener(this);

        tv_msg.setText(getMessage());
        tv_sendbtn.setText(getPositiveBtnText());
        tv_cancelbtn.setText(getNegativeBtnText());
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_send_document;
    }

    @Override
    public void onClick(View view) {
        if (onClickListener != null) {
            // Any view other than tv_sendbtn, including tv_cancelbtn, is reported as negative. The
            // listener gets getDialog() and has to dismiss it if the dialog should close.
            onClickListener.onClick(getDialog(), view.getId() == R.id.tv_sendbtn ? Dialog.BUTTON_POSITIVE : Dialog.BUTTON_NEGATIVE);
        } else {
            dismiss();
        }

    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return 0;
    }
}
