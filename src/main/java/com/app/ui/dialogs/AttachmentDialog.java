/*
 * Bottom-sheet picker offering four attachment sources: camera, gallery, audio and document, each
 * a row in dialog_attachment. The host creates it through getInstance and registers an
 * OnClickListener, and it gets back the dialog plus the tapped row's view id. The host then
 * decides what to do and when to dismiss. With no listener set, any row tap just closes the sheet.
 */
package com.app.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.R;
import com.app.appbase.AppBaseBottomSheetDialogFragment;
import com.base.BaseFragment;

public class AttachmentDialog extends AppBaseBottomSheetDialogFragment {

    LinearLayout ll_camera;
    LinearLayout ll_gallery;
    LinearLayout ll_audio;
    LinearLayout ll_document;

    OnClickListener onClickListener;

    public static AttachmentDialog getInstance(Bundle args) {
        AttachmentDialog instance = new AttachmentDialog();
        instance.setArguments(args);
        return instance;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_attachment;
    }

    /**
     * Anchors the sheet to the bottom edge at full screen width and content height, dims the
     * backdrop to 80%, and lets a back press or an outside touch cancel it.
     */
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.windowAnimations = R.style.ProfilePicDialogStyle;
        wlp.dimAmount = 0.8f;
        wlp.gravity = Gravity.BOTTOM;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return 0;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        ll_camera = getView().findViewById(R.id.ll_camera);
        ll_gallery = getView().findViewById(R.id.ll_gallery);
        ll_audio = getView().findViewById(R.id.ll_audio);
        ll_document = getView().findViewById(R.id.ll_document);

        ll_camera.setOnClickListener(this);
        ll_gallery.setOnClickListener(this);
        ll_audio.setOnClickListener(this);
        ll_document.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener receives the raw view id, so callers compare which against R.id.ll_camera
        // and the other row ids. The sheet stays open until the listener dismisses it.
        if (onClickListener != null) {
            onClickListener.onClick(getDialog(), v.getId());
        } else {
            dismiss();
        }
    }

    public interface OnClickListener {
        public void onClick(Dialog dialog, int which);
    }

}
