/*
 * Centered yes/no dialog whose message and button labels come from its argument Bundle under
 * "message", "pos" and "neg". Both buttons feed one onClick, which passes a button code to the
 * listener given through setOnClickListener: DialogInterface.BUTTON_POSITIVE for the OK view,
 * BUTTON_NEGATIVE otherwise. The listener owns dismissal; when none is set, either button simply
 * closes the dialog.
 */
package com.app.ui.dialogs;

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

public class ConfirmationDialog extends AppBaseDialogFragment {

    TextView tv_message;
    TextView tv_cancel;
    TextView tv_ok;

    DialogInterface.OnClickListener onClickListener;

    public static ConfirmationDialog getInstance(Bundle args) {
        ConfirmationDialog instance = new ConfirmationDialog();
        instance.setArguments(args);
        return instance;
    }

    public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_confirmation;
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
     * Each of these getters reads one argument key and substitutes a default when the Bundle or
     * the key is missing: an empty message, "YES" for the positive label, "CANCEL" for the
     * negative one. For example, args holding only message="Delete?" show Delete? with YES and
     * CANCEL.
     */
    private String getMessage() {
        String message = getArguments() != null ? getArguments().getString("message") : null;
        if (message == null) {
            message = "";
        }
        return message;
    }

    private String getPositiveBtnText() {
        String message = getArguments() != null ? getArguments().getString("pos") : null;
        if (message == null) {
            message = "YES";
        }
        return message;
    }

    private String getNegativeBtnText() {
        String message = getArguments() != null ? getArguments().getString("neg") : null;
        if (message == null) {
            message = "CANCEL";
        }
        return message;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        tv_message = getView().findViewById(R.id.tv_message);
        tv_message.setText(getMessage());

        tv_cancel = getView().findViewById(R.id.tv_cancel);
        tv_cancel.setText(getNegativeBtnText());
        tv_cancel.setOnClickListener(this);

        tv_ok = getView().findViewById(R.id.tv_ok);
        tv_ok.setText(getPositiveBtnText());
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            // Only tv_ok and tv_cancel are registered, so any id other than tv_ok comes from the
            // cancel label and maps to BUTTON_NEGATIVE.
            onClickListener.onClick(getDialog(), (v.getId() == R.id.tv_ok ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE));
        } else {
            dismiss();
        }
    }

}
