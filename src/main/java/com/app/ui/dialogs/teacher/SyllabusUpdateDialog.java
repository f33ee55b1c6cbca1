/*
 * Edits or deletes one saved syllabus progress entry for a teacher. The arguments carry two JSON
 * strings: "DATA" is the saved entry, used to prefill the form and to supply its id and video
 * links, and "DATA1" is a request template whose class, section and chapter ids are reused. State
 * passes between handlers through view tags: the picked date as a Calendar, a picked local video's
 * path and type, and a picked attachment's path. Submitting validates the form, fills the template
 * and either sends it at once or first uploads a local video to S3. Replies arrive in
 * onWebRequestResponse, and a successful one closes the dialog through the listener or dismiss.
 */
package com.app.ui.dialogs.teacher;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.R;
import com.app.appbase.AppBaseDialogFragment;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.AwsModel;
import com.app.model.TeacherModel;
import com.app.model.VideoLinkModel;
import com.app.model.teacher.SyllabusUpdateTeacher;
import com.app.model.teacher.webrequestmodel.DeleteSyllabusRequestModel;
import com.app.model.teacher.webrequestmodel.UpdateSyllabusRequestModel;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.vodeo_player.VideoPlayerActivity;
import com.app.ui.main.web_player.WebViewPlayerActivity;
import com.app.ui.main.youtube.YoutubePlayerActivity;
import com.app.uitilites.S3BucketHelper;
import com.app.uitilites.chat.media.FileUtils;
import com.base.BaseFragment;
import com.google.gson.Gson;
import com.imagePicker.ImagePicker2Dialog;
import com.obvavo.retrofitwrapper.WebRequest;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SyllabusUpdateDialog extends AppBaseDialogFragment {
    /**
     * Callback for closing events: it receives the shown dialog with
     * DialogInterface.BUTTON_NEGATIVE when the close icon is tapped, or BUTTON_POSITIVE after a
     * successful server reply.
     */
    public interface OnClickListener {
        void onClick(Dialog dialog, int id);
    }

    /**
     * The bundle is expected to hold JSON strings under "DATA" and "DATA1". Without them setData
     * fills nothing, and submit and delete return early.
     */
    public static SyllabusUpdateDialog getInstance(Bundle bundle) {
        SyllabusUpdateDialog dialog = new SyllabusUpdateDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    private CardView cv_date, cv_progress, cv_video_link;
    /**
     * Its text is either the saved document URL or a picked file's name. The local path of a
     * picked file is kept separately, as a tag under R.id.tv_attachment.
     */
    private TextView tv_attachment;
    /**
     * The tag holds the chosen Calendar, set by setData or the date picker; submitData reads the
     * date only from this tag, never from the text.
     */
    private TextView tv_date;
    private EditText tv_progress;
    /**
     * A locally picked video stores its path under R.id.image_path_tag and its reported type under
     * R.id.image_name_tag. playVideo and submitData use the path tag to tell a local file from a
     * typed link.
     */
    private EditText tv_video_link;
    private EditText et_description;
    private CheckBox cb_is_completed;
    private RelativeLayout rl_attachment;
    private ImageView iv_attachment;
    private ImageView iv_is_completed;
    /**
     * Optional; when it is null, both close and success simply dismiss the dialog.
     */
    OnClickListener onClickListener;
    ImageView iv_close;
    TextView tv_submit;
    ImageView iv_play;
    CardView cv_delete;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.8f;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * Parses a new SyllabusUpdateTeacher from the "DATA" JSON on each call, so changes made to a
     * returned object are not seen by later calls. Returns null when the arguments or the string
     * are missing.
     */
    private SyllabusUpdateTeacher getModel() {
        if (getArguments() != null) {
            String data = getArguments().getString("DATA");
            if (isValidString(data)) {
                Gson gson = new Gson();
                return gson.fromJson(data, SyllabusUpdateTeacher.class);
            }
        }
        return null;
    }

    /**
     * Works like getModel, but for the "DATA1" JSON. submitData fills in the returned object
     * before sending it, and each call yields a fresh copy.
     */
    private UpdateSyllabusRequestModel getUpdateSyllabusRequestModel() {
        if (getArguments() != null) {
            String data = getArguments().getString("DATA1");
            if (isValidString(data)) {
                Gson gson = new Gson();
                return gson.fromJson(data, UpdateSyllabusRequestModel.class);
            }
        }
        return null;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        // getView() must already exist here. Every view is bound before any listener is attached
        // and before setData fills them.
        cv_date = getView().findViewById(R.id.cv_date);
        tv_date = getView().findViewById(R.id.tv_date);
        cv_progress = getView().findViewById(R.id.cv_progress);
        tv_progress = getView().findViewById(R.id.tv_progress);
        cv_video_link = getView().findViewById(R.id.cv_video_link);
        tv_video_link = getView().findViewById(R.id.tv_video_link);
        iv_is_completed = getView().findViewById(R.id.iv_is_completed);
        et_description = getView().findViewById(R.id.et_description);
        cb_is_completed = getView().findViewById(R.id.cb_is_completed);
        rl_attachment = getView().findViewById(R.id.rl_attachment);
        tv_attachment = getView().findViewById(R.id.tv_attachment);
        iv_attachment = getView().findViewById(R.id.iv_attachment);
        iv_close = getView().findViewById(R.id.iv_close);
        iv_play = getView().findViewById(R.id.iv_play);
        tv_submit = getView().findViewById(R.id.tv_submit);
        cv_delete = getView().findViewById(R.id.cv_delete);

        // All these clicks route to onClick, which switches on the view id.
        iv_close.setOnClickListener(this);
        iv_play.setOnClickListener(this);
        cv_date.setOnClickListener(this);
        rl_attachment.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        cv_delete.setOnClickListener(this);
        tv_attachment.setOnClickListener(this);
        iv_attachment.setOnClickListener(this);
        // Runs last because it writes into the views bound above.
        setData();
    }

    private void setData() {
        SyllabusUpdateTeacher model = getModel();

        if (model != null) {
            // The saved date is parsed as day, English month abbreviation and year, then shown as
            // dd/MM/yyyy. The Calendar tag, not this text, is what submitData later sends.
            SimpleDateFormat sourceFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            SimpleDateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date date;
            try {
                date = sourceFormat.parse(model.getSubmitDate());
                if (date != null) {
                    String localDateTime = targetFormat.format(date);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);

                    tv_date.setTag(calendar);
                    tv_date.setText(localDateTime);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            tv_progress.setText(model.getPerText());
            et_description.setText(model.getDescription());
            cb_is_completed.setChecked(model.isIsComplete());
            tv_progress.setText(model.getPer());
            // Only the first video link is shown; any further links in the list are not used here.
            List<VideoLinkModel> videoLinkModels = model.getVideoLinks();
            if (videoLinkModels != null && videoLinkModels.size() > 0) {
                VideoLinkModel videoLinkModel = videoLinkModels.get(0);
                if (videoLinkModel != null) {
                    tv_video_link.setText(videoLinkModel.getLink());
                }
            }

            // The saved document URL is shown as text with no path tag, so submitting does not
            // re-attach it as a file.
            tv_attachment.setText(model.getDocumentURL());
        }
    }

    /**
     * Each goTo helper copies the bundle, whose "DATA" key holds the link or path, into an
     * explicit intent for its player screen.
     */
    private void goToYoutubePlayerActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), YoutubePlayerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void goToWebViewPlayer(Bundle bundle) {
        Intent intent = new Intent(getActivity(), WebViewPlayerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void goToVideoPlayerActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // When a listener is set, close reports BUTTON_NEGATIVE to it and does not dismiss
            // here; otherwise the dialog dismisses itself.
            case R.id.iv_close:
                if (onClickListener != null) {
                    onClickListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
                } else {
                    dismiss();
                }
                break;
            case R.id.iv_play:
                playVideo();
                break;
            case R.id.cv_date:
                showDateTimePicker(tv_date);
                break;
            case R.id.rl_attachment:
                browseDocuments();
                break;
            case R.id.iv_attachment:
                showImagePickerDialog();
                break;
            case R.id.tv_submit:
                submitData();
                break;
            case R.id.cv_delete:
                delete();
                break;
            // Tapping the attachment text opens or downloads the file it names, while tapping the
            // attachment icon picks a new file.
            case R.id.tv_attachment:
                showImage();
                break;
        }
    }

    private void showImage() {
        if (getActivity() == null) {
            return;
        }

        // The hosting activity must be a TeacherBaseActivity, or this cast throws
        // ClassCastException.
        TeacherBaseActivity activity = (TeacherBaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        String url = tv_attachment.getText().toString().trim();
        // Both checks must pass, so a bare file name shown after picking a local attachment is
        // rejected with "Invalid File.".
        if (!URLUtil.isValidUrl(url) || !Patterns.WEB_URL.matcher(url).matches()) {
            showErrorMsg("Invalid File.");
        } else {
            // Open an already downloaded file, otherwise download it first
            if (activity.isFileExists(url)) {
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                // getFilePath gives the local Uri for the URL, and its path supplies the file name
                // used to look up the MIME type.
                String path = activity.getFilePath(url).getPath();
                if (path == null) {
                    return;
                }
                File file = new File(path);
                // The extension is everything after the last dot, so "notes.v2.pdf" gives
                // "pdf".
                String ex = file.getName().substring(file.getName().lastIndexOf(".") + 1);
                // An unknown extension yields a null type, which is passed to setDataAndType
                // unchanged.
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ex);
                // The read grant lets the receiving viewer app open the Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(activity.getFilePath(url), type);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showErrorMsg("No app found to open this file");
                }
            } else {
                // This tap only starts the download; the file is opened on a later tap, once
                // isFileExists reports it.
                activity.downloadFile(url);
            }
        }
    }

    public void browseDocuments() {
        try {
            // Limited to a single video; the chosen item comes back in onActivityResult under the
            // same request code 1033.
            String[] mimeTypes = {"video/*"};
            Intent i1 = new Intent(Intent.ACTION_GET_CONTENT);
            i1.addCategory(Intent.CATEGORY_OPENABLE);
            i1.setType("video/*");
            i1.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            i1.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            startActivityForResult(Intent.createChooser(i1, "ChooseFile"), 1033);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            printLog("Error", e.getMessage());
        }
    }

    private void showImagePickerDialog() {
        // Picks the attachment file, while browseDocuments picks the video.
        final ImagePicker2Dialog dialog = ImagePicker2Dialog.getNewInstance(false);
        dialog.setProfilePicDialogListner(new ImagePicker2Dialog.ProfilePicDialogListner() {
            @Override
            public void onProfilePicSelected(List<File> files) {
                // Only the first selected file is kept: its name is shown and its path is tagged
                // for submitData.
                if (files != null && files.size() > 0) {
                    File file = files.get(0);
                    tv_attachment.setText(file.getName());
                    tv_attachment.setTag(R.id.tv_attachment, file.getPath());
                } else {
                    for (int i = 0; i < files.size(); i++) {
                        File file = files.get(i);
                        printLog("File Path  ", file.getPath());
                    }
                }
                dialog.dismiss();
            }

            @Override
            public void onProfilePicRemoved() {

            }
        });
        dialog.showDialog(getActivity(), getChildFm());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignored unless the pick succeeded and the request code matches the one browseDocuments
        // used.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1033) {
                try {
                    // A missing data intent or an unresolvable Uri throws here, and the catch
                    // below reports it with a generic toast.
                    Uri uri = data.getData();
                    String imagePath = FileUtils.getPath(getActivity(), uri);
                    String mimeType = FileUtils.getMimeType(getActivity(), uri);
                    printLog("file_path", mimeType + "\n" + imagePath);
                    // The file is accepted only when a path was resolved and FileUtils reports the
                    // type as "mp4", compared without case; any other value shows the error.
                    if (isValidString(imagePath) && mimeType.equalsIgnoreCase("mp4")) {
                        File file = new File(imagePath);
                        // Only the name is shown; the full path and type go into tags that
                        // submitData reads to start the upload.
                        tv_video_link.setText(file.getName());
                        tv_video_link.setTag(R.id.image_path_tag, imagePath);
                        tv_video_link.setTag(R.id.image_name_tag, mimeType);
                    } else {
                        showErrorMsg("Please select valid video file.");
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Unable to process,try again", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * A web link opens the YouTube player when getYouTubeId finds an id, and the web view player
     * otherwise. Text that is not a URL falls back to a locally picked file path.
     */
    private void playVideo() {
        SyllabusUpdateTeacher model = getModel();

        if (model != null) {
            // When the saved entry has a link, the text is reset to it first. A saved link
            // therefore plays ahead of a newly picked local file name.
            List<VideoLinkModel> videoLinkModels = model.getVideoLinks();
            if (videoLinkModels != null && videoLinkModels.size() > 0) {
                VideoLinkModel videoLinkModel = videoLinkModels.get(0);
                if (videoLinkModel != null) {
                    tv_video_link.setText(videoLinkModel.getLink());
                }
            }
            String videoLink = tv_video_link.getText().toString();
            Bundle bundle = new Bundle();
            // The play icon is shown when there is text and hidden when there is none, but this is
            // updated only on a play tap.
            if (isValidString(videoLink)) {
                updateViewVisibitity(iv_play, View.VISIBLE);
                if (URLUtil.isValidUrl(videoLink)) {
                    bundle.putString("DATA", videoLink);
                    String youtubeId = getYouTubeId(videoLink);
                    if (isValidString(youtubeId)) {
                        bundle.putString("DATA", videoLink);
                        goToYoutubePlayerActivity(bundle);
                    } else {
                        goToWebViewPlayer(bundle);
                    }
                } else {
                    // Text that is not a URL can play only if browseDocuments stored a local file
                    // path in this tag.
                    Object tag = tv_video_link.getTag(R.id.image_path_tag);
                    if (tag != null) {
                        bundle.putString("DATA", (String) tv_video_link.getTag(R.id.image_path_tag));
                        goToVideoPlayerActivity(bundle);
                    } else {
                        showErrorMsg("Invalid Video url");
                    }
                }
            } else {
                updateViewVisibitity(iv_play, View.GONE);
            }
        }
    }

    /**
     * The picker opens on today's date, whatever date was chosen before.
     */
    public void showDateTimePicker(final TextView textView) {
        if (getActivity() == null) {
            return;
        }
        Calendar currentDate = Calendar.getInstance();
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Only year, month and day change. The time of day stays as it was when the picker
                // was created, and the yyyy-MM-dd output ignores it.
                calendar.set(year, monthOfYear, dayOfMonth);
                Date date = calendar.getTime();
                String localDateTime = new SimpleDateFormat("dd/MM/yyyy").format(date);
                // Stored as the tag so submitData can format it without reparsing the text.
                textView.setTag(calendar);
                textView.setText(localDateTime);
            }
        }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Validates date, progress and description in that order, stopping at the first missing one
     * with a message. It then fills the DATA1 template and either uploads a local video first or
     * sends the request directly.
     */
    private void submitData() {
        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = null;
        String chapterProgress = tv_progress.getText().toString().trim();
        String description = et_description.getText().toString().trim();
        String videoLink = tv_video_link.getText().toString().trim();
        String documentPath = tv_attachment.getText().toString().trim();

        if (tv_date.getTag() == null) {
            showErrorMsg("Please select date.");
            return;
        }

        if (TextUtils.isEmpty(chapterProgress)) {
            showErrorMsg("Please enter progress.");
            return;
        }

        if (TextUtils.isEmpty(description)) {
            showErrorMsg("Please enter message.");
            return;
        }
        // Only Calendar objects are set as this tag, in setData and in the date picker.
        calendar = (Calendar) tv_date.getTag();

        String selectedImagePath = (String) tv_video_link.getTag(R.id.image_path_tag);
        String selectedImageName = (String) tv_video_link.getTag(R.id.image_name_tag);
        String selectedAttachmentPath = (String) tv_attachment.getTag(R.id.tv_attachment);

        // Missing arguments or missing teacher data end submission silently, with no message.
        SyllabusUpdateTeacher syllabusUpdateTeacher = getModel();
        if (syllabusUpdateTeacher == null) {
            return;
        }

        UpdateSyllabusRequestModel updateSyllabusRequestModel = getUpdateSyllabusRequestModel();
        if (updateSyllabusRequestModel == null) {
            return;
        }
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }
        updateSyllabusRequestModel.BranchId = teacherModel.getDefaultBranchId();
        updateSyllabusRequestModel.Progress = chapterProgress;
        updateSyllabusRequestModel.Description = description;
        // Only a file chosen through the image picker is attached; the saved document URL is not
        // resent as a file.
        if (isValidString(selectedAttachmentPath)) {
            File attachmentFile = new File(selectedAttachmentPath);
            updateSyllabusRequestModel.files = attachmentFile;
        }

        updateSyllabusRequestModel.IsComplete = cb_is_completed.isChecked();
        // Sent as yyyy-MM-dd with US digits, whatever the dd/MM/yyyy text on screen.
        updateSyllabusRequestModel.SubmitDate = targetFormat.format(calendar.getTime());

        // A locally picked video is uploaded first; the request is sent once the upload completes
        if (!TextUtils.isEmpty(selectedImagePath)) {
            // Only the path set here is read by uploadImageToS3, as the file to upload.
            VideoLinkModel videoLinkModel = new VideoLinkModel();
            videoLinkModel.setLink(selectedImagePath);
            videoLinkModel.setLinkType(selectedImageName);
            uploadImageToS3(updateSyllabusRequestModel, videoLinkModel);
        } else {
            // A typed or saved link is sent with LinkType "YouTube" when getYouTubeId finds an id,
            // and with an empty LinkType otherwise. With no link, Link and LinkType keep whatever
            // the DATA1 JSON held.
            if (!TextUtils.isEmpty(videoLink)) {
                List<VideoLinkModel> videoLinkModels = new ArrayList<>();
                String youtubeId = getYouTubeId(videoLink);
                updateSyllabusRequestModel.Link = videoLink;
                updateSyllabusRequestModel.LinkType = isValidString(youtubeId) ? "YouTube" : "";
            }

            // The progress bar stays until onWebRequestResponse dismisses it.
            displayProgressBar(false);
            getWebRequestHelper().updateSyllabusTeacherNew(updateSyllabusRequestModel, this);
        }
    }

    /**
     * Uploads the picked video under the bucket's "Assignments" path and sends the update from the
     * completion callback, so the request goes out only after the upload finishes.
     */
    private void uploadImageToS3(UpdateSyllabusRequestModel updateSyllabusRequestModel, VideoLinkModel videoLinkModel) {
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }
        AwsModel awsModel = teacherModel.getAwsModel();
        // Without AWS settings it returns before the progress bar is shown, so the tap has no
        // visible effect.
        if (awsModel == null) {
            return;
        }
        displayProgressBar(false);
        S3BucketHelper.S3BucketFile s3BucketFile = new S3BucketHelper.S3BucketFile(
                awsModel.getFullBucketPath("Assignments"), videoLinkModel.getLink());
        s3BucketFile.setOnS3BucketHelperListener(new S3BucketHelper.OnS3BucketHelperListener() {
            @Override
            public void onUploadComplete(S3BucketHelper.S3BucketFile s3BucketFile) {
                printLog("Uploaded File Path --- ", s3BucketFile.toString());
                if (s3BucketFile.isSuccess()) {
                    String bucket_large_url = s3BucketFile.getBucket_large_url();
                    // The Link is rebuilt on the public base URL: the bucket name and its slash
                    // are removed from the upload URL and the rest is appended. For example,
                    // "b/x/v.mp4" with bucket "b" gives the base URL followed by "x/v.mp4". If the
                    // bucket name is absent, no request is sent.
                    if (bucket_large_url.contains(awsModel.getBucket())) {
                        String linkPath = bucket_large_url.replaceAll(awsModel.getBucket() + "/", "");
                        String Link = awsModel.getBaseURL() + linkPath;
                        updateSyllabusRequestModel.Link = Link;
                        updateSyllabusRequestModel.LinkType = "";
                        // The fragment itself is the callback, so the reply arrives in
                        // onWebRequestResponse just like a direct submit.
                        getWebRequestHelper().updateSyllabusTeacherNew(updateSyllabusRequestModel, SyllabusUpdateDialog.this);
                    }
                } else {
                    // On failure the message goes only to the log; the teacher sees the progress
                    // bar close with no message.
                    dismissProgressBar();
                    printLog("onUploadError", getString(R.string.file_upload_error_msg));
                }
            }
        });
        S3BucketHelper s3BucketHelper = new S3BucketHelper(getActivity(), awsModel);
        s3BucketHelper.uploadFile(s3BucketFile);
    }

    /**
     * Deletes the saved entry identified by its id from DATA. The request is scoped by branch and
     * by the class, section and chapter copied from the DATA1 template; missing arguments or
     * teacher data return silently.
     */
    private void delete() {
        SyllabusUpdateTeacher syllabusUpdateTeacher = getModel();
        if (syllabusUpdateTeacher == null) {
            return;
        }

        UpdateSyllabusRequestModel updateSyllabusRequestModel = getUpdateSyllabusRequestModel();
        DeleteSyllabusRequestModel deleteSyllabusRequestModel = new DeleteSyllabusRequestModel();
        if (updateSyllabusRequestModel == null) {
            return;
        }
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }
        deleteSyllabusRequestModel.BranchId = teacherModel.getDefaultBranchId();
        deleteSyllabusRequestModel.Id = syllabusUpdateTeacher.getId();
        deleteSyllabusRequestModel.ClassId = updateSyllabusRequestModel.ClassId;
        deleteSyllabusRequestModel.SectionId = updateSyllabusRequestModel.SectionId;
        deleteSyllabusRequestModel.ChepterId = updateSyllabusRequestModel.ChepterId;

        displayProgressBar(false);
        // The saved entry is passed along with the request, and the reply also comes back through
        // onWebRequestResponse.
        getWebRequestHelper().deleteSyllabusTeacher(deleteSyllabusRequestModel, syllabusUpdateTeacher, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Dismissed before the id is checked, so every reply ends the progress display, including
        // ones not matched below.
        dismissProgressBar();
        switch (webRequest.getWebRequestId()) {
            // Both handled request ids share one handler, so success and error are treated the
            // same way for each.
            case 33:
                handleResponse(webRequest);
                break;
            case 41:
                handleResponse(webRequest);
                break;
        }
    }

    /**
     * A reply that cannot be read as AppBaseResponseModel leaves the dialog open with no message.
     */
    private void handleResponse(WebRequest webRequest) {
        AppBaseResponseModel model = webRequest.getResponsePojo(AppBaseResponseModel.class);
        if (model == null) {
            return;
        }
        boolean error = model.isError();
        if (!error) {
            String message = model.getMessage();
            if (isValidString(message)) {
                showCustomToast(message);
            }
            // On success the listener gets BUTTON_POSITIVE, and dismiss is called only when no
            // listener is set. On error the dialog stays open so the teacher can try again.
            if (onClickListener != null) {
                onClickListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
            } else {
                dismiss();
            }
        } else {
            String errorMessage = model.getMessage();
            if (isValidString(errorMessage)) {
                showErrorMsg(errorMessage);
            }
        }
    }

    private void handleDeleteResponse(WebRequest webRequest) {

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_syllabus_update;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        return 0;
    }
}
