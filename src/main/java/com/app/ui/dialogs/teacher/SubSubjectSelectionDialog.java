package com.app.ui.dialogs.teacher;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.app.model.teacher.SubSubjectListModel;
import com.app.ui.dialogs.selection.DataDialog;
import com.utilities.DeviceScreenUtil;

public class SubSubjectSelectionDialog extends DataDialog<SubSubjectListModel> {
    /**
     * Used when the dialog is recreated, for example after a rotation.
     */
    public SubSubjectSelectionDialog() {
    }

    /**
     * The caller supplies the title, so one class serves several sub-subject lists. It is kept in
     * the arguments, so a recreated dialog shows it again.
     */
    public SubSubjectSelectionDialog(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        setArguments(bundle);
    }

    @Override
    public void initializeComponent() {
        if (getArguments() != null) {
            setTitle(getArguments().getString("title"));
        }
        super.initializeComponent();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        windowAttributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width is 90% of the screen width, for example 972 px on a screen 1080 px wide.
        windowAttributes.width = DeviceScreenUtil.getInstance().getWidth(0.90f);
        windowAttributes.dimAmount = 0.8f;
    }
}
