/*
 * Shows a title and message taken from the argument bundle, with a close icon as its only control.
 * Closing reports BUTTON_NEGATIVE to a listener if one is set; otherwise the dialog dismisses
 * itself.
 */
package com.app.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseDialogFragment;
import com.base.BaseFragment;

public class ReasonDialog extends AppBaseDialogFragment {

    ImageView iv_close;
    TextView tv_title;
    TextView tv_message;


    /**
     * Uses the nested OnClickListener, which receives the Dialog itself. When it is set, the close
     * icon no longer dismisses the dialog, so the listener must.
     */
    OnClickListener onClickListener;

    /**
     * Reads "title" and "message" from the bundle; either may be absent.
     */
    public static ReasonDialog getInstance(Bundle bundle) {
        ReasonDialog fragment = new ReasonDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Centres a window sized to its content and dims what lies behind by 0.8, through the
        // window's attributes object.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.8f;
        params.gravity = Gravity.CENTER;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    private String getDialogTitle() {
        String title = null;
        if (getArguments() != null)
            title = getArguments().getString("title");
        // An absent title or message shows as empty text, so the views never receive null.
        if (title == null) title = "";
        return title;
    }

    private String getMessage() {
        String message = null;
        if (getArguments() != null)
            message = getArguments().getString("message");
        if (message == null) message = "";
        return message;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return 0;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_reason;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        iv_close = (ImageView) getView().findViewById(R.id.iv_close);
        tv_title = (TextView) getView().findViewById(R.id.tv_title);
        tv_message = (TextView) getView().findViewById(R.id.tv_message);

        // Only the close icon is wired; the title and message views take no clicks.
        iv_close.setOnClickListener(this);

        tv_title.setText(getDialogTitle());
        tv_message.setText(getMessage());
    }

    @Override
    public void onClick(View view) {
        // The switch lists only iv_close because it is the only view registered with this dialog.
        switch (view.getId()) {
            case R.id.iv_close:
                if (onClickListener != null) {
                    onClickListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
                } else {
                    dismiss();
                }
                break;
        }
    }


    /**
     * Callback for the close action, given the dialog and a DialogInterface button constant.
     */
    public static interface OnClickListener {
        void onClick(Dialog dialog, int which);
    }
}
