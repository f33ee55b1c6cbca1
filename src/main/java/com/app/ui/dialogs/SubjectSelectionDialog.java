/*
 * Selection dialog for SubjectModel items, titled "Select Subject"; apart from the title it only
 * changes the window size and dim after the base DataDialog setup.
 */
package com.app.ui.dialogs;

import android.app.Dialog;
import android.view.WindowManager;

import com.app.model.SubjectModel;
import com.app.ui.dialogs.selection.DataDialog;
import com.utilities.DeviceScreenUtil;

public class SubjectSelectionDialog extends DataDialog<SubjectModel> {

    public SubjectSelectionDialog() {
        setTitle("Select Subject");
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Written after super.setupDialog so they are the last values set: height fits the
        // content, width comes from DeviceScreenUtil for the factor 0.9, and dim is 0.8.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = DeviceScreenUtil.getInstance().getWidth(0.9f);
        params.dimAmount = 0.8f;
    }
}
