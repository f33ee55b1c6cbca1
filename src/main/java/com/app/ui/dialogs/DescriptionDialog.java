/*
 * Centered dialog that shows a chapter's HTML description and, when the chapter carries a web
 * document link, a card to download or view that document. The chapter arrives as JSON under the
 * "DATA" argument and is rebuilt with Gson each time getModel runs. Taps on the close icon and the
 * download card go to the caller's OnClickListener with a button code, leaving download, viewing
 * and dismissal to the caller. With no listener, either tap just dismisses.
 */
package com.app.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;

import com.R;
import com.app.appbase.AppBaseDialogFragment;
import com.app.model.ChapterModel;
import com.app.ui.main.parent.ParentBaseActivity;
import com.base.BaseFragment;
import com.google.gson.Gson;

public class DescriptionDialog extends AppBaseDialogFragment {

    ImageView iv_close;
    TextView tv_description;
    CardView cv_download;
    ImageView iv_download;

    OnClickListener onClickListener;

    public static DescriptionDialog getInstance(Bundle args) {
        DescriptionDialog instance = new DescriptionDialog();
        instance.setArguments(args);
        return instance;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_description;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.dimAmount = 0.8f;
        wlp.gravity = Gravity.CENTER;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return 0;
    }

    /**
     * Returns null when there are no arguments or the DATA string fails isValidString; otherwise
     * Gson maps the JSON onto a new ChapterModel.
     */
    private ChapterModel getModel() {
        String modelStr = getArguments() != null ? getArguments().getString("DATA") : null;
        if (isValidString(modelStr)) {
            Gson gson = new Gson();
            return gson.fromJson(modelStr, ChapterModel.class);
        }
        return null;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        iv_close = getView().findViewById(R.id.iv_close);
        tv_description = getView().findViewById(R.id.tv_description);
        cv_download = getView().findViewById(R.id.cv_download);
        iv_download = getView().findViewById(R.id.iv_download);

        iv_close.setOnClickListener(this);
        cv_download.setOnClickListener(this);

        ChapterModel chapterModel = getModel();
        // With no model, the description stays empty and the download card keeps the visibility
        // set in the layout.
        if (chapterModel != null) {
            tv_description.setText(HtmlCompat.fromHtml(chapterModel.getDescription(), HtmlCompat.FROM_HTML_MODE_LEGACY));

            String url = chapterModel.getDocumentURL();
            // The link must pass both URLUtil.isValidUrl and the Patterns.WEB_URL pattern before
            // the card appears; a null or empty URL fails the first check and hides the card.
            if (URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches()) {
                updateViewVisibitity(cv_download, View.VISIBLE);

                // The host context is cast to ParentBaseActivity so it can report whether the
                // document is already saved locally. An existing file gets the visibility icon,
                // and a missing one gets the download icon.
                ParentBaseActivity parentBaseActivity = (ParentBaseActivity) getContext();
                if (parentBaseActivity != null) {
                    if (parentBaseActivity.isFileExists(url)) {
                        iv_download.setImageDrawable(parentBaseActivity.getDrawable(R.drawable.ic_visibility_black_24dp));
                    } else {
                        iv_download.setImageDrawable(parentBaseActivity.getDrawable(R.drawable.download));
                    }
                }
            } else {
                updateViewVisibitity(cv_download, View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_download: {
                if (onClickListener != null) {
                    // -3 equals DialogInterface.BUTTON_NEUTRAL, which keeps the download tap
                    // distinct from the close tap's BUTTON_NEGATIVE (-2). The icon only hints
                    // whether the caller should open or fetch the file.
                    onClickListener.onClick(getDialog(), -3);
                } else {
                    dismiss();
                }
            }
            break;
            case R.id.iv_close: {
                if (onClickListener != null) {
                    onClickListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
                } else {
                    dismiss();
                }
            }
            break;
        }
    }

    public interface OnClickListener {
        public void onClick(Dialog dialog, int which);
    }

}
