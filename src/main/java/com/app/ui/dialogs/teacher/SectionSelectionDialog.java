/*
 * Section picker on the generic DataDialog typed to SectionListModel, with a fixed title and a
 * window of content height, width from DeviceScreenUtil at factor 0.90f, and 0.8 dimming.
 */
package com.app.ui.dialogs.teacher;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.app.model.teacher.SectionListModel;
import com.app.ui.dialogs.selection.DataDialog;
import com.utilities.DeviceScreenUtil;

public class SectionSelectionDialog extends DataDialog<SectionListModel> {
    /**
     * Because the title is set in the no-argument constructor, a dialog recreated by the framework
     * shows it again without saved arguments.
     */
    public SectionSelectionDialog() {
        setTitle("Select Section");
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        windowAttributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowAttributes.width = DeviceScreenUtil.getInstance().getWidth(0.90f);
        windowAttributes.dimAmount = 0.8f;
    }
}
