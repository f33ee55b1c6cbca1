/*
 * Shows a class group chat between the logged-in student and a faculty member, and sends typed
 * text, picked documents, camera photos and recorded audio into it. Messages load from the server
 * twenty to a page as the user scrolls. Media files go first to an S3 bucket through
 * S3BucketHelper, and the resulting URL is then saved as a chat message, just as saveChat saves
 * typed text. Every web reply comes back through onWebRequestResponse, which dispatches on the
 * request id; a successful save resets paging so the list reloads from page 1. The paging fields
 * currentPages, totalPages and loadingNextData are shared by the scroll listener, loadMoreData,
 * getNotifications and the response handlers.
 */
package com.app.ui.main.parent.chat.fragment.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import com.app.ui.dialogs.AttachmentDialog;
import com.app.ui.dialogs.ConfirmationDialog;
import com.app.ui.main.parent.chat.ChatActivity;
import com.app.ui.main.parent.chat.fragment.group.adapter.GroupChatAdapter;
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

public class GroupChatFragment extends AppBaseFragment {

    private TextView et_message;
    private TextView tv_no_record_found;
    private TextView tv_cancel;
    private TextView tv_name;
    private ImageView iv_recorder;
    private ImageView iv_camera;
    private ImageView iv_send;
    private ImageView iv_attachment;
    private Chronometer mChronometer;
    private LinearLayout ll_audio_message;
    RecyclerView recycler_view;
    GroupChatAdapter adapter;
    /**
     * Chat partner whose faculty id is sent as ReceiverId. onPageSelected replaces it with the
     * activity's value, and every request builder returns early while it is null.
     */
    private FacultyModel facultyModel;

    /**
     * Upload settings read from the logged-in user by updateView. While this is null, the send
     * button always sends text and the text watcher leaves the camera and send icons alone.
     */
    private AwsModel awsModel;

    /**
     * Upper bound checked by loadMoreData. When a page comes back empty it is lowered to
     * currentPages, which stops further page loads until paging is reset.
     */
    private int totalPages = TOTAL_PAGES; // total number of pages from
    // server

    public static final int TOTAL_PAGES = 1000000000;

    /**
     * 0 means no page has been requested yet. loadMoreData turns 0 into 1, and getNotifications
     * sends this value as PageNo.
     */
    private int currentPages = 0; // current page of the chat list

    /**
     * Set while a chat page request is in flight so the scroll listener does not ask for the next
     * page twice.
     */
    private boolean loadingNextData = false;

    /**
     * Target file of the last camera capture, set by setImageUri and read when result 1222
     * arrives.
     */
    File latestCameraFile ;

    /**
     * Backing list handed to GroupChatAdapter. Every change to it must be followed by an adapter
     * notify call, and click positions index straight into it.
     */
    List<ChatModel> list = new ArrayList<>();

    /**
     * Sets the chat partner. Note that onPageSelected overwrites it with ChatActivity's faculty
     * model.
     */
    public void update(FacultyModel itemObject) {
        facultyModel = itemObject;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_group_chat;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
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

        // Media controls stay hidden until updateView finds an AwsModel on the user.
        updateViewVisibility(tv_name, View.GONE);
        updateViewVisibility(tv_no_record_found, View.GONE);
        updateViewVisibility(iv_attachment, View.GONE);
        updateViewVisibility(iv_camera, View.GONE);
        updateViewVisibility(ll_audio_message, View.GONE);
        initSwipeRefresh();
        initRecyclerView();
        // Must follow initRecyclerView, because the scroll listener reads the layout manager set
        // there.
        setupPagination();
        iv_attachment.setOnClickListener(this);
        iv_camera.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        iv_send.setOnClickListener(this);

        // Starts the first page load once every view and listener is in place.
        onPageSelected();
    }

    /**
     * Requires the host activity to be a ChatActivity, because of the cast below. If pages are
     * already loaded, loadMoreData asks for the next page rather than reloading page 1.
     */
    @Override
    public void onPageSelected() {
        facultyModel = ((ChatActivity) getActivity()).getFacultyModel();
        loadMoreData();
        updateView();
        // The watcher is attached one second later through a Handler on the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                et_message.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Typed text hides the camera and shows the send icon. Empty text shows
                        // the mic icon, which matches onClick's rule that pressing send on empty
                        // text with an AwsModel starts or stops recording.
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
                    public void afterTextChanged(Editable his) {

                    }
                });
            }
        }, 1000);
    }

    /**
     * Flipped by onClick after each onRecord call: true means the next call starts recording,
     * false means it stops.
     */
    private boolean mStartRecording = true;

    /**
     * Drives the blinking of iv_recorder on each chronometer tick.
     */
    private int mRecordPromptCount = 0;

    /**
     * When starting, shows the audio panel, starts the chronometer and RecordingService, and keeps
     * the screen on. When stopping, undoes all of that and takes the newest file in
     * /SoundRecorder: a cancel deletes it, otherwise it is uploaded as ".mp3".
     */
    private void onRecord(boolean start, boolean cancel) {
        // The panel is shown in both branches; the stop branch hides it again a few lines later.
        updateViewVisibility(ll_audio_message, View.VISIBLE);
        Intent intent = new Intent(getActivity(), RecordingService.class);
        if (start) {
            iv_send.setImageDrawable(getResources().getDrawable(R.drawable.ic_send_black_24dp));
            // Recordings are looked up in this folder, so creating it up front keeps
            // getLatestFilefromDir pointed at a real directory.
            File folder = new File(Environment.getExternalStorageDirectory() + "/SoundRecorder");
            if (!folder.exists()) {
                //folder /SoundRecorder doesn't exist, create the folder
                folder.mkdir();
            }
            //start Chronometer
            mChronometer.setBase(SystemClock.elapsedRealtime());
            mChronometer.start();
            mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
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
            getActivity().startService(intent);
            //keep screen on while recording
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mRecordPromptCount++;
        } else {
            //stop recording
            updateViewVisibility(ll_audio_message,View.GONE);
            iv_send.setImageDrawable(getResources().getDrawable(R.drawable.ic_mic_black));
            mChronometer.stop();
            mChronometer.setBase(SystemClock.elapsedRealtime());
            getActivity().stopService(intent);
            //allow the screen to turn off again once recording is finished
            getActivity(). getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // Cancel deletes whichever file in the folder was modified last. An empty or missing
            // folder yields null and nothing is deleted.
            if (cancel) {
                File file = new File(Environment.getExternalStorageDirectory() + "/SoundRecorder/");
                File currentLatestFile = getLatestFilefromDir(file.getPath());
                if (currentLatestFile == null) {
                    return;
                }
                printLog("Last Created File",currentLatestFile.getName()+"     "+currentLatestFile.getPath());
                if (currentLatestFile.exists()){
                    currentLatestFile.delete();
                    printLog("Last Created File","Delete "+currentLatestFile.exists());
                }
            } else {
                // If the folder holds no file, getName on the null result throws; the catch below
                // turns that into the "Unable to process" toast.
                try {
                    File file = new File(Environment.getExternalStorageDirectory() + "/SoundRecorder/");
                    File currentLatestFile = getLatestFilefromDir(file.getPath());
                    printLog("Last Created File",currentLatestFile.getName()+"     "+currentLatestFile.getPath());
                    if (currentLatestFile.exists()) {
                        String file_path = currentLatestFile.getPath();
                        printLog("file_path", ".mp3\n" + file_path);
                        if (isValidString(file_path)) {
                            double size = filesize_in_megaBytes(currentLatestFile);
                            printLog("File Size", size + "");
                            // Files over 10 MB, as measured by filesize_in_megaBytes, are refused.
                            // For example, 10.4 shows the toast and nothing is uploaded.
                            if (size > 10) {
                                showCustomToast("Sorry can't upload file size is large 10 mb");
                                return;
                            }

                            // ".mp3" becomes the chat's MessageType once submitToServer runs.
                            uploadImageToS3(file_path, ".mp3");

                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Unable to process,try again", Toast.LENGTH_SHORT).show();
                }

            }

        }
    }

    /**
     * Returns the entry with the greatest lastModified time. Returns null when listFiles gives
     * null (missing folder or not a directory) or an empty array. On equal times, the one listed
     * first wins, and subdirectories are candidates too.
     */
    private File getLatestFilefromDir(String dirPath){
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
        LinearLayoutManager layoutManager = getVerticalLinearLayoutManager();
        // With reverse layout, adapter position 0 is drawn at the bottom and higher positions
        // stack upwards. Each page is reversed before being appended, so later pages appear above
        // earlier ones.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recycler_view.setLayoutManager(layoutManager);
        adapter = new GroupChatAdapter(list);
        final HeaderDecoration headerDecoration = new HeaderDecoration(adapter);
        recycler_view.addItemDecoration(headerDecoration);
        recycler_view.setAdapter(adapter);

        // The header decoration caches headers, and only full data-set changes clear that cache;
        // range notifications do not reach onChanged.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() {
                headerDecoration.invalidateHeaders();
            }
        });
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {

                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position,
                                              View v) {
                        final ChatModel itemObject = list.get(position);
                        if (itemObject == null) {
                            return;
                        }
                        String messageType = itemObject.getMessageType();
                        if (!isValidString(messageType)) {
                            return;
                        }
                        // Tapping a text message does nothing. A video passes its message under
                        // "DATA" to the web view player. Any other type is opened with ACTION_VIEW
                        // only if the message is a valid URL.
                        if (messageType.equalsIgnoreCase("text")) {
                            return;
                        }
                        if (MediaType.video == itemObject.getMediaType()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("DATA", itemObject.getMessage());
                            ((AppBaseActivity) getActivity()).goToWebViewPlayerActivity(bundle);
                            return;
                        }

                        if (URLUtil.isValidUrl(itemObject.getMessage())) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(itemObject.getMessage()));
                            startActivity(intent);
                        } else {
                            printLog("Url", "Invalid Url");
                            return;
                        }
                    }
                }).setOnItemLongClickListener(new ItemClickSupport.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClicked(RecyclerView recyclerView, int position, View v) {
                // Long press asks for confirmation before deleting the tapped message.
                final ChatModel itemObject = list.get(position);
                if (itemObject != null) {
                    addDeleteConfirmationDialog(itemObject);
                }
                return false;
            }
        });

    }


    /**
     * Triggers loadMoreData when the last visible position comes within three of the item count.
     * For example, with 20 items and position 17 visible, 20 <= 20 loads the next page. Under
     * reverse layout the highest positions sit at the top, so loading starts as the user scrolls
     * up.
     */
    private void setupPagination() {
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recycler_view.getLayoutManager() == null) {
                    return;
                }
                int totalItemCount = recycler_view.getLayoutManager().getItemCount();
                int lastVisibleItem = ((LinearLayoutManager) recycler_view.getLayoutManager()).findLastVisibleItemPosition();
                if (!loadingNextData && (totalItemCount <= (lastVisibleItem + 3)))
                    loadMoreData();
            }
        });
    }

    /**
     * The first call starts at page 1 and resets the limit. Later calls advance only while
     * totalPages exceeds currentPages. For example, after an empty page 3, totalPages is 3 and no
     * page 4 is requested.
     */
    public void loadMoreData() {
        if (currentPages == 0) {
            currentPages = 1;
            totalPages = TOTAL_PAGES;
            getNotifications();
            return;
        } else if (totalPages > currentPages) {
            currentPages += 1;
            getNotifications();
        }
    }

    /**
     * Keeps the guard flag and the adapter's load-more state in step.
     */
    private void setLoadingNextData(boolean loadingNextData) {
        this.loadingNextData = loadingNextData;
        adapter.setLoadMore(loadingNextData);

    }

    /**
     * Steps the counter back so the same page is requested next time. An aborted page 1 returns
     * the counter to 0, so loadMoreData restarts at page 1.
     */
    private void abandonPageLoad() {
        setLoadingNextData(false);
        currentPages--;
    }

    private void getNotifications() {
        // The loading flag is set before the checks below. If one returns early, abandonPageLoad
        // clears it and steps the page counter back.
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

        // The reply arrives as request id 35 and is handled by handleNotificationsResponse, which
        // also clears the loading flag.
        ChatRequestModel requestModel = new ChatRequestModel();
        requestModel.SenderId = studentModel.getId();
        requestModel.ReceiverId = facultyModel.getFacultyId();
        requestModel.ClassId = studentModel.getClassId();
        requestModel.SectionId = studentModel.getSectionId();
        requestModel.PageNo = currentPages;
        requestModel.PageSize = 20;
        getWebRequestHelper().getChatGroup(requestModel, this);
    }

    /**
     * Only the positive button deletes; any button dismisses the dialog.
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
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    deleteChat(chatModel);
                }
                dialog.dismiss();
            }
        });
        confirmationDialog.show(getChildFm(), "ConfirmationDialog");
    }

    /**
     * The ChatModel travels with the request so the reply handler can find the same object in list
     * and remove it.
     */
    private void deleteChat(ChatModel chatModel) {
        ChatDeleteRequestModel requestModel = new ChatDeleteRequestModel();
        requestModel.Id = chatModel.getMessageId();
        requestModel.SenderId = chatModel.getSenderId();
        displayProgressBar(false);
        getWebRequestHelper().chatDelete(requestModel, chatModel, this);

    }

    /**
     * The send button has two jobs. With empty trimmed text and an AwsModel present, it toggles
     * recording; otherwise it sends the text through saveChat.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_attachment:
                browseDocuments();
                break;
            case R.id.iv_camera:
                //Fire camera intent
                handleCameraClick(getActivity());
                break;
            case R.id.tv_cancel:
                // Passes the current toggle state as a cancelled recording, then flips the toggle
                // so it stays in step with the send button.
                onRecord(mStartRecording, true);
                mStartRecording = !mStartRecording;
                break;
            case R.id.iv_send:

                String message = et_message.getText().toString().trim();
                if (message.length() == 0 && awsModel!=null) {
                    hideKeyboard(et_message);
                    onRecord(mStartRecording,false);
                    mStartRecording = !mStartRecording;
                } else {
                    saveChat();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Of the three choices, only audio starts an action, which is opening the document picker.
     * Every choice dismisses the dialog.
     */
    public void addAttachmentDialog() {

        AttachmentDialog attachmentDialog = AttachmentDialog
                .getInstance(null);
        attachmentDialog
                .setOnClickListener(new AttachmentDialog.OnClickListener() {

                    @Override
                    public void onClick(Dialog dialog, int which) {
                        switch (which) {
                            case R.id.ll_camera:
                                break;
                            case R.id.ll_gallery:
                            break;
                            case R.id.ll_audio:
                                browseDocuments();
                                break;
                            default:
                                break;
                        }
                        dialog.dismiss();
                    }
                });
        attachmentDialog.show(getChildFm(), attachmentDialog.getClass()
                .getSimpleName());
    }

    public void browseDocuments() {
        try {
            String[] mimeTypes = {"image/*", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // .doc & .docx
                    "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation", // .ppt & .pptx
                    "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", // .xls & .xlsx
                    "text/plain",
                    "application/pdf",
                    "audio/*",
                    "video/*"};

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
     * Names the capture file with the current time in milliseconds and remembers it in
     * latestCameraFile. It then returns a content URI from FileProvider, whose authority here is
     * the package name, so a provider with that authority must be declared for the call to
     * succeed.
     */
    @Override
    public Uri setImageUri() {
        File file = createImageDirIfNotExist();
        String name = "IMG-" + System.currentTimeMillis() + ".jpg";
        latestCameraFile = new File(file, name);

        Uri photoURI = FileProvider.getUriForFile(MyApplication.getInstance(),
                MyApplication.getInstance().getPackageName(),
                latestCameraFile);
        return photoURI;
    }

    /**
     * Started on the activity, not the fragment, so the camera result for code 1222 is first
     * delivered to the activity's onActivityResult.
     */
    public void handleCameraClick(Activity activity) {
        try {
            if (!isSdCardAvailable(activity)) {
                Toast.makeText(activity, "No sdcard available", Toast.LENGTH_LONG).show();
                return;
            }
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri());
            activity.startActivityForResult(cameraIntent, 1222);
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
            printLog("Error", " ACTION_IMAGE_CAPTURE no activity found");
        }

    }

    /**
     * Only RESULT_OK results are handled. Code 1033 resolves the picked Uri to a path and MIME
     * type through FileUtils, refuses files over 10 MB and uploads the rest. Code 1222 uploads the
     * remembered camera file with type "jpg".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1033) {
                Uri currFileURI = data.getData();

                try {
                    String file_path = FileUtils.getPath(getActivity(), currFileURI);
                    String mimeType = FileUtils.getMimeType(getActivity(), currFileURI);
                    printLog("file_path", mimeType + "\n" + file_path);

                    if (isValidString(file_path)) {
                        File file = new File(file_path);
                        double size = filesize_in_megaBytes(file);
                        printLog("File Size", size + "");
                        if (size > 10) {
                            showCustomToast("Sorry can't upload file size is large 10 mb");
                            return;
                        }

                        uploadImageToS3(file_path, mimeType);

                    }

                    if (!isValidString(file_path)) {
                        return;
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Unable to process,try again", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (requestCode == 1222) {
                if (latestCameraFile != null) {
                    String file_path = latestCameraFile.getAbsolutePath();
                    printLog("file_path", "jpg\n" + file_path);
                    if (isValidString(file_path)) {
                        uploadImageToS3(file_path, "jpg");
                    }
                }

            }
        }
    }


    /**
     * Makes the upload failure message appear at most once per upload; it is reset to 0 at the
     * start of each uploadImageToS3.
     */
    int count = 0;

    /**
     * Needs the user's AwsModel with a base URL. Uploads into the bucket's "Chats" path, and on
     * success rebuilds a public URL to submit as a chat message. Failure hides the progress bar
     * and reports the error once.
     */
    private void uploadImageToS3(final String file_path, final String mimeType) {
        count = 0;
        UserModel userModel = getUserModel();
        if (userModel == null) {
            return;
        }

        final AwsModel common_data = userModel.getAwsModel();
        if (common_data == null || !isValidString(common_data.getBaseURL())) {
            showErrorMsg("Upload url not valid.");
            return;
        }

        displayProgressBar(false);
        S3BucketHelper.S3BucketFile s3BucketFile = new S3BucketHelper.S3BucketFile
                (common_data.getFullBucketPath("Chats"), file_path);
        s3BucketFile.setOnS3BucketHelperListener(new S3BucketHelper.OnS3BucketHelperListener() {
            @Override
            public void onUploadComplete(S3BucketHelper.S3BucketFile s3BucketFile) {
                printLog("Uploaded File Path --------------- ", s3BucketFile.toString());

                if (s3BucketFile.isSuccess()) {
                    String bucket_large_url = s3BucketFile.getBucket_large_url();
                    boolean isContains = bucket_large_url.contains(common_data.getBucket());
                    if (isContains) {
                        // replaceAll treats the bucket name plus "/" as a regular expression and
                        // removes every match before the base URL is prefixed. For example,
                        // "mybucket/Chats/a.jpg" with bucket "mybucket" becomes the base URL
                        // followed by "Chats/a.jpg".
                        String bucket_large_url1 = bucket_large_url.replaceAll(common_data.getBucket() + "/", "");
                        String file_url = common_data.getBaseURL() + bucket_large_url1;
                        submitToServer(file_url, mimeType);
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
     * Same request shape as saveChat, but Message holds the uploaded file's URL and MessageType
     * holds the type passed in.
     */
    private void submitToServer(String file_url, String mimeType) {
        UserModel userModel = getUserModel();
        if (userModel == null) {
            return;
        }
        StudentModel studentModel = userModel.getStudentModel();
        if (studentModel == null) {
            return;
        }

        if (facultyModel == null) {
            return;
        }
        // file is uploaded to the S3 bucket, now submit its url to the server
        ChatSaveRequestModel requestModel = new ChatSaveRequestModel();
        requestModel.SenderId = studentModel.getId();
        requestModel.ReceiverId = facultyModel.getFacultyId();
        requestModel.IsIndividual = false;
        requestModel.ClassId = studentModel.getClassId();
        requestModel.SectionId = studentModel.getSectionId();
        requestModel.Message = file_url;
        requestModel.MessageType = mimeType;
        Calendar c = Calendar.getInstance();
        // SimpleDateFormat uses the device's default time zone, and HH gives a 24-hour clock (3 pm
        // is 15).
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = formatter.format(c.getTime());
        requestModel.SendDateTime = formattedDate;

        // Two requests go out. The save reply (id 36) reloads the list, while the notification
        // reply (id 45) has an empty handler.
        getWebRequestHelper().chatSave(requestModel, this);
        getWebRequestHelper().sendNotification(requestModel, this);
    }

    /**
     * Sends the untrimmed text. The input box is cleared only when the server confirms the save.
     */
    private void saveChat() {
        String message = et_message.getText().toString();
        if (TextUtils.isEmpty(message)) {
            return;
        }
        UserModel userModel = getUserModel();
        if (userModel == null) {
            return;
        }
        StudentModel studentModel = userModel.getStudentModel();
        if (studentModel == null) {
            return;
        }

        if (facultyModel == null) {
            return;
        }
        ChatSaveRequestModel requestModel = new ChatSaveRequestModel();
        requestModel.SenderId = studentModel.getId();
        requestModel.ReceiverId = facultyModel.getFacultyId();
        requestModel.IsIndividual = false;
        requestModel.ClassId = studentModel.getClassId();
        requestModel.SectionId = studentModel.getSectionId();
        requestModel.Message = message;
        requestModel.MessageType = "text";
        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = formatter.format(c.getTime());
        requestModel.SendDateTime = formattedDate;
        getWebRequestHelper().chatSave(requestModel, this);
        getWebRequestHelper().sendNotification(requestModel, this);
    }

    /**
     * Builds the chat list request without setting PageNo or PageSize, and without touching the
     * loading flag or the page counter.
     */
    public void getChatMessage() {
        if (facultyModel == null) {
            return;
        }
        UserModel userModel = getUserModel();
        if (userModel == null) {
            return;
        }
        StudentModel studentModel = userModel.getStudentModel();
        if (studentModel == null) {
            return;
        }


        ChatRequestModel requestModel = new ChatRequestModel();
        requestModel.SenderId = studentModel.getId();
        requestModel.ReceiverId = facultyModel.getFacultyId();
        requestModel.ClassId = studentModel.getClassId();
        requestModel.SectionId = studentModel.getSectionId();
        getWebRequestHelper().getChatGroup(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest request) {
        // The progress bar is cleared for every response, including unauthorised ones; the loading
        // flag only by chat pages, so that another reply (save, push) cannot start a second page
        // load while one is on its way (its rows would be added twice).
        dismissProgressBar();
        if (request.getWebRequestId() == 35) {
            setLoadingNextData(false);
        }
        if (MyApplication.getInstance().checkUnAuthCode(request)) {
            return;
        }
        // A chat delete reply has id 46 like the side menu reply that the activity handles, so it
        // is not passed on to the activity.
        if (request.getWebRequestId() != 46) {
            super.onWebRequestResponse(request);
        }
        // Dispatch happens after the unauthorised check, so the handlers never see a reply that
        // checkUnAuthCode has intercepted.
        int taskType = request.getWebRequestId();
        switch (taskType) {
            case 35: // group chat list
                handleNotificationsResponse(request);
                break;
            case 36: // chat save
                handleChatSaveResponse(request);
                break;
            case 46: // chat delete
                handleChatDeleteResponse(request);
                break;
            case 45: // send notification
                handleSendNotificationResponse(request);
                break;
            default:
                break;
        }
    }

    /**
     * Removal depends on list.indexOf finding the ChatModel carried with the request. For example,
     * deleting position 2 of 5 leaves 4 items, then rebinds rows from position 2 with a count of
     * list.size() - 1 = 3.
     */
    private void handleChatDeleteResponse(WebRequest request) {
        ChatModel chatModel = (ChatModel) request.getExtraData("DATA");
        AppBaseResponseModel responseModel = request.getResponsePojo(AppBaseResponseModel.class);
        if (responseModel == null) {
            return;
        }
        if (!responseModel.isError()) {
            if (chatModel == null) {
                return;
            }
            int position = list.indexOf(chatModel);
            if (position >= 0) {
                list.remove(position);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, list.size() - 1);
            }
        } else {
            String msg = responseModel.getMessage();
            if (isValidString(msg)) {
                showErrorMsg(msg);
            }
        }
    }

    /**
     * Replaces the whole list with the reply's data (or leaves it empty on error), refreshes the
     * adapter and scrolls to the last position.
     */
    private void handleChatResponse(WebRequest request) {
        ChatResponseModel responseModel = request.getResponsePojo(ChatResponseModel.class);
        list.clear();
        if (responseModel != null) {
            if (!responseModel.isError()) {
                List<ChatModel> itemList = responseModel.getData();
                if (itemList != null) {
                    list.addAll(itemList);
                }

            } else {
                String msg = responseModel.getMessage();
                if (isValidString(msg)) {
                    showErrorMsg(msg);
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        scrollToBottom();
    }

    /**
     * A null or empty page caps totalPages at the current page, which ends paging. Page 1 replaces
     * the list; later pages are appended. Errors are shown only while the screen is not finishing.
     */
    private void handleNotificationsResponse(WebRequest request) {
        ChatResponseModel responseModel = request.getResponsePojo(ChatResponseModel.class);
        if (responseModel == null) {
            return;
        }
        if (!responseModel.isError()) {
            List<ChatModel> itemList = responseModel.getData();
            if (itemList == null || itemList.size() == 0)
                totalPages = currentPages;

            if (currentPages == 1) {
                addData(itemList);
            } else {
                updateData(itemList);
            }

        } else {
            if (isFinishing()) {
                return;
            }
            showErrorMsg(responseModel.getMessage());
        }
    }

    /**
     * Reverses the reply's list in place before copying it. The list is cleared even when the
     * screen is finishing, but the adapter is only told when it is not.
     */
    private void addData(List<ChatModel> itemList) {
        list.clear();
        if (itemList != null) {
            Collections.reverse(itemList);
            list.addAll(itemList);
        }

        if (isFinishing()) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends after the current end. For example, 20 rows plus a 20-item page notify an insertion
     * of 20 starting at 20. An empty page changes no count, so nothing is notified.
     */
    private void updateData(List<ChatModel> itemList) {
        if (itemList != null) {
            int oldCount = list.size();
            Collections.reverse(itemList);
            list.addAll(itemList);
            int newCount = list.size();
            if (isFinishing()) {
                return;
            }
            if (adapter != null && oldCount < newCount) {
                adapter.notifyItemRangeInserted(oldCount, itemList.size());
            }
        }
    }

    /**
     * On success, clears the input and restarts paging at page 1, so the new message shows up
     * through a full reload in addData.
     */
    private void handleChatSaveResponse(WebRequest request) {
        AppBaseResponseModel responseModel = request.getResponsePojo(AppBaseResponseModel.class);
        if (responseModel == null) {
            return;
        }
        if (!responseModel.isError()) {

            et_message.setText("");
            currentPages = 0;
            totalPages = TOTAL_PAGES;
            loadMoreData();


        } else {
            String msg = responseModel.getMessage();
            if (isValidString(msg)) {
                showErrorMsg(msg);
            }
        }
    }

    private void handleSendNotificationResponse(WebRequest request) {
    }

    private void scrollToItemPosition(int position){
        if (adapter.getItemCount()>0) {
            recycler_view.smoothScrollToPosition(position);
        }
    }

    /**
     * Scrolls to the highest adapter position, which the reverse layout draws at the top of the
     * screen.
     */
    private void scrollToBottom() {
        if (adapter.getItemCount()>0) {
            recycler_view.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * A change of user can bring or change the AwsModel, so the media controls are re-evaluated.
     */
    @Override
    public void loggedInUserUpdate(UserModel userModel) {
        super.loggedInUserUpdate(userModel);
        updateView();
    }

    /**
     * Copies the user's AwsModel into awsModel, including null. Controls are only ever made
     * visible here; a null model leaves them as they are.
     */
    private void updateView(){
        UserModel userModel = getUserModel();
        if (userModel ==null){
            return;
        }
        awsModel = userModel.getAwsModel();
        if (awsModel==null){
            return;
        }

        updateViewVisibility(iv_attachment, View.VISIBLE);
        updateViewVisibility(iv_camera, View.VISIBLE);
        iv_send.setImageDrawable(getResources().getDrawable(R.drawable.ic_mic_black));
    }

    private void initSwipeRefresh() {
    }
}
