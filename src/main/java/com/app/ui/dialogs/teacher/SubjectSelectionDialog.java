/*
 * Subject picker built on the generic DataDialog for SubjectListModel items. It sets its title
 * when constructed and, during window setup, fits its height to the content and spans most of the
 * screen width.
 */
package com.app.ui.dialogs.teacher;

import android.app.Dialog;
import android.view.WindowManager;

import com.app.model.teacher.SubjectListModel;
import com.app.ui.dialogs.selection.DataDialog;
import com.utilities.DeviceScreenUtil;

public class SubjectSelectionDialog extends DataDialog<SubjectListModel> {
    public SubjectSelectionDialog() {
        setTitle("Select Subject");
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        DeviceScreenUtil deviceScreenUtil = DeviceScreenUtil.getInstance();
        // Width is 0.9 of the screen width, as DeviceScreenUtil computes it.
        layoutParams.width = deviceScreenUtil.getWidth(0.9f);
        layoutParams.dimAmount = 0.8f;
    }
}
