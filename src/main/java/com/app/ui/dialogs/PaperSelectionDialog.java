/*
 * Selection dialog for ChapterListModel items, titled "Select Paper"; it keeps DataDialog's
 * behaviour and only resizes and dims the window after the base setup.
 */
package com.app.ui.dialogs;

import android.app.Dialog;
import android.view.WindowManager;

import com.app.model.ChapterListModel;
import com.app.ui.dialogs.selection.DataDialog;
import com.utilities.DeviceScreenUtil;

public class PaperSelectionDialog extends DataDialog<ChapterListModel> {

    public PaperSelectionDialog() {
        setTitle("Select Paper");
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Written after super.setupDialog, so these height, width and dim values are the last ones
        // set.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = DeviceScreenUtil.getInstance().getWidth(0.9f);
        params.dimAmount = 0.8f;
    }
}
