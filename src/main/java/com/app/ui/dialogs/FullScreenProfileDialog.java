/*
 * Full-screen viewer for one profile image, closed only by its back icon. The caller must call
 * setImagePath before the view is built, since initializeComponent reads imagePath once and a
 * later change does not redraw the image. Window params stretch the dialog to fill the screen in
 * both directions.
 */
package com.app.ui.dialogs;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseDialogFragment;
import com.base.BaseFragment;

public class FullScreenProfileDialog extends AppBaseDialogFragment {

    private ImageView tiv_profile;
    private ProgressBar pb_image;
    private ImageView iv_back;
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public void initializeComponent() {
        tiv_profile = getView().findViewById(R.id.tiv_profile);
        pb_image = getView().findViewById(R.id.pb_image);
        iv_back = getView().findViewById(R.id.iv_back);

        iv_back.setOnClickListener(this);

        updateViewVisibitity(pb_image, View.VISIBLE);
        // A null or empty path falls back to the launcher icon and hides the spinner. Any other
        // path goes to the hosting AppBaseActivity's loadImage along with the spinner and the
        // no_image drawable, so the host must be an AppBaseActivity.
        if (imagePath == null || imagePath.isEmpty()) {
            updateViewVisibitity(pb_image, View.GONE);
            tiv_profile.setImageResource(R.mipmap.ic_launcher);
        } else {
            ((AppBaseActivity) getActivity()).loadImage(getContext(), tiv_profile, pb_image,
                    imagePath, com.R.drawable.no_image);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                dismiss();
            }
            break;

        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_full_screen;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return -1;
    }
}
