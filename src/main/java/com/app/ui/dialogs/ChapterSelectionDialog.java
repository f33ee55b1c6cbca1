/*
 * Selection dialog over ChapterListModel items, titled "Select Unit", with item handling inherited
 * from DataDialog; setupDialog only sizes the window to content height and to the width
 * DeviceScreenUtil returns for 0.9, with an 80% dim.
 */
package com.app.ui.dialogs;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import com.app.model.ChapterListModel;
import com.app.ui.dialogs.selection.DataDialog;
import com.utilities.DeviceScreenUtil;

public class ChapterSelectionDialog extends DataDialog<ChapterListModel> {

    public ChapterSelectionDialog() {
        setTitle("Select Unit");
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
