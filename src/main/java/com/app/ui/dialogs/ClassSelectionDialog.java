/*
 * Same sizing as the unit picker (content height, the DeviceScreenUtil width for 0.9, an 80% dim),
 * but titled "Select Class" and typed on Class; listing and picking come from DataDialog.
 */
package com.app.ui.dialogs;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import com.app.ui.dialogs.selection.DataDialog;
import com.utilities.DeviceScreenUtil;

public class ClassSelectionDialog extends DataDialog<Class> {

    public ClassSelectionDialog() {
        setTitle("Select Class");
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.width = DeviceScreenUtil.getInstance().getWidth(0.9f);
        wlp.dimAmount = 0.8f;
    }
}
