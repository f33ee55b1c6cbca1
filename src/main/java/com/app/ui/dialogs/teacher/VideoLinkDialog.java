/*
 * A dialog where a teacher enters one video link for a chapter update. The fragment arguments
 * carry a JSON update request under "DATA1" and a syllabus model under "DATA". On submit the link
 * is checked and placed as the only entry of the request's video link list, along with the
 * teacher's default branch. The request then goes out through the web request helper. The reply
 * comes back to onWebRequestResponse, and success or the close icon is reported to the registered
 * OnClickListener as BUTTON_POSITIVE or BUTTON_NEGATIVE; when no listener is set, the dialog
 * dismisses itself.
 */
package com.app.ui.dialogs.teacher;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseDialogFragment;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.TeacherModel;
import com.app.model.VideoLinkModel;
import com.app.model.teacher.SyllabusUpdateTeacher;
import com.app.model.teacher.webrequestmodel.UpdateChapterRequestModel;
import com.base.BaseFragment;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;

import java.util.ArrayList;
import java.util.List;

public class VideoLinkDialog extends AppBaseDialogFragment {

    /**
     * Optional callback. When it is null, the dialog dismisses itself instead of reporting close
     * or success.
     */
    OnClickListener onClickListener;

    /**
     * Stores the bundle as fragment arguments, which the framework keeps when the fragment is
     * recreated, so the JSON strings stay available.
     */
    public static VideoLinkDialog getInstance(Bundle bundle) {
        VideoLinkDialog obj = new VideoLinkDialog();
        obj.setArguments(bundle);
        return obj;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getLayoutResourceId() {
        return com.R.layout.dialog_video_link;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        return 0;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Dims the window behind the dialog to 80%, centres it and sizes it to its content in both
        // directions.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.8f;
        params.gravity = Gravity.CENTER;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Parses the "DATA" argument. Returns null when there are no arguments or when the string
     * fails isValidString.
     */
    private SyllabusUpdateTeacher getModel() {
        if (getArguments() != null) {
            String jsonData = getArguments().getString("DATA");
            if (isValidString(jsonData)) {
                return new Gson().fromJson(jsonData, SyllabusUpdateTeacher.class);
            }
        }
        return null;
    }

    /**
     * Parses "DATA1" into a new object on each call, so the edits submitData makes to the result
     * never change the stored argument string.
     */
    private UpdateChapterRequestModel getUpdateChapterRequestModel() {
        if (getArguments() != null) {
            String jsonData = getArguments().getString("DATA1");
            if (isValidString(jsonData)) {
                return new Gson().fromJson(jsonData, UpdateChapterRequestModel.class);
            }
        }
        return null;
    }

    EditText et_reason;
    ImageView iv_close;
    TextView tv_submit;

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        // The views are looked up through getView(), so this must run after the layout has been
        // inflated.
        et_reason = (EditText) getView().findViewById(com.R.id.et_reason);
        iv_close = (ImageView) getView().findViewById(com.R.id.iv_close);
        tv_submit = (TextView) getView().findViewById(com.R.id.tv_submit);


        // This fragment is the listener for both views, and onClick tells them apart by view id.
        iv_close.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // On close, the dialog is passed to the callback as BUTTON_NEGATIVE and the callback
        // decides whether to dismiss it. Without a callback, the dialog dismisses directly.
        if (id == R.id.iv_close) {
            if (onClickListener != null) {
                onClickListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
            } else {
                dismiss();
            }
        } else if (id == R.id.tv_submit) {
            submitData();
        }
    }

    private void submitData() {
        String link = et_reason.getText().toString().trim();
        if (TextUtils.isEmpty(link)) {
            showErrorMsg("Please enter video link.");
            return;
        }
        if (!URLUtil.isValidUrl(link)) {
            showErrorMsg("Please enter valid video link.");
            return;
        }
        UpdateChapterRequestModel updateChapterRequestModel = getUpdateChapterRequestModel();
        if (updateChapterRequestModel == null) {
            return;
        }
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }
        // The teacher's default branch replaces any BranchId carried in the argument JSON.
        updateChapterRequestModel.BranchId = teacherModel.getDefaultBranchId();
        // A new list holding only this link replaces any links the parsed model already had.
        List<VideoLinkModel> videLinks = new ArrayList<>();
        String youtubeId = getYouTubeId(link);
        VideoLinkModel videoLinkModel = new VideoLinkModel();
        videoLinkModel.setLink(link);
        // The link type is "YouTube" only when getYouTubeId returns a string that passes
        // isValidString. Any other link gets an empty type.
        videoLinkModel.setLinkType(isValidString(youtubeId) ? "YouTube" : "");
        videLinks.add(videoLinkModel);
        updateChapterRequestModel.VideLinks = videLinks;
        // The progress bar shown here is dismissed at the top of onWebRequestResponse, whatever
        // the response id.
        displayProgressBar(false);
        getWebRequestHelper().updateChapterTeacher(updateChapterRequestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        dismissProgressBar();
        int webRequestId = webRequest.getWebRequestId();
        // Only a response with id 34 is processed; the progress bar is still dismissed for every
        // other id.
        switch (webRequestId) {
            case 34:
                handleResponse(webRequest);
                break;
        }
    }

    /**
     * A null parsed body ends the method silently. On success with a callback, the server message
     * is shown and BUTTON_POSITIVE is passed, so the callback decides about dismissal. On success
     * without a callback, the dialog dismisses without showing the message. On error, the message
     * is shown and the dialog stays open for another try.
     */
    private void handleResponse(WebRequest webRequest) {
        AppBaseResponseModel appBaseResponseModel = webRequest.getResponsePojo(AppBaseResponseModel.class);
        if (appBaseResponseModel == null) {
            return;
        }
        if (!appBaseResponseModel.isError()) {
            if (onClickListener != null) {
                String msg = appBaseResponseModel.getMessage();
                if (isValidString(msg)) {
                    showErrorMsg(msg);
                }
                onClickListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
            } else {
                dismiss();
            }
        } else {
            String msg = appBaseResponseModel.getMessage();
            if (isValidString(msg)) {
                showErrorMsg(msg);
            }
        }
    }

    /**
     * selectedPosition is BUTTON_POSITIVE after a successful update and BUTTON_NEGATIVE when the
     * close icon is tapped.
     */
    public interface OnClickListener {
        void onClick(Dialog dialog, int selectedPosition);
    }

}
