/*
 * Shows four shortcut rows in a full-width dialog pinned to the bottom of the screen. A click on
 * any row goes to the listener with that row's view id as the which value, so callers compare it
 * with layout ids rather than DialogInterface button constants. With no listener, a click just
 * dismisses.
 */
package com.app.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.R;
import com.app.appbase.AppBaseDialogFragment;
import com.base.BaseFragment;

public class SortCutDialog extends AppBaseDialogFragment {

    LinearLayout ll_home_work;
    LinearLayout ll_live_class;
    LinearLayout ll_syllabus_progress;
    LinearLayout ll_notification;

    /**
     * When set, tapping a row does not dismiss the dialog; the listener decides.
     */
    OnClickListener onClickListener;

    public static SortCutDialog getInstance(Bundle bundle) {
        SortCutDialog fragment = new SortCutDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Enter and exit animations come from a style resource. With bottom gravity and
        // MATCH_PARENT width, the dialog spans the screen width along its lower edge.
        params.windowAnimations = R.style.ProfilePicDialogStyle;
        params.dimAmount = 0.8f;
        params.gravity = Gravity.BOTTOM;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Back press and a tap outside the window both cancel it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return 0;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_sort_cut;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        ll_home_work = (LinearLayout) getView().findViewById(R.id.ll_home_work);
        ll_live_class = (LinearLayout) getView().findViewById(R.id.ll_live_class);
        ll_syllabus_progress = (LinearLayout) getView().findViewById(R.id.ll_syllabus_progress);
        ll_notification = (LinearLayout) getView().findViewById(R.id.ll_notification);

        // Every row routes to onClick, which does not switch on id, so any view registered here is
        // forwarded the same way.
        ll_home_work.setOnClickListener(this);
        ll_live_class.setOnClickListener(this);
        ll_syllabus_progress.setOnClickListener(this);
        ll_notification.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (onClickListener != null) {
            onClickListener.onClick(getDialog(), view.getId());
        } else {
            dismiss();
        }
    }

    public static interface OnClickListener {
        void onClick(Dialog dialog, int which);
    }

}
