/*
 * Runs a one-to-one chat between the logged-in student and one faculty member: it loads the
 * message history page by page, sends text, and sends files, camera photos and voice recordings as
 * links. Each page request, save, delete and push call goes through the web request helper and
 * comes back in onWebRequestResponse, which hands the reply to a handler by request id. Pages feed
 * the shared list that the adapter draws. Media is first uploaded to an S3 bucket, and the
 * resulting URL is then saved like a text message. A successful save resets paging to page one, so
 * the whole history reloads.
 */
package com.app.ui.main.parent.chat.fragment.individual;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.AwsModel;
import com.app.model.ChatModel;
import com.app.model.FacultyModel;
import com.app.model.StudentModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.ChatDeleteRequestModel;
import com.app.model.webrequestmodel.ChatRequestModel;
import com.app.model.webrequestmodel.ChatSaveRequestModel;
import com.app.model.webresponsemodel.ChatResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.ConfirmationDialog;
import com.app.ui.main.parent.chat.ChatActivity;
import com.app.ui.main.parent.chat.fragment.individual.adapter.IndividualChatAdapter;
import com.app.uitilites.HeaderDecoration;
import com.app.uitilites.MediaType;
import com.app.uitilites.S3BucketHelper;
import com.app.uitilites.chat.media.FileUtils;
import com.app.uitilites.recording.RecordingService;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The fragment owns the message list, the paging counters and the recording toggle. Its setup
 * order matters: initializeComponent binds the views, builds the adapter and scroll listener, and
 * only then calls onPageSelected, which starts the first page load.
 */
public class IndividualChatFragment extends AppBaseFragment {

    /**
     * Sentinel for "page count not known yet". Paging stops only when a page comes back empty and
     * totalPages is lowered to the current page.
     */
    public static final int TOTAL_PAGES = 1000000000;
    RecyclerView recycler_view;
    IndividualChatAdapter adapter;
    private TextView tv_name;
    private TextView et_message;
    private ImageView iv_attachment;
    private ImageView iv_camera;
    private ImageView iv_send;
    private TextView tv_no_record_found;
    private AwsModel awsModel;
    /**
     * Upper bound for page loads: loadMoreData moves to the next page only while this is above
     * currentPages.
     */
    private int totalPages = 1000000000;
    /**
     * 0 means no page has been requested yet, and the next loadMoreData starts again at page 1.
     * Otherwise it holds the number of the last page requested.
     */
    private int currentPages = 0;
    /**
     * True while a page request is on its way. It stops the scroll listener from asking for the
     * same next page again.
     */
    private boolean loadingNextData = false;
    private FacultyModel facultyModel;
    /**
     * The same list instance goes to the adapter, so every add, clear or remove here must be
     * followed by an adapter notify call.
     */
    List<ChatModel> list = new ArrayList<>();
    /**
     * Set by setImageUri before the camera opens, and read when result 1222 returns, to find the
     * photo that was written.
     */
    File latestCameraFile;

    public void update(FacultyModel facultyModel) {
        this.facultyModel = facultyModel;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_individual_chat;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        // These lookups run on getView(), so this method must be called only after the fragment's
        // view exists.
        recycler_view = getView().findViewById(R.id.recycler_view);
        tv_name = getView().findViewById(R.id.tv_name);
        et_message = getView().findViewById(R.id.et_message);
        iv_attachment = getView().findViewById(R.id.iv_attachment);
        iv_camera = getView().findViewById(R.id.iv_camera);
        iv_send = getView().findViewById(R.id.iv_send);
        tv_no_record_found = getView().findViewById(R.id.tv_no_record_found);
        ll_audio_message = getView().findViewById(R.id.ll_audio_message);
        iv_recorder = getView().findViewById(R.id.iv_recorder);
        mChronometer = getView().findViewById(R.id.chronometer);
        tv_cancel = getView().findViewById(R.id.tv_cancel);

        // Attachment and camera stay hidden until updateView finds an AwsModel, because without it
        // uploads cannot run.
        updateViewVisibility(tv_name, View.GONE);
        updateViewVisibility(tv_no_record_found, View.GONE);
        updateViewVisibility(iv_attachment, View.GONE);
        updateViewVisibility(iv_camera, View.GONE);
        updateViewVisibility(ll_audio_message, View.GONE);

        initSwipeRefresh();
        initRecyclerView();
        setupPagination();

        iv_attachment.setOnClickListener(this);
        iv_camera.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        iv_send.setOnClickListener(this);

        // Starts the first page load and the AwsModel check once all views and listeners are in
        // place.
        onPageSelected();
    }

    @Override
    public void onPageSelected() {
        // The faculty partner comes from the hosting ChatActivity, and that cast fails if the
        // fragment sits in any other activity. It must be set before loadMoreData, or
        // getNotifications abandons the page.
        facultyModel = ((ChatActivity) getActivity()).getFacultyModel();
        loadMoreData();
        updateView();
        et_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence inputtext, int start, int count, int after) {

            }

            // Switches the send button between send and microphone while the user types, and only
            // once an AwsModel is known. For example, typing "a" hides the camera and shows the
            // send icon, and deleting it brings back the camera and the mic icon.
            @Override
            public void onTextChanged(CharSequence inputtext, int start, int before, int count) {
                String text = inputtext.toString();
                if (awsModel != null) {
                    if (text.length() > 0) {
                        updateViewVisibility(iv_camera, View.GONE);
                        iv_send.setImageDrawable(getResources().getDrawable(R.drawable.ic_send_black_24dp));
                    } else {
                        updateViewVisibility(iv_camera, View.VISIBLE);
                        iv_send.setImageDrawable(getResources().getDrawable(R.drawable.ic_mic_black));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable inputtext) {

            }
        });
    }

    /**
     * The fields from here to tv_cancel hold the voice recording UI state. mStartRecording is true
     * when the next onRecord call starts a recording and false when it stops one.
     */
    private ImageView iv_recorder;
    private LinearLayout ll_audio_message;
    private boolean mStartRecording = true;
    private Chronometer mChronometer;
    /**
     * Blink counter for the recording indicator. It only moves between 0 and 1.
     */
    private int mRecordPromptCount = 0;
    private TextView tv_cancel;

    /**
     * Starts or stops RecordingService with the same explicit intent. The start path also shows
     * the panel, starts the chronometer and keeps the screen on. The stop path resets the
     * chronometer and then either deletes the newest recording (isCancel) or uploads it. The
     * recording file is never handed back; it is found again as the newest file in the
     * SoundRecorder folder.
     */
    private void onRecord(boolean start, boolean isCancel) {
        updateViewVisibility(ll_audio_message, View.VISIBLE);
        Intent intent = new Intent(getActivity(), RecordingService.class);
        if (start) {
            iv_send.setImageDrawable(getResources().getDrawable(R.drawable.ic_send_black_24dp));
            // The folder is created before the service starts so that the recording has a place to
            // be written. mkdir creates only the last level, under external storage.
            File folder = new File(Environment.getExternalStorageDirectory() + "/SoundRecorder");
            if (!folder.exists()) {
                folder.mkdir();
            }
            mChronometer.setBase(SystemClock.elapsedRealtime());
            mChronometer.start();
            mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                public void onChronometerTick(Chronometer chronometer) {
                    // blink the recording indicator on alternate ticks
                    if (mRecordPromptCount == 0) {
                        updateViewVisibility(iv_recorder, View.VISIBLE);
                    } else if (mRecordPromptCount == 1) {
                        updateViewVisibility(iv_recorder, View.INVISIBLE);
                        mRecordPromptCount = -1;
                    }
                    mRecordPromptCount++;
                }
            });
            getActivity().startService(intent);
            // Keeps the screen awake while recording. The stop path clears this flag again.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mRecordPromptCount++;
        } else {
            updateViewVisibility(ll_audio_message, View.GONE);
            iv_send.setImageDrawable(getResources().getDrawable(R.drawable.ic_mic_black));
            mChronometer.stop();
            mChronometer.setBase(SystemClock.elapsedRealtime());
            getActivity().stopService(intent);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (isCancel) {
                // The cancelled recording is taken to be the most recently modified file in the
                // folder; an empty or unreadable folder gives null and nothing to delete.
                File file = getLatestFilefromDir(new File(Environment.getExternalStorageDirectory() + "/SoundRecorder/").getPath());
                if (file == null) {
                    return;
                }
                printLog("Last Created File", file.getName() + "     " + file.getPath());
                if (file.exists()) {
                    file.delete();
                    printLog("Last Created File", "Delete " + file.exists());
                }
            } else {
                try {
                    // If the folder is empty this returns null, and file.getName() throws inside
                    // the try, which ends in the toast below instead of an upload.
                    File file = getLatestFilefromDir(new File(Environment.getExternalStorageDirectory() + "/SoundRecorder/").getPath());
                    printLog("Last Created File", file.getName() + "     " + file.getPath());
                    if (file.exists()) {
                        String path = file.getPath();
                        // Recordings are always tagged ".mp3" as their message type, whatever the
                        // service actually wrote.
                        String mimeType = ".mp3";
                        printLog("file_path", mimeType + "\n" + path);
                        if (isValidString(path)) {
                            double file_size = filesize_in_megaBytes(file);
                            printLog("File Size", file_size + "");
                            // Files over 10 MB are refused with a toast. For example, 10.4 is
                            // rejected, and exactly 10.0 is uploaded.
                            if (file_size > 10) {
                                showCustomToast("Sorry can't upload file size is large 10 mb");
                                return;
                            }
                            uploadImageToS3(path, mimeType);
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Unable to process,try again", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Returns the entry with the greatest lastModified, or null when the path is not a readable
     * directory or is empty. On a tie, the entry listed first wins.
     */
    private File getLatestFilefromDir(String dirPath) {
        File dir = new File(dirPath);
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        File lastModifiedFile = files[0];
        for (int i = 1; i < files.length; i++) {
            if (lastModifiedFile.lastModified() < files[i].lastModified()) {
                lastModifiedFile = files[i];
            }
        }
        return lastModifiedFile;
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = getVerticalLinearLayoutManager();
        // With reverse layout, list index 0 is drawn at the bottom. Pages appended to the end of
        // the list therefore appear above the older rows, and scrolling up raises the last visible
        // position.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recycler_view.setLayoutManager(linearLayoutManager);
        adapter = new IndividualChatAdapter(list);
        final HeaderDecoration headerDecoration = new HeaderDecoration(adapter);
        recycler_view.addItemDecoration(headerDecoration);
        recycler_view.setAdapter(adapter);
        // Only notifyDataSetChanged reaches onChanged, so headers are rebuilt on full reloads
        // (addData) and not on range inserts (updateData).
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headerDecoration.invalidateHeaders();
            }
        });
        ItemClickSupport.addTo(recycler_view)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView parent, int position, View v) {
                        // Positions come straight from the list that backs the adapter, so they
                        // match only while every list change is followed by a notify.
                        ChatModel chatModel = list.get(position);
                        if (chatModel == null) {
                            return;
                        }
                        String mimeType = chatModel.getMessageType();
                        if (isValidString(mimeType)) {
                            // Text rows do nothing on tap. Video rows open the web view player
                            // with the message as its DATA. Any other media row whose message is a
                            // valid URL opens in an ACTION_VIEW activity, and invalid URLs are
                            // only logged.
                            if (!mimeType.equalsIgnoreCase("text")) {
                                if (MediaType.video == chatModel.getMediaType()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("DATA", chatModel.getMessage());
                                    ((AppBaseActivity) getActivity()).goToWebViewPlayerActivity(bundle);
                                } else if (URLUtil.isValidUrl(chatModel.getMessage())) {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(chatModel.getMessage()));
                                    startActivity(browserIntent);
                                } else {
                                    printLog("Url", "Invalid Url");
                                }
                            }
                        }
                    }
                })
                .setOnItemLongClickListener(new ItemClickSupport.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClicked(RecyclerView recyclerView, int position, View v) {
                        ChatModel chatModel = list.get(position);
                        if (chatModel != null) {
                            addDeleteConfirmationDialog(chatModel);
                        }
                        // Returning false does not mark the long press as consumed for
                        // ItemClickSupport, even though the delete dialog is shown.
                        return false;
                    }
                });
    }

    private void setupPagination() {
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recycler_view.getLayoutManager() == null) {
                    return;
                }
                int visibleItemCount, totalItemCount;
                visibleItemCount = recycler_view.getLayoutManager().getItemCount();
                LinearLayoutManager layoutManager = (LinearLayoutManager) recycler_view.getLayoutManager();
                totalItemCount = layoutManager.findLastVisibleItemPosition();
                if (!loadingNextData) {
                    if (visibleItemCount <= (totalItemCount + 3)) {
                        loadMoreData();
                    }
                }
            }
        });
    }

    /**
     * The first call moves page 0 to 1 and restores the TOTAL_PAGES bound. Later calls move to the
     * next page only while totalPages is larger. For example, after page 3 comes back empty,
     * totalPages becomes 3 and further calls do nothing.
     */
    public void loadMoreData() {
        if (currentPages == 0) {
            currentPages = 1;
            totalPages = TOTAL_PAGES;
            getNotifications();
        } else if (totalPages > currentPages) {
            currentPages++;
            getNotifications();
        }
    }

    /**
     * Keeps the flag and the adapter's load-more row in step.
     */
    private void setLoadingNextData(boolean loadingNextData) {
        this.loadingNextData = loadingNextData;
        adapter.setLoadMore(loadingNextData);
    }

    /**
     * Undoes the page increment made in loadMoreData when no request can be sent. Page 1 goes back
     * to 0, so the next call starts fresh instead of skipping a page.
     */
    private void abandonPageLoad() {
        setLoadingNextData(false);
        currentPages--;
    }

    private void getNotifications() {
        // The flag is raised before the checks, so each early exit must go through abandonPageLoad
        // to lower it again.
        setLoadingNextData(true);
        if (facultyModel == null) {
            abandonPageLoad();
            return;
        }
        UserModel userModel = getUserModel();
        if (userModel == null) {
            abandonPageLoad();
            return;
        }
        StudentModel studentModel = userModel.getStudentModel();
        if (studentModel == null) {
            abandonPageLoad();
            return;
        }
        ChatRequestModel chatRequestModel = new ChatRequestModel();
        // Student to faculty ids, with the student's class and section, and pages of 20 rows.
        chatRequestModel.SenderId = studentModel.getId();
        chatRequestModel.ReceiverId = facultyModel.getFacultyId();
        chatRequestModel.ClassId = studentModel.getClassId();
        chatRequestModel.SectionId = studentModel.getSectionId();
        chatRequestModel.PageNo = currentPages;
        chatRequestModel.PageSize = 20;
        getWebRequestHelper().getChatIndividual(chatRequestModel, this);
    }

    /**
     * Asks before deleting. Only the positive button sends the delete request, and either button
     * closes the dialog.
     */
    private void addDeleteConfirmationDialog(final ChatModel chatModel) {
        Bundle bundle = new Bundle();
        bundle.putString("message", "Are you sure, you want to delete this chat?");
        bundle.putString("pos", "Yes");
        bundle.putString("neg", "Cancel");
        ConfirmationDialog confirmationDialog = ConfirmationDialog.getInstance(bundle);
        confirmationDialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // -1 is the positive button
                if (which == -1) {
                    deleteChat(chatModel);
                }
                dialog.dismiss();
            }
        });
        confirmationDialog.show(getChildFm(), "ConfirmationDialog");
    }

    private void deleteChat(final ChatModel chatModel) {
        ChatDeleteRequestModel chatDeleteRequestModel = new ChatDeleteRequestModel();
        chatDeleteRequestModel.Id = chatModel.getMessageId();
        chatDeleteRequestModel.SenderId = chatModel.getSenderId();
        displayProgressBar(false);
        // The ChatModel travels with the request, so the delete reply can find and remove the same
        // row.
        getWebRequestHelper().chatDelete(chatDeleteRequestModel, chatModel, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_camera:
                handleCameraClick(getActivity());
                break;
            case R.id.iv_attachment:
                browseDocuments();
                break;
            // One button with two roles: with empty trimmed text and an AwsModel it toggles
            // recording, and otherwise it sends the typed text. tv_cancel flips the same
            // mStartRecording toggle, so both stay in step.
            case R.id.iv_send:
                if (et_message.getText().toString().trim().length() == 0 && awsModel != null) {
                    hideKeyboard(et_message);
                    onRecord(mStartRecording, false);
                    mStartRecording = !mStartRecording;
                } else {
                    saveChat();
                }
                break;
            case R.id.tv_cancel:
                onRecord(mStartRecording, true);
                mStartRecording = !mStartRecording;
                break;
        }
    }

    public void browseDocuments() {
        try {
            String[] mimeTypes =
                    {"image/*", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                            , "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation"
                            , "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                            , "text/plain",
                            "application/pdf", "audio/*", "video/*"};
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            startActivityForResult(Intent.createChooser(intent, "ChooseFile"), 1033);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            printLog("Error", e.getMessage());
        }
    }

    /**
     * Names the photo with the current time in milliseconds inside the image folder and remembers
     * it in latestCameraFile. The FileProvider authority used is the package name, so the manifest
     * provider must declare that same authority.
     */
    @Override
    public Uri setImageUri() {
        File file = createImageDirIfNotExist();
        String imagePath = "IMG-" + System.currentTimeMillis() + ".jpg";
        latestCameraFile = new File(file, imagePath);
        Uri imgUri = FileProvider.getUriForFile(MyApplication.getInstance(), MyApplication.getInstance().getPackageName(), latestCameraFile);
        return imgUri;
    }

    /**
     * Hands the FileProvider Uri to the camera as EXTRA_OUTPUT, so the photo is written to
     * latestCameraFile rather than returned in the result intent. It uses request code 1222.
     */
    public void handleCameraClick(Activity activity) {
        try {
            if (!isSdCardAvailable(activity)) {
                Toast.makeText(activity, "No sdcard available", Toast.LENGTH_LONG).show();
            } else {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri());
                activity.startActivityForResult(takePictureIntent, 1222);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            printLog("Error", " ACTION_IMAGE_CAPTURE no activity found");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled picks and photos upload nothing.
        if (resultCode == -1) {
            if (requestCode == 1033) {
                Uri uri = data.getData();
                try {
                    final String mediaUriString = uri.toString();
                    new File(mediaUriString);
                    // The content Uri is turned into a file path and a MIME type by FileUtils. An
                    // empty or invalid path stops the upload without a message.
                    String path = FileUtils.getPath(getActivity(), uri);
                    String mimeType = FileUtils.getMimeType(getActivity(), uri);
                    printLog("file_path", mimeType + "\n" + path);
                    if (isValidString(path)) {
                        uploadImageToS3(path, mimeType);
                    }

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Unable to process,try again", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 1222) {
                if (latestCameraFile != null) {
                    String media_path = latestCameraFile.getAbsolutePath();
                    // Camera photos are tagged "jpg" as their message type.
                    String mimeType = "jpg";
                    printLog("file_path", mimeType + "\n" + media_path);
                    if (isValidString(media_path)) {
                        uploadImageToS3(media_path, mimeType);
                    }
                }
            }

        }
    }


    /**
     * Raised on the first failed upload and never reset in this class, so the upload error message
     * appears at most once per fragment instance.
     */
    int count = 0;

    /**
     * Needs an AwsModel with a base URL. It shows the progress bar, uploads to the "Chats" folder
     * path, and on success passes the public URL and type to submitToServer. On failure it hides
     * the progress bar.
     */
    private void uploadImageToS3(String path, final String mimeType) {
        UserModel userModel = getUserModel();
        if (userModel == null)
            return;
        final AwsModel common_data = userModel.getAwsModel();
        if (common_data == null || !isValidString(common_data.getBaseURL())) {
            showErrorMsg("Upload url not valid.");
            return;
        }
        displayProgressBar(false);
        S3BucketHelper.S3BucketFile s3BucketFile = new S3BucketHelper.S3BucketFile(common_data.getFullBucketPath("Chats"), path);
        s3BucketFile.setOnS3BucketHelperListener(new S3BucketHelper.OnS3BucketHelperListener() {
            @Override
            public void onUploadComplete(S3BucketHelper.S3BucketFile uploadedFile) {
                printLog("Uploaded File Path --- ", uploadedFile.toString());
                if (uploadedFile.isSuccess()) {
                    String bucket_large_url = uploadedFile.getBucket_large_url();
                    // The stored link is the base URL followed by the uploaded URL with the
                    // "bucket/" text removed. replaceAll treats the bucket name as a regex. If the
                    // bucket name is absent, nothing is saved.
                    if (bucket_large_url.contains(common_data.getBucket())) {
                        bucket_large_url = bucket_large_url.replaceAll(common_data.getBucket() + "/", "");
                        String url = common_data.getBaseURL() + bucket_large_url;
                        submitToServer(url, mimeType);
                    }
                } else {
                    dismissProgressBar();
                    if (count == 0) {
                        count++;
                        showErrorMsg(getString(R.string.file_upload_error_msg));
                    }
                }
            }
        });
        S3BucketHelper s3BucketHelper = new S3BucketHelper(getActivity(), common_data);
        s3BucketHelper.uploadFile(s3BucketFile);
    }

    /**
     * Saves an uploaded file as a chat message whose text is its URL and whose type is the given
     * MIME string. Like saveChat, it sends both the save and the push request.
     */
    private void submitToServer(String path, String mimeType) {
        UserModel userModel = getUserModel();
        if (userModel == null)
            return;
        StudentModel studentModel = userModel.getStudentModel();
        if (studentModel == null)
            return;
        if (facultyModel == null) {
            return;
        }
        ChatSaveRequestModel chatSaveRequestModel = new ChatSaveRequestModel();
        chatSaveRequestModel.SenderId = studentModel.getId();
        chatSaveRequestModel.ReceiverId = facultyModel.getFacultyId();
        chatSaveRequestModel.IsIndividual = true;
        chatSaveRequestModel.Message = path;
        chatSaveRequestModel.MessageType = mimeType;
        Calendar c = Calendar.getInstance();
        // Send time uses the device's clock and default time zone, formatted "yyyy-MM-dd
        // HH:mm:ss".
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        chatSaveRequestModel.SendDateTime = formattedDate;
        getWebRequestHelper().chatSave(chatSaveRequestModel, this);
        getWebRequestHelper().sendNotification(chatSaveRequestModel, this);

    }

    /**
     * Sends the typed text as is, with surrounding spaces kept. The input is cleared only when the
     * save reply succeeds, in handleChatSaveResponse.
     */
    private void saveChat() {
        String message = et_message.getText().toString();
        if (TextUtils.isEmpty(message)) {
            return;
        }
        UserModel userModel = getUserModel();
        if (userModel == null)
            return;
        if (facultyModel == null) {
            return;
        }
        StudentModel studentModel = userModel.getStudentModel();
        if (studentModel == null)
            return;
        ChatSaveRequestModel chatSaveRequestModel = new ChatSaveRequestModel();
        chatSaveRequestModel.SenderId = studentModel.getId();
        chatSaveRequestModel.ReceiverId = facultyModel.getFacultyId();
        chatSaveRequestModel.IsIndividual = true;
        chatSaveRequestModel.Message = message;
        chatSaveRequestModel.MessageType = "text";
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        chatSaveRequestModel.SendDateTime = formattedDate;
        getWebRequestHelper().chatSave(chatSaveRequestModel, this);
        getWebRequestHelper().sendNotification(chatSaveRequestModel, this);
    }

    /**
     * Builds a history request with only the two ids, without the page number or page size that
     * getNotifications sets.
     */
    public void getChatMessage() {
        if (facultyModel == null) {
            return;
        }
        UserModel userModel = getUserModel();
        if (userModel == null)
            return;
        StudentModel studentModel = userModel.getStudentModel();
        if (studentModel == null)
            return;
        ChatRequestModel chatSaveRequestModel = new ChatRequestModel();
        chatSaveRequestModel.SenderId = studentModel.getId();
        chatSaveRequestModel.ReceiverId = facultyModel.getFacultyId();
        getWebRequestHelper().getChatIndividual(chatSaveRequestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar is cleared for every response, including unauthorised ones; the loading
        // flag only by chat pages, so that another reply (save, push) cannot start a second page
        // load while one is on its way (its rows would be added twice).
        dismissProgressBar();
        // Id 34 is the page reply, so this is where loadingNextData falls back and the next page
        // may be requested.
        if (webRequest.getWebRequestId() == 34) {
            setLoadingNextData(false);
        }
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        // A chat delete reply has id 46 like the side menu reply that the activity handles, so it
        // is not passed on to the activity.
        if (webRequest.getWebRequestId() != 46) {
            super.onWebRequestResponse(webRequest);
        }
        switch (webRequest.getWebRequestId()) {
            case 34:
                handleNotificationsResponse(webRequest);
                break;
            case 36:
                handleChatSaveResponse(webRequest);
                break;
            case 46:
                handleChatDeleteResponse(webRequest);
                break;
            case 45:
                handleSendNotificationResponse(webRequest);
                break;
        }
    }

    private void initSwipeRefresh() {

    }

    /**
     * On success, the row is found again through list.indexOf on the ChatModel sent with the
     * request. A row that is already gone (index -1) is skipped.
     */
    private void handleChatDeleteResponse(WebRequest webRequest) {
        ChatModel chatModel = (ChatModel) webRequest.getExtraData("DATA");
        AppBaseResponseModel responsePojo = webRequest.getResponsePojo(AppBaseResponseModel.class);
        if (responsePojo == null) {
            return;
        }
        if (responsePojo.isError()) {
            String message = responsePojo.getMessage();
            if (isValidString(message)) {
                showErrorMsg(message);
            }
        } else {
            if (chatModel == null) {
                return;
            }
            int indexOf = list.indexOf(chatModel);
            if (indexOf >= 0) {
                list.remove(indexOf);
                adapter.notifyItemRemoved(indexOf);
                adapter.notifyItemRangeChanged(indexOf, list.size() - 1);
            }
        }
    }

    /**
     * Replaces the whole list with the reply's data, or leaves it empty on an error or missing
     * body, then scrolls to the last index.
     */
    private void handleChatResponse(WebRequest webRequest) {
        ChatResponseModel groupChatResponseModel = webRequest.getResponsePojo(ChatResponseModel.class);
        list.clear();
        if (groupChatResponseModel != null) {
            if (groupChatResponseModel.isError()) {
                String message = groupChatResponseModel.getMessage();
                if (isValidString(message)) {
                    showErrorMsg(message);
                }
            } else {
                List<ChatModel> data = groupChatResponseModel.getData();
                if (data != null) {
                    this.list.addAll(data);
                }
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        scrollToBottom();
    }

    /**
     * An empty or missing page lowers totalPages to the current page, which ends paging. Page 1
     * replaces the list, and later pages are appended. The loading flag has already been cleared
     * by onWebRequestResponse.
     */
    private void handleNotificationsResponse(WebRequest webRequest) {
        ChatResponseModel groupChatResponseModel = webRequest.getResponsePojo(ChatResponseModel.class);
        if (groupChatResponseModel == null) {
            return;
        }
        if (!groupChatResponseModel.isError()) {
            List<ChatModel> data = groupChatResponseModel.getData();
            if (data == null || data.size() == 0) {
                totalPages = currentPages;
            }
            if (currentPages == 1) {
                addData(data);
            } else {
                updateData(data);
            }

        } else {
            if (isFinishing()) {
                return;
            }
            showErrorMsg(groupChatResponseModel.getMessage());
        }
    }

    /**
     * Reverses the page in place, so the response's own list is reordered, before it becomes the
     * whole list. notifyDataSetChanged also rebuilds the headers through the observer.
     */
    private void addData(List<ChatModel> data) {
        list.clear();
        if (data != null) {
            Collections.reverse(data);
            list.addAll(data);
        }
        if (isFinishing()) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends the reversed page after the current rows. For example, with 20 rows and a page of
     * 20, rows 20 to 39 are reported as inserted at position 20.
     */
    private void updateData(List<ChatModel> data) {
        if (data != null) {
            int prevSize = list.size();
            Collections.reverse(data);
            list.addAll(data);
            int newSize = list.size();
            if (isFinishing()) {
                return;
            }
            if (adapter != null) {
                if (prevSize < newSize) {
                    adapter.notifyItemRangeInserted(prevSize, data.size());
                }
            }
        }
    }

    private void handleChatSaveResponse(WebRequest webRequest) {
        AppBaseResponseModel appBaseResponseModel = webRequest.getResponsePojo(AppBaseResponseModel.class);
        if (appBaseResponseModel == null) {
            return;
        }
        if (appBaseResponseModel.isError()) {
            String message = appBaseResponseModel.getMessage();
            if (isValidString(message)) {
                showErrorMsg(message);
            }
        } else {
            // After a successful send, paging restarts: currentPages 0 makes loadMoreData ask for
            // page 1 again, whose reply replaces the list with the newest history, including the
            // message just saved.
            et_message.setText("");
            currentPages = 0;
            totalPages = TOTAL_PAGES;
            loadMoreData();
        }
    }

    /**
     * Scrolls only when the adapter holds rows, so an empty list is never asked for a position.
     */
    private void scrollToItemPosition(int position) {
        if (adapter.getItemCount() > 0) {
            recycler_view.smoothScrollToPosition(position);
        }
    }

    private void scrollToBottom() {
        // The last index sits at the top of the screen because of the reversed layout.
        if (adapter.getItemCount() > 0) {
            recycler_view.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void loggedInUserUpdate(UserModel userModel) {
        super.loggedInUserUpdate(userModel);
        updateView();
    }

    /**
     * The AwsModel gates uploads and recording: once found, it shows the attachment and camera
     * buttons and the mic icon, and the text watcher and onClick also check it. With no user or no
     * AwsModel, the earlier state is left unchanged.
     */
    private void updateView() {
        UserModel userModel = getUserModel();
        if (userModel == null)
            return;
        this.awsModel = userModel.getAwsModel();
        if (awsModel == null) {
            return;
        }
        updateViewVisibility(iv_attachment, View.VISIBLE);
        updateViewVisibility(iv_camera, View.VISIBLE);
        iv_send.setImageDrawable(getResources().getDrawable(R.drawable.ic_mic_black));
    }

    /**
     * Push replies (id 45) are accepted with no further handling in this fragment.
     */
    private void handleSendNotificationResponse(WebRequest webRequest) {

    }
}
