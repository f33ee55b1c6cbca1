/*
 * Shows and sends chat messages between the logged-in teacher and either a class section (group
 * chat) or one student, chosen by JSON and boolean extras in the launching intent. On start it
 * asks the server for page 1 of messages and for storage settings; further pages are requested as
 * the user scrolls toward the far end of the reversed list. Every server reply comes back through
 * onWebRequestResponse, which routes it by request id into handlers that change the list shared
 * with the adapter. Text is saved directly, while picked files, camera photos and voice recordings
 * are first uploaded to an S3 bucket and the rewritten URL is saved as the message; these extra
 * controls appear only once storage settings are known. A successful save resets paging and
 * reloads page 1, and the loadingNextData flag, set by a page request and cleared only by
 * chat-page replies, allows only one scroll-triggered page request at a time.
 */
package com.app.ui.main.teacher.chat_detail;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.AwsModel;
import com.app.model.ChatModel;
import com.app.model.TeacherModel;
import com.app.model.teacher.ChatClassModel;
import com.app.model.teacher.StudentListModel;
import com.app.model.webrequestmodel.AwsRequestModel;
import com.app.model.webrequestmodel.ChatDeleteRequestModel;
import com.app.model.webrequestmodel.ChatRequestModel;
import com.app.model.webrequestmodel.ChatSaveRequestModel;
import com.app.model.webresponsemodel.AwsResponseModel;
import com.app.model.webresponsemodel.ChatResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.ConfirmationDialog;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.chat_detail.adapter.ChatDetailTeacherAdapter;
import com.app.uitilites.HeaderDecoration;
import com.app.uitilites.MediaType;
import com.app.uitilites.S3BucketHelper;
import com.app.uitilites.chat.media.FileUtils;
import com.app.uitilites.recording.RecordingService;
import com.base.BaseFragment;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Screen activity that passes itself as click listener to its buttons and as callback to every web
 * request, so all server replies arrive in onWebRequestResponse; logging, progress, toast and
 * visibility helpers come from TeacherBaseActivity.
 */
public class ChatDetailActivity extends TeacherBaseActivity {
    /**
     * Stands for "last page not known yet": each paging restart sets totalPages to it, so
     * loadMoreData keeps advancing until an empty page lowers totalPages to the current page.
     */
    public static final int TOTAL_PAGES = 1000000000;
    RecyclerView recycler_view;
    ChatDetailTeacherAdapter adapter;
    private TextView et_message, tv_name, tv_no_record_found, tv_cancel;
    private ImageView iv_attachment, iv_camera, iv_send, iv_recorder;
    private Chronometer mChronometer;
    private LinearLayout ll_audio_message;
    /**
     * Output file chosen in setImageUri and read back in onActivityResult for request code 1222.
     */
    private File latestCameraFile;
    /**
     * Storage settings; while null, attachment, camera and voice recording stay unavailable and
     * the send button only sends text.
     */
    private AwsModel awsModel;
    /**
     * currentPages is the last page number requested, 0 meaning none yet, so the next loadMoreData
     * asks for page 1; totalPages is the limit past which no request is made. Example: after page
     * 4 comes back empty, totalPages becomes 4 and the 4 > 4 check in loadMoreData stops further
     * requests.
     */
    private int totalPages = 1000000000, currentPages = 0;
    /**
     * Set while a page request is in flight; the scroll listener checks it so a burst of scroll
     * events starts only one request.
     */
    private boolean loadingNextData = false;
    /**
     * Same list instance given to the adapter, so every change here must be followed by an adapter
     * notify call for the screen to match.
     */
    List<ChatModel> list = new ArrayList<>();
    /**
     * Flipped after each onRecord call from the send or cancel button: true means the next tap
     * starts a recording, false means it stops one.
     */
    private boolean mStartRecording = true;
    /**
     * Tick counter for the blinking recording indicator, cycling so iv_recorder alternates between
     * visible and invisible on successive chronometer ticks.
     */
    private int mRecordPromptCount = 0;
    /**
     * Reset to 0 at the start of each upload; the failure branch shows its error only while it is
     * 0, so one upload shows at most one error message.
     */
    int count = 0;
    /**
     * True until the first scroll-triggered load, which resets paging to page 1 before loading
     * if no page has been requested yet.
     */
    boolean isOnCreate = true;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_chat_detail_teacher;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return -1;
    }

    /**
     * Parses the class JSON under extra "DATA" anew on every call, returning null when there are
     * no extras or the string fails isValidString. Each request builder calls it, so a missing or
     * invalid extra makes them all return without sending anything.
     */
    private ChatClassModel getChatClassModel() {
        ChatClassModel chatClassModel = null;
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            final String data = bundle.getString("DATA");
            printLog("121212    ChatClassModel", data);
            if (isValidString(data)) {
                chatClassModel = new Gson().fromJson(data, ChatClassModel.class);
            }
        }
        return chatClassModel;
    }

    /**
     * Same pattern for the student JSON under "DATA1"; a null result matters only for one-to-one
     * chats, where the request builders then return early.
     */
    private StudentListModel getStudentModel() {
        StudentListModel studentListModel = null;
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            final String data = bundle.getString("DATA1");
            printLog("121212    StudentListModel", data);
            if (isValidString(data)) {
                studentListModel = new Gson().fromJson(data, StudentListModel.class);
            }
        }
        return studentListModel;
    }


    /**
     * Reads the boolean under "DATA2"; missing extras or a missing key give false, which selects
     * the one-to-one paths everywhere.
     */
    private boolean isGroupChat() {
        final Bundle bundle = getIntent().getExtras();
        return (bundle != null) && bundle.getBoolean("DATA2");
    }

    /**
     * Finds and wires the views, then starts both network calls. Order matters: initRecyclerView
     * must create the adapter before setupPagination and loadMoreData, because the first page
     * request calls setLoadingNextData, which touches the adapter.
     */
    @Override
    public void initializeComponent() {
        super.initializeComponent();
        tv_name = findViewById(R.id.tv_name);
        et_message = findViewById(R.id.et_message);
        iv_attachment = findViewById(R.id.iv_attachment);
        iv_camera = findViewById(R.id.iv_camera);
        iv_send = findViewById(R.id.iv_send);
        ll_audio_message = findViewById(R.id.ll_audio_message);
        iv_recorder = findViewById(R.id.iv_recorder);
        mChronometer = findViewById(R.id.chronometer);
        tv_cancel = findViewById(R.id.tv_cancel);

        iv_attachment.setOnClickListener(this);
        iv_camera.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        iv_send.setOnClickListener(this);

        tv_no_record_found = findViewById(R.id.tv_no_record_found);
        // Attachment and camera stay hidden until storage settings arrive and updateView reveals
        // them.
        updateViewVisibility(tv_no_record_found, View.GONE);
        updateViewVisibility(iv_attachment, View.GONE);
        updateViewVisibility(iv_camera, View.GONE);
        updateViewVisibility(ll_audio_message, View.GONE);
        initRecyclerView();
        initSwipeRefresh();
        setupPagination();
        loadMoreData();
        getAwsUser();
        setUserName();
    }

    /**
     * With a student, the title joins student name, class name and section in parentheses, e.g.
     * student "S", class "7", section "B" gives "S 7 (B)"; without a student it is "7 B".
     */
    private void setUserName() {
       ChatClassModel chatClassModel=getChatClassModel();
       StudentListModel studentListModel =getStudentModel();
       if (studentListModel!=null){
           tv_name.setText(studentListModel.getName()+" "+chatClassModel.getName() + " (" + chatClassModel.getSection_name() + ")");
       } else {
           if (chatClassModel!=null) {
               tv_name.setText(chatClassModel.getName() + " " + chatClassModel.getSection_name());
           }
       }
    }

    /**
     * Reverse layout with stack-from-end draws adapter position 0 at the bottom and higher
     * positions above it, so pages appended to the end of list grow the conversation upward.
     */
    private void initRecyclerView() {
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = getVerticalLinearLayoutManager();
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recycler_view.setLayoutManager(linearLayoutManager);
        adapter = new ChatDetailTeacherAdapter(list, isGroupChat());
        final HeaderDecoration headerDecoration = new HeaderDecoration(adapter);
        recycler_view.addItemDecoration(headerDecoration);

        recycler_view.setAdapter(adapter);

        // Only a whole-set notify reaches onChanged; the item-range notifications used for later
        // pages and deletions do not, so headers are recomputed only on full refreshes.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headerDecoration.invalidateHeaders();
            }
        });

        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(final RecyclerView recyclerView, final int position, final View v) {
                // The position indexes list directly, which matches the adapter because the
                // adapter was built on this same list.
                final ChatModel chatModel = list.get(position);
                if (chatModel == null) {
                    return;
                }

                final String messageType = chatModel.getMessageType();

                // Taps on text messages, or on messages with no type, do nothing; any other type
                // is treated as a URL held in getMessage.
                if (isValidString(messageType) && !messageType.equalsIgnoreCase("text")) {
                    // Video URLs open in the in-app web player under key "DATA"; other valid URLs
                    // go to whichever app handles ACTION_VIEW, and anything else is only logged.
                    if (MediaType.video == chatModel.getMediaType()) {
                        final Bundle bundle = new Bundle();
                        bundle.putString("DATA", chatModel.getMessage());
                        goToWebViewPlayerActivity(bundle);
                    } else if (URLUtil.isValidUrl(chatModel.getMessage())) {
                        final Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(chatModel.getMessage()));
                        startActivity(intent);
                    } else {
                        printLog("Url", "Invalid Url");
                    }
                }
            }
        }).setOnItemLongClickListener(new ItemClickSupport.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClicked(RecyclerView recyclerView, int position, View v) {
                // A long press on any row offers deletion through a confirmation dialog.
                final ChatModel chatModel = list.get(position);
                if (chatModel != null)
                    addDeleteConfirmationDialog(chatModel);
                return false;
            }
        });
    }

    /**
     * Requests the next page when the last visible position is within three of the end. Example:
     * with 20 rows loaded and position 17 last visible, 20 <= 17 + 3 holds and the next page is
     * asked for, unless a request is still pending.
     */
    private void setupPagination() {
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recycler_view.getLayoutManager() == null)
                    return;
                final int totalItemCount = recycler_view.getLayoutManager().getItemCount();
                final int lastVisibleItemPosition = ((LinearLayoutManager) recycler_view.getLayoutManager()).findLastVisibleItemPosition();
                if (!loadingNextData) {
                    if (totalItemCount <= (lastVisibleItemPosition + 3)) {
                        if (isOnCreate && currentPages == 0) {
                            currentPages = 0;
                            totalPages = TOTAL_PAGES;
                            isOnCreate = false;
                        }
                        loadMoreData();
                    }
                }
            }
        });
    }

    /**
     * The first call (currentPages 0) asks for page 1 and arms totalPages; later calls advance one
     * page only while totalPages is still above currentPages. Example: currentPages 2 with
     * totalPages at TOTAL_PAGES moves to 3 and requests page 3.
     */
    public void loadMoreData() {
        if (currentPages == 0) {
            currentPages = 1;
            totalPages = TOTAL_PAGES;
            getNotifications();
            return;
        }
        if (totalPages > currentPages) {
            currentPages++;
            getNotifications();
        }
    }

    /**
     * Keeps the guard flag and the adapter's load-more state in step.
     */
    private void setLoadingNextData(final boolean loadingNextData) {
        this.loadingNextData = loadingNextData;
        adapter.setLoadMore(loadingNextData);
    }

    /**
     * Builds the request for the current page at 20 rows per page. Group chats are keyed by class
     * and section, one-to-one chats by the receiving student, with the teacher as sender in both.
     * The loading flag is set first, so the reply handled for ids 34 or 35 is what clears it.
     */
    private void getNotifications() {
        setLoadingNextData(true);
        final TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }

        final ChatClassModel chatClassModel = getChatClassModel();
        final StudentListModel studentListModel = getStudentModel();
        if (chatClassModel == null) {
            return;
        }
        final ChatRequestModel chatRequestModel = new ChatRequestModel();
        chatRequestModel.SenderId = teacherModel.getId();

        if (isGroupChat()) {
            chatRequestModel.SectionId = chatClassModel.getSection_id();
            chatRequestModel.ClassId = chatClassModel.getId();
            chatRequestModel.PageNo = currentPages;
            chatRequestModel.PageSize = 20;
            getWebRequestHelper().getChatGroup(chatRequestModel, this);
        } else {
            if (studentListModel == null) {
                return;
            }
            chatRequestModel.ReceiverId = studentListModel.getStudentId();
            chatRequestModel.PageNo = currentPages;
            chatRequestModel.PageSize = 20;
            getWebRequestHelper().getChatIndividual(chatRequestModel, this);
        }
    }

    /**
     * Asks for storage settings for the teacher's default branch; the reply, id 38, goes to
     * handleAwsResponse.
     */
    @Override
    public void getAwsUser() {
        final TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }

        final AwsRequestModel awsRequestModel = new AwsRequestModel();
        awsRequestModel.BranchId = teacherModel.getDefaultBranchId();
        getWebRequestHelper().getAwsUser2(awsRequestModel, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_attachment:
                browseDocuments();
                break;
            case R.id.iv_camera:
                handleCameraClick(this);
                break;

            // One button serves both roles: with empty text, ignoring surrounding whitespace, and
            // storage settings known, it toggles voice recording; otherwise it sends the typed
            // text.
            case R.id.iv_send:
                if (et_message.getText().toString().trim().length() == 0 && awsModel != null) {
                    hideKeyboard(et_message);
                    onRecord(mStartRecording, false);
                    mStartRecording = !mStartRecording;
                } else {
                    saveChat();
                }
                break;
            // While recording, mStartRecording is false, so this stops the service and deletes the
            // new file instead of uploading it.
            case R.id.tv_cancel:
                onRecord(mStartRecording, true);
                mStartRecording = !mStartRecording;
                break;
        }
    }

    /**
     * With start true it shows the recording bar, starts RecordingService, the chronometer and the
     * blinking indicator, and keeps the screen on. With start false it hides the bar and stops all
     * of them, then either deletes the newest file in SoundRecorder (cancel) or uploads it with
     * type ".mp3". The recording is found by modification time, not handed over by the service.
     */
    private void onRecord(boolean start, boolean cancel) {
        updateViewVisibility(ll_audio_message, View.VISIBLE);
        Intent intent = new Intent(this, RecordingService.class);
        if (start) {
            iv_send.setImageDrawable(getResources().getDrawable(R.drawable.ic_send_black_24dp));
            // start recording
            File folder = new File(android.os.Environment.getExternalStorageDirectory() + "/SoundRecorder");
            if (!folder.exists()) {
                folder.mkdir();
            }
            mChronometer.setBase(SystemClock.elapsedRealtime());
            mChronometer.start();
            mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer chronometer) {
                    if (mRecordPromptCount == 0) {
                        updateViewVisibility(iv_recorder, View.VISIBLE);
                    } else if (mRecordPromptCount == 1) {
                        updateViewVisibility(iv_recorder, View.INVISIBLE);
                        mRecordPromptCount = -1;
                    }
                    mRecordPromptCount++;
                }
            });
            //start RecordingService
            startService(intent);
            //lock screen to avoid screen-time out
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Bumped once before the first tick, so the first tick takes the invisible branch.
            mRecordPromptCount++;
        } else {
            updateViewVisibility(ll_audio_message, View.GONE);
            iv_send.setImageDrawable(getResources().getDrawable(R.drawable.ic_mic_black));
            //stop recording
            mChronometer.stop();
            mChronometer.setBase(SystemClock.elapsedRealtime());
            stopService(intent);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (cancel) {
                // The newest file in SoundRecorder by lastModified is taken to be the recording
                // that just stopped. getLatestFilefromDir returns null for an empty or unreadable
                // folder, in which case there is nothing to delete.
                File latestFile = getLatestFilefromDir(new File(android.os.Environment.getExternalStorageDirectory() + "/SoundRecorder/").getPath());
                if (latestFile == null) {
                    return;
                }
                printLog("Last Created File", latestFile.getName() + "     " + latestFile.getPath());
                if (latestFile.exists()) {
                    latestFile.delete();
                    printLog("Last Created File", "Delete" + " " + latestFile.exists());
                }
            } else {
                try {
                    // If the folder is empty, latestFile is null and the getName call throws into
                    // the catch below, which shows the retry toast instead of uploading.
                    File latestFile = getLatestFilefromDir(new File(android.os.Environment.getExternalStorageDirectory() + "/SoundRecorder/").getPath());
                    printLog("Last Created File", latestFile.getName() + "     " + latestFile.getPath());
                    if (latestFile.exists()) {
                        String file_path = latestFile.getPath();
                        printLog("file_path", ".mp3" + "\n" + file_path);
                        if (isValidString(file_path)) {
                            double file_size = filesize_in_megaBytes(latestFile);
                            printLog("File Size", file_size + "");
                            // Same 10 MB cap as picked documents, using the inherited
                            // filesize_in_megaBytes helper.
                            if (file_size > 10.0) {
                                showCustomToast("Sorry can't upload file size is large 10 mb");
                                return;
                            }
                            uploadImageToS3(file_path, ".mp3");
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "Unable to process,try again", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Returns the entry with the greatest lastModified, or null when listFiles gives null or an
     * empty array. On a tie the earlier array entry is kept because the comparison is strict.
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

    /**
     * Confirmation with "Yes" and "Cancel" buttons; only the positive button sends the delete, and
     * either button closes the dialog.
     */
    private void addDeleteConfirmationDialog(final ChatModel chatModel) {

        final Bundle bundle = new Bundle();
        bundle.putString("message", "Are you sure, you want to delete this chat?");

        bundle.putString("pos", "Yes");
        bundle.putString("neg", "Cancel");

        final ConfirmationDialog confirmCheckInDialog = ConfirmationDialog.getInstance(bundle);

        confirmCheckInDialog.setOnClickListener(new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    deleteChat(chatModel);
                }
                dialog.dismiss();
            }
        });
        confirmCheckInDialog.show(getFm(), "ConfirmationDialog");
    }

    /**
     * The model is passed along with the request and comes back as extra "DATA" in
     * handleChatDeleteResponse, which uses it to find the row to remove.
     */
    private void deleteChat(final ChatModel chatModel) {
        final ChatDeleteRequestModel requestModel = new ChatDeleteRequestModel();
        requestModel.Id = chatModel.getMessageId();
        requestModel.SenderId = chatModel.getSenderId();
        displayProgressBar(false);
        getWebRequestHelper().chatDelete(requestModel, chatModel, this);
    }

    public void browseDocuments() {
        try {
            final String[] mimeTypes =
                    {
                            "image/*", "application/msword",
                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                            "application/vnd.ms-powerpoint",
                            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                            "application/vnd.ms-excel",
                            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                            "text/plain", "application/pdf", "audio/*", "video/*"

                    };

            final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            startActivityForResult(Intent.createChooser(intent, "ChooseFile"), 1033);

        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            printLog("Error", ex.getMessage());
        }
    }

    /**
     * Creates a new timestamped JPEG name in the image folder and remembers it in
     * latestCameraFile. The authority passed to FileProvider is the package name, so it must match
     * the provider declared for the app.
     */
    @Override
    public Uri setImageUri() {
        final File folder = createImageDirIfNotExist();
        final String imagePathGen = "IMG-" + System.currentTimeMillis() + ".jpg";
        latestCameraFile = new File(folder, imagePathGen);
        return FileProvider.getUriForFile(MyApplication.getInstance(), MyApplication.getInstance().getPackageName(), latestCameraFile);
    }

    //for open camera app
    public void handleCameraClick(Activity activity) {
        // Launches the camera app to write into the file from setImageUri; the photo is picked up
        // under request code 1222. Without external storage it stops with a toast.
        try {
            if (!isSdCardAvailable(activity)) {
                Toast.makeText(activity, "No sdcard available", Toast.LENGTH_LONG).show();
                return;
            }
            final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri());
            activity.startActivityForResult(cameraIntent, 1222);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            printLog("Error", " ACTION_IMAGE_CAPTURE no activity found");
        }
    }


    /**
     * Only RESULT_OK results are used. Picked documents are resolved to a file path and MIME type,
     * checked against the 10 MB cap and uploaded with that type; camera photos are uploaded with
     * type "jpg" and no size check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1033) {
                final Uri documentUri = data.getData();
                try {
                    // Any exception from path resolution, type lookup or the size check lands in
                    // the catch and shows a retry message instead of uploading.
                    final String file_path = FileUtils.getPath(ChatDetailActivity.this, documentUri);
                    final String type = FileUtils.getMimeType(ChatDetailActivity.this, documentUri);
                    printLog("file_path", type + "\n" + file_path);
                    if (isValidString(file_path)) {
                        double file_size = filesize_in_megaBytes(new File(file_path));
                        printLog("File Size", file_size + "");
                        if (file_size > 10.0) {
                            showCustomToast("Sorry can't upload file size is large 10 mb");
                            return;
                        }
                        uploadImageToS3(file_path, type);
                    }
                } catch (Exception e) {
                    showCustomToast("Unable to process,try again");
                }
            } else if (requestCode == 1222) {
                // Null if setImageUri did not run in this activity instance, in which case the
                // camera result is dropped.
                if (latestCameraFile != null) {
                    String file_path = latestCameraFile.getAbsolutePath();
                    printLog("file_path", "jpg" + "\n" + file_path);
                    if (isValidString(file_path)) {
                        uploadImageToS3(file_path, "jpg");
                    }
                }
            }
        }
    }

    /*
     * Upload File to aws.
     * */
    private void uploadImageToS3(final String fileUri, final String mimeType) {
        // Uploads to the "Chats" path of the bucket named in the teacher's stored storage settings
        // while showing progress; on success submitToServer saves the rewritten URL as a message.
        // Resetting count here lets this upload report its own failure once.
        count = 0;
        final TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }
        final AwsModel commonData = teacherModel.getAwsModel();
        // Needs settings with a valid base URL, because the saved message URL is built on it.
        if (commonData == null || !isValidString(commonData.getBaseURL())) {
            showErrorMsg("Upload url not valid.");
            return;
        }
        displayProgressBar(false);
        final S3BucketHelper.S3BucketFile s3BucketFile = new S3BucketHelper.S3BucketFile(commonData.getFullBucketPath("Chats"), fileUri);

        s3BucketFile.setOnS3BucketHelperListener(new S3BucketHelper.OnS3BucketHelperListener() {
            @Override
            public void onUploadComplete(S3BucketHelper.S3BucketFile uploadedFile) {
                printLog("Uploaded File Path --- ", uploadedFile.toString());
                if (uploadedFile.isSuccess()) {
                    String bucket_url = uploadedFile.getBucket_large_url();

                    // The uploaded URL is rewritten by removing every occurrence of the bucket
                    // name plus "/" and prefixing the base URL; if the bucket name does not
                    // appear, nothing is saved.
                    if (bucket_url.contains(commonData.getBucket())) {
                        bucket_url = bucket_url.replaceAll(commonData.getBucket() + "/", "");
                        bucket_url = commonData.getBaseURL() + bucket_url;
                        submitToServer(bucket_url, mimeType);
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

        final S3BucketHelper s3BucketHelper = new S3BucketHelper(this, commonData);
        s3BucketHelper.uploadFile(s3BucketFile);
    }

    /**
     * Saves an uploaded file's URL as a message whose type is the passed MIME type or extension.
     * Unlike saveChat, the one-to-one branch sends only sender and receiver, with no class or
     * section.
     */
    private void submitToServer(final String file_path, final String mimeType) {
        final TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }

        final ChatClassModel chatClassModel = getChatClassModel();
        final StudentListModel studentListModel = getStudentModel();
        if (chatClassModel == null) {
            return;
        }

        final ChatSaveRequestModel chatSaveRequestModel = new ChatSaveRequestModel();

        if (isGroupChat()) {
            chatSaveRequestModel.SenderId = teacherModel.getId();
            chatSaveRequestModel.ClassId = chatClassModel.getId();
            chatSaveRequestModel.SectionId = chatClassModel.getSection_id();
            chatSaveRequestModel.IsIndividual = false;
        } else {

            if (studentListModel == null) {
                return;
            }

            chatSaveRequestModel.SenderId = teacherModel.getId();
            chatSaveRequestModel.ReceiverId = studentListModel.getStudentId();
            chatSaveRequestModel.IsIndividual = true;
        }
        chatSaveRequestModel.Message = file_path;
        chatSaveRequestModel.MessageType = mimeType;
        // The send time uses the device's default time zone and locale, in the form "yyyy-MM-dd
        // HH:mm:ss".
        Calendar calendar = Calendar.getInstance();
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        chatSaveRequestModel.SendDateTime = simpleDateFormat.format(calendar.getTime());
        // Save and notification requests go out together; only the save reply, id 36, reloads the
        // messages.
        getWebRequestHelper().chatSave(chatSaveRequestModel, this);
        getWebRequestHelper().sendNotification(chatSaveRequestModel,this);
    }

    /**
     * Sends the typed text; an empty field returns at once, while whitespace-only text passes
     * TextUtils.isEmpty and is sent. Group messages carry class and section; one-to-one messages
     * carry them too and add the student as receiver.
     */
    private void saveChat() {
        final String message = et_message.getText().toString();

        if (TextUtils.isEmpty(message)) {
            return;
        }

        final TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }

        final ChatClassModel chatClassModel = getChatClassModel();
        final StudentListModel studentListModel = getStudentModel();
        if (chatClassModel == null) {
            return;
        }

        final ChatSaveRequestModel chatSaveRequestModel = new ChatSaveRequestModel();
        if (isGroupChat()) {
            chatSaveRequestModel.SenderId = teacherModel.getId();
            chatSaveRequestModel.ClassId = chatClassModel.getId();
            chatSaveRequestModel.SectionId = chatClassModel.getSection_id();
            chatSaveRequestModel.IsIndividual = false;
        } else {

            if (studentListModel == null) {
                return;
            }

            chatSaveRequestModel.SenderId = teacherModel.getId();
            chatSaveRequestModel.ClassId = chatClassModel.getId();
            chatSaveRequestModel.SectionId = chatClassModel.getSection_id();
            chatSaveRequestModel.ReceiverId = studentListModel.getStudentId();
            chatSaveRequestModel.IsIndividual = true;
        }
        chatSaveRequestModel.Message = message;
        chatSaveRequestModel.MessageType = "text";
        Calendar calendar = Calendar.getInstance();
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        chatSaveRequestModel.SendDateTime = simpleDateFormat.format(calendar.getTime());

        getWebRequestHelper().chatSave(chatSaveRequestModel, this);
        getWebRequestHelper().sendNotification(chatSaveRequestModel,this);
    }

    /**
     * Same request routing as getNotifications but without PageNo or PageSize, and it does not
     * touch the loading flag.
     */
    public void getChatMessage() {
        final TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }

        final ChatClassModel chatClassModel = getChatClassModel();
        final StudentListModel studentListModel = getStudentModel();
        if (chatClassModel == null) {
            return;
        }

        final ChatRequestModel chatRequestModel = new ChatRequestModel();
        chatRequestModel.SenderId = teacherModel.getId();

        if (isGroupChat()) {
            chatRequestModel.SectionId = chatClassModel.getSection_id();
            chatRequestModel.ClassId = chatClassModel.getId();
            getWebRequestHelper().getChatGroup(chatRequestModel, this);
        } else {
            if (studentListModel == null) {
                return;
            }
            chatRequestModel.ReceiverId = studentListModel.getStudentId();
            getWebRequestHelper().getChatIndividual(chatRequestModel, this);
        }
    }

    @Override
    public void onWebRequestResponse(final WebRequest webRequest) {
        // Every response clears the progress bar before the id dispatch, including unauthorized
        // ones; the loading flag is cleared by chat pages only, so that another reply (storage
        // settings, push) cannot start a second page load while one is on its way (its rows would
        // be added twice).
        dismissProgressBar();
        if (webRequest.getWebRequestId() == 34 || webRequest.getWebRequestId() == 35) {
            setLoadingNextData(false);
        }

        // When checkUnAuthCode reports the reply as unauthorized, no handler runs for it.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest))
            return;

        super.onWebRequestResponse(webRequest);
        switch (webRequest.getWebRequestId()) {
            case 38:
                handleAwsResponse(webRequest);
                break;

            case 46:
                handleChatDeleteResponse(webRequest);
                break;
            case 34:
            case 35:
                handleNotificationsResponse(webRequest);
                break;

            case 36:
                handleChatSaveResponse(webRequest);
                break;

            case 45:
                 handleSendNotificationResponse(webRequest);
                break;
        }
    }

    /**
     * Stores the settings both on this screen and, through MyApplication, on the saved teacher,
     * which is where uploadImageToS3 reads them via getTeacherModel; updateView then shows the
     * extra controls.
     */
    private void handleAwsResponse(final WebRequest webRequest) {
        final AwsResponseModel responseModel = webRequest.getResponsePojo(AwsResponseModel.class);
        if (responseModel != null && !responseModel.isError()) {
            final TeacherModel teacherModel = getTeacherModel();
            awsModel = responseModel.getData();
            teacherModel.setAwsModel(awsModel);
            MyApplication.getInstance().loggedInTeacherUpdate(teacherModel);
            updateView();
        }
    }

    /**
     * Removes the deleted row only on a non-error reply; when no element of list equals the model,
     * indexOf gives -1 and nothing changes. Error replies show the server message when it is
     * non-empty.
     */
    private void handleChatDeleteResponse(final WebRequest webRequest) {
        final ChatModel chatModel = (ChatModel) webRequest.getExtraData("DATA");
        final AppBaseResponseModel responseModel = webRequest.getResponsePojo(AppBaseResponseModel.class);
        if (responseModel != null) {
            if (!responseModel.isError()) {
                if (chatModel == null) {
                    return;
                }
                final int position = list.indexOf(chatModel);
                if (position >= 0) {
                    list.remove(position);
                    adapter.notifyItemRemoved(position);
                    adapter.notifyItemRangeChanged(position, list.size() - 1);
                }
            } else {
                final String message = responseModel.getMessage();
                if (isValidString(message)) {
                    showErrorMsg(message);
                }
            }
        }
    }

    /**
     * Replaces the whole list with one response and scrolls to the highest position; an error
     * reply leaves the list empty and shows the server message.
     */
    private void handleChatResponse(final WebRequest webRequest) {
        final ChatResponseModel responseModel = webRequest.getResponsePojo(ChatResponseModel.class);

        list.clear();
        if (responseModel != null) {
            if (!responseModel.isError()) {
                final List<ChatModel> chatModels = responseModel.getData();
                if (chatModels != null) {
                    list.addAll(chatModels);
                }
            } else {
                final String message = responseModel.getMessage();
                if (isValidString(message)) {
                    showErrorMsg(message);
                }
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        scrollToBottom();
    }

    private void handleNotificationsResponse(final WebRequest webRequest) {
        final ChatResponseModel responseModel = webRequest.getResponsePojo(ChatResponseModel.class);

        if (responseModel == null) {
            return;
        }

        if (!responseModel.isError()) {
            final List<ChatModel> notificationModels = responseModel.getData();
            // An empty page marks the end, so loadMoreData stops requesting. A null data list
            // counts as empty.
            if (notificationModels == null || notificationModels.size() == 0) {
                totalPages = currentPages;
            }

            // Page 1 replaces the list and later pages are appended. After a save resets
            // currentPages to 0, the reload also arrives as page 1 and so replaces the list.
            if (currentPages == 1) {
                addData(notificationModels);
            } else {
                updateData(notificationModels);
            }
        } else {
            // No error message while the activity is finishing.
            if (isFinishing()) {
                return;
            }
            showErrorMsg(responseModel.getMessage());
        }
    }

    /**
     * Reverses the page in place before showing it from position 0, the bottom row. Example: a
     * page [a, b, c] becomes [c, b, a], so c sits on the bottom row and a above it.
     */
    private void addData(final List<ChatModel> notificationModels) {
        list.clear();
        if (notificationModels != null) {
            Collections.reverse(notificationModels);
            list.addAll(notificationModels);
        }
        if (!isFinishing() && adapter != null) {
            adapter.notifyDataSetChanged();
            scrollToItemPosition(0);
        }
    }

    /**
     * Appends the reversed page after the existing rows, which the reversed layout draws above
     * them. Example: 20 rows plus a 20-row page notifies an insert of 20 items starting at
     * position 20; an empty page sends no notify.
     */
    private void updateData(final List<ChatModel> notificationModels) {
        if (notificationModels != null) {
            final int oldSize = list.size();
            Collections.reverse(notificationModels);
            list.addAll(notificationModels);
            final int newSize = list.size();
            if (!isFinishing() && adapter != null && oldSize < newSize) {
                adapter.notifyItemRangeInserted(oldSize, notificationModels.size());
            }
        }
    }

    /**
     * On success clears the input and restarts paging, so loadMoreData requests page 1 and its
     * reply replaces the list with a fresh first page that can include the message just sent.
     */
    private void handleChatSaveResponse(final WebRequest webRequest) {
        final AppBaseResponseModel responseModel = webRequest.getResponsePojo(AppBaseResponseModel.class);
        if (responseModel != null) {
            if (!responseModel.isError()) {
                et_message.setText("");
                currentPages = 0;
                totalPages = TOTAL_PAGES;
                loadMoreData();
            } else {
                final String message = responseModel.getMessage();
                if (isValidString(message)) {
                    showErrorMsg(message);
                }
            }
        }
    }

    /**
     * Replies to sendNotification are accepted with no action.
     */
    private void handleSendNotificationResponse(final WebRequest webRequest) {

    }


    private void updateNoDataView() {
        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            tv_no_record_found.setText("No Record Found.");
            updateViewVisibility(tv_no_record_found, View.GONE);
        }
    }

    /**
     * Scrolls only when the adapter has rows, so an empty list gets no scroll request.
     */
    private void scrollToItemPosition(final int position) {
        if (adapter.getItemCount() > 0) {
            recycler_view.smoothScrollToPosition(position);
        }
    }

    /**
     * Targets the highest adapter position, which the reversed layout draws at the top.
     */
    private void scrollToBottom() {
        if (adapter.getItemCount() > 0) {
            recycler_view.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Once storage settings exist, shows attachment and camera and switches the send button to the
     * mic icon, then starts watching the text field.
     */
    private void updateView() {
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel != null) {
            awsModel = teacherModel.getAwsModel();
            if (awsModel != null) {
                updateViewVisibility(iv_attachment, View.VISIBLE);
                updateViewVisibility(iv_camera, View.VISIBLE);
                iv_send.setImageDrawable(getResources().getDrawable(R.drawable.ic_mic_black));
            }
        }

        et_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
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
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private void initSwipeRefresh() {
    }

    /**
     * Empty override: nothing on this screen reacts when teacher data is updated.
     */
    @Override
    public void loggedInTeacherUpdate(TeacherModel model) {
    }

}
