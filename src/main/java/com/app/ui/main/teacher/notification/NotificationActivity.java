/*
 * Lets a teacher compose a notice (class, section, date, notice number, message and up to five
 * file attachments) and either send it straight to the server or hand it to
 * NotificationClassActivity for a custom send. Class and section choices come from a dropdown web
 * request that runs on start and whenever the logged-in teacher model changes. Picked class and
 * section ids are mirrored into MyApplication, and a complete pair pushes a teacher update, so the
 * notificationDrop flag guards the listener from wiping the selection it just made. Responses
 * arrive in onWebRequestResponse and are routed by request id; a successful save from either path
 * ends in saveSuccess, which resets the whole form.
 */
package com.app.ui.main.teacher.notification;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.TeacherModel;
import com.app.model.teacher.ClassListModel;
import com.app.model.teacher.ClassSectionModel;
import com.app.model.teacher.SectionListModel;
import com.app.model.teacher.StudentListModel;
import com.app.model.teacher.webrequestmodel.ClassTestRequestModel;
import com.app.model.teacher.webrequestmodel.NewSaveNotificationRequestModel;
import com.app.model.teacher.webrequestmodel.SaveNotificationRequestModel;
import com.app.model.teacher.webresponsemodel.ClassTestResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.selection.DataDialog;
import com.app.ui.dialogs.teacher.ClassSelectionDialog;
import com.app.ui.dialogs.teacher.SectionSelectionDialog;
import com.app.ui.main.parent.assignment_submit.adapter.AttachmentAdapter;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.notification.notification_class.NotificationClassActivity;
import com.app.uitilites.chat.media.FileUtils;
import com.google.gson.Gson;
import com.imagePicker.ImagePicker2Dialog;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.DatePickerUtil;
import com.utilities.ItemClickSupport;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotificationActivity extends TeacherBaseActivity {
    /**
     * Selected models and the chosen Calendar are stored in the views' tags, so a null tag means
     * "nothing chosen yet" throughout the class.
     */
    private CardView cv_class, cv_section, cv_date;
    private TextView tv_class_name, tv_section_name, tv_date, tv_noticeNo, tv_save, tv_custom;
    private EditText tv_notification_message;
    RecyclerView recycler_view;
    AttachmentAdapter adapter;
    RelativeLayout rl_attachment;
    /**
     * Attachment files gathered from the picker and document chooser; its size is what the
     * five-attachment limit in onClick checks.
     */
    List<File> list = new ArrayList<>();
    List<ClassSectionModel> classSectionList = new ArrayList<>();
    List<ClassListModel> classList = new ArrayList<>();
    /**
     * Every section from the dropdown response, across all classes; sectionListFilter holds only
     * those whose class id matches the selected class and is what the section dialog shows.
     */
    List<SectionListModel> sectionList = new ArrayList<>();
    List<SectionListModel> sectionListFilter = new ArrayList<>();
    /**
     * Set just before this screen pushes its own teacher update, so loggedInTeacherUpdate can tell
     * that change apart from outside ones; cleared on resume and pause.
     */
    private boolean notificationDrop;
    /**
     * Registered as a field initializer so registration happens before the activity starts, which
     * the AndroidX result API requires; a RESULT_OK back from NotificationClassActivity means the
     * custom notice was handled, so the form is reset.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Here, no request code
                    if (result.getResultCode() == RESULT_OK) {
                        saveSuccess();
                    }
                }
            });

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        cv_class = findViewById(com.R.id.cv_class);
        tv_class_name = findViewById(com.R.id.tv_class_name);
        cv_section = findViewById(com.R.id.cv_section);
        tv_section_name = findViewById(com.R.id.tv_section_name);
        cv_date = findViewById(com.R.id.cv_date);
        tv_date = findViewById(com.R.id.tv_date);
        tv_noticeNo = findViewById(com.R.id.tv_noticeNo);
        tv_notification_message = findViewById(com.R.id.tv_notification_message);
        rl_attachment = findViewById(com.R.id.rl_attachment);
        setOnTouchListenerOnEditText(tv_notification_message, com.R.id.tv_notification_message);
        tv_save = findViewById(com.R.id.tv_save);
        tv_custom = findViewById(com.R.id.tv_custom);

        cv_class.setOnClickListener(this);
        cv_section.setOnClickListener(this);
        cv_date.setOnClickListener(this);
        rl_attachment.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_custom.setOnClickListener(this);


        // The dropdown is requested before the recycler view is set up; the response only fills
        // classList and sectionList, so the order does not matter to the adapter.
        getNotificationDropTeacher();
        initRecyclerView();

        // Paired with removeListener in onDestroy so prefs do not keep calling back into a
        // destroyed activity.
        getUserPrefs().addListener(this);
    }

    @Override
    protected void onResume() {
        // Clearing the flag on resume and pause means only an update raised while the screen is
        // active can be treated as its own.
        notificationDrop = false;
        super.onResume();
    }

    @Override
    protected void onPause() {
        notificationDrop = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        getUserPrefs().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void loggedInTeacherUpdate(final TeacherModel teacherModel) {
        // Updates triggered by this screen's own class/section selection keep the current selection
        if (!notificationDrop) {
            tv_class_name.setTag(null);
            tv_class_name.setText("");
            tv_section_name.setTag(null);
            tv_section_name.setText("");
            getNotificationDropTeacher();
        }
    }

    @Override
    public int getLayoutResourceId() {
        return com.R.layout.activity_notification_teacher;
    }


    private void initRecyclerView() {
        recycler_view = (RecyclerView) findViewById(com.R.id.recycler_view);
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new AttachmentAdapter();
        recycler_view.setAdapter(adapter);

        // Item clicks are accepted but do nothing; the adapter only displays the attachments.
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.R.id.cv_class:
                addClassSelectionDialog();
                break;
            case com.R.id.cv_section:
                addSectionSelectionDialog();
                break;
            case com.R.id.cv_date:
                showDatePickerDialog(tv_date);
                break;
            case com.R.id.rl_attachment:
                if (adapter != null) {
                    // The limit is checked before opening the picker, and each pick adds at most
                    // one file, so picking stops once five are held.
                    if (list.size() < 5) {
                        showImagePickerDialog();
                    } else {
                        showErrorMsg("Sorry, max attachment 5 only.");
                    }
                }
                break;
            case com.R.id.tv_save:
                saveNotification();
                break;
            case com.R.id.tv_custom:
                saveCustomNotification();
                break;
            default:
                break;
        }
    }

    private void addClassSelectionDialog() {
        ClassSelectionDialog dialog = new ClassSelectionDialog();
        dialog.setDataList(classList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                // Ids are compared ignoring case; choosing the class already shown returns early
                // and keeps the current section and filter.
                ClassListModel model = classList.get(position);
                if (tv_class_name.getTag() != null) {
                    ClassListModel oldC = (ClassListModel) tv_class_name.getTag();
                    String id = oldC.getId();
                    if (model.getId().equalsIgnoreCase(id)) {
                        return;
                    }
                    tv_class_name.setTag(model);
                    tv_class_name.setText(model.getName());
                    // update clears the section when the class changes, so submit sees an empty
                    // section id and stores only the class id without a teacher update.
                    update(tv_class_name);
                    submit();
                } else {
                    tv_class_name.setTag(model);
                    tv_class_name.setText(model.getName());
                    update(tv_class_name);
                    submit();
                }
                // The filter is rebuilt only when a class is chosen, keeping the section dialog
                // limited to that class's sections.
                sectionListFilter.clear();
                for (SectionListModel s : sectionList) {
                    if (s.getClassId().equalsIgnoreCase(model.getId())) {
                        sectionListFilter.add(s);
                    }
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void addSectionSelectionDialog() {
        SectionSelectionDialog dialog = new SectionSelectionDialog();
        // Before any class has been chosen the filter is empty, so the dialog offers nothing.
        dialog.setDataList(sectionListFilter);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                SectionListModel model = sectionListFilter.get(position);
                if (tv_section_name.getTag() != null) {
                    SectionListModel oldS = (SectionListModel) tv_section_name.getTag();
                    String id = oldS.getId();
                    if (model.getId().equalsIgnoreCase(id)) {
                        return;
                    }
                    tv_section_name.setTag(model);
                    tv_section_name.setText(model.getName());
                    // Now both ids are usually set, so submit will push the teacher update.
                    update(tv_section_name);
                    submit();
                } else {
                    tv_section_name.setTag(model);
                    tv_section_name.setText(model.getName());
                    update(tv_section_name);
                    submit();
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void showDatePickerDialog(TextView textView) {
        DatePickerUtil.showDatePicker(this, textView, true, new DatePickerUtil.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar selectedCalendar) {
                // The text shows dd/MM/yyyy, while the Calendar kept in the tag is what the save
                // methods later format as yyyy-MM-dd.
                Date mDate = selectedCalendar.getTime();
                String format = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                String y_month = sdf.format(mDate);
                textView.setTag(selectedCalendar);
                textView.setText(y_month);
            }
        });
    }

    private void showImagePickerDialog() {
        final ImagePicker2Dialog dialog = ImagePicker2Dialog.getNewInstance(false);
        dialog.setProfilePicDialogListner(new ImagePicker2Dialog.ProfilePicDialogListner() {
            @Override
            public void onProfilePicRemoved() {
            }

            @Override
            public void onProfilePicSelected(List<File> t_filesList) {
                // Only the first file of a selection is kept, so one pick grows the list by at
                // most one entry.
                if (t_filesList != null && t_filesList.size() > 0) {
                    File file = t_filesList.get(0);
                    list.add(file);
                    adapter.updateData(list);
                } else {
                    for (int i = 0; i < t_filesList.size(); i++) {
                        File file = t_filesList.get(i);
                        printLog("File Path  ", file.getPath());
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.showDialog(this, getFm());
    }

    public void browseDocuments() {
        try {
            String[] mimeTypes =
                    {"image/*", // image
                            "application/msword", // .doc
                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // .docx
                            "application/vnd.ms-powerpoint", // .ppt
                            "application/vnd.openxmlformats-officedocument.presentationml.presentation", // .pptx
                            "application/vnd.ms-excel", // .xls
                            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", // .xlsx
                            "application/pdf", // .pdf
                            "audio/*", // audio files
                            "video/*", // video files
                    };

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 1033 must match the code passed in browseDocuments; other request codes fall through
            // untouched.
            if (requestCode == 1033) {
                // Get the url of the file selected
                Uri selectedFileUri = data.getData();
                try {
                    // Get actual path of the file
                    final String unknownPath = FileUtils.getPath(this, selectedFileUri);
                    String mimeType = FileUtils.getMimeType(this, selectedFileUri);
                    printLog("file_path", mimeType + "\n" + unknownPath);
                    // Content that FileUtils cannot resolve to a file path is skipped silently,
                    // while any exception thrown during resolution shows a retry toast instead.
                    if (isValidString(unknownPath)) {
                        File file = new File(unknownPath);
                        list.add(file);
                        adapter.updateData(list);
                    }
                } catch (final Exception e) {
                    Toast.makeText(NotificationActivity.this, "Unable to process,try again", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Only a class change needs a reaction: the old section belongs to the previous class, so it
     * is cleared.
     */
    private void update(View v) {
        switch (v.getId()) {
            case com.R.id.tv_class_name:
                tv_section_name.setTag(null);
                tv_section_name.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Copies the current class and section ids into MyApplication, using "" for a missing choice,
     * so other screens can read the selection.
     */
    private void submit() {
        final String classId;
        final String sectionId;

        if (tv_class_name.getTag() != null) {
            ClassListModel oldC = (ClassListModel) tv_class_name.getTag();
            classId = oldC.getId();
        } else {
            classId = "";
        }
        if (tv_section_name.getTag() != null) {
            SectionListModel oldS = (SectionListModel) tv_section_name.getTag();
            sectionId = oldS.getId();
        } else {
            sectionId = "";
        }
        MyApplication.getInstance().setClassId(classId);
        MyApplication.getInstance().setSectionId(sectionId);
        // The teacher update is pushed only for a complete pair; notificationDrop is raised first
        // so that if the update reaches loggedInTeacherUpdate here, the selection survives.
        if (!TextUtils.isEmpty(classId) && !TextUtils.isEmpty(sectionId)) {
            TeacherModel teacherModel = getTeacherModel();
            if (teacherModel != null) {
                notificationDrop = true;
                MyApplication.getInstance().loggedInTeacherUpdate(teacherModel);
                MyApplication.getInstance().updateTeacherInPrefs();
            }
        }
    }

    /**
     * Without a logged-in teacher there is no branch id, so no request is sent and the class and
     * section lists stay as they are.
     */
    private void getNotificationDropTeacher() {
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }
        ClassTestRequestModel model = new ClassTestRequestModel();
        model.BranchId = teacherModel.getDefaultBranchId();
        displayProgressBar(false);
        getWebRequestHelper().getNotificationDropTeacher(model, this);
    }

    /**
     * Validates in screen order (class, section, date, notice number, message), showing the first
     * missing item and stopping there.
     */
    private void saveNotification() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String noticeText = tv_notification_message.getText().toString().trim();
        String noticeNo = tv_noticeNo.getText().toString().trim();
        // Each check overwrites tag, so after the date check it holds the date's Calendar, which
        // the cast below relies on.
        Object tag;
        if (tv_class_name.getTag() != null) {
            tag = tv_class_name.getTag();
        } else {
            showErrorMsg("Please select class.");
            return;
        }
        if (tv_section_name.getTag() != null) {
            tag = tv_section_name.getTag();
        } else {
            showErrorMsg("Please select section.");
            return;
        }
        if (tv_date.getTag() != null) {
            tag = tv_date.getTag();
        } else {
            showErrorMsg("Please select date.");
            return;
        }
        if (TextUtils.isEmpty(noticeNo)) {
            showErrorMsg("Please enter notice No.");
            return;
        }
        if (TextUtils.isEmpty(noticeText)) {
            showErrorMsg("Please enter message.");
            return;
        }

        // Only students flagged as selected in the shared list are sent; if none are flagged, an
        // empty id list goes with the request.
        List<StudentListModel> sl = MyApplication.getInstance().getStudentList();
        List<String> studentId = new ArrayList<>();
        for (StudentListModel s : sl) {
            if (s.isSelected()) {
                studentId.add(s.getStudentId());
            }
        }
        Calendar calendar = (Calendar) tag;

        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }
        SaveNotificationRequestModel model = new SaveNotificationRequestModel();
        model.ClassId = ((ClassListModel) tv_class_name.getTag()).getId();
        model.SectionId = ((SectionListModel) tv_section_name.getTag()).getId();
        model.BranchId = teacherModel.getDefaultBranchId();
        model.ApplyDate = df.format(calendar.getTime());
        model.NoticeNo = noticeNo;
        model.NoticeText = noticeText;
        model.Students = studentId;
        // Files are read back from the adapter rather than the field, and a null or empty list
        // leaves files unset on the request.
        if (adapter != null) {
            List<File> list = adapter.getList();
            if (list != null && list.size() > 0) {
                model.files = list;
            }
        }
        Gson gson = new Gson();
        String json = gson.toJson(model);
        displayProgressBar(false);
        // The reply is handled by handleSaveNotificationResponse via onWebRequestResponse.
        getWebRequestHelper().saveNotification(model, this);
    }

    /**
     * Unlike saveNotification, no class, section or student is needed here; the date, notice
     * number and message are checked, and the serialized request is handed to
     * NotificationClassActivity under the "DATA" extra.
     */
    private void saveCustomNotification() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String noticeText = tv_notification_message.getText().toString().trim();
        String noticeNo = tv_noticeNo.getText().toString().trim();
        Object tag;
        if (tv_date.getTag() != null) {
            tag = tv_date.getTag();
        } else {
            showErrorMsg("Please select date.");
            return;
        }
        if (TextUtils.isEmpty(noticeNo)) {
            showErrorMsg("Please enter notice No.");
            return;
        }
        if (TextUtils.isEmpty(noticeText)) {
            showErrorMsg("Please enter message.");
            return;
        }

        Calendar calendar = (Calendar) tag;

        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }
        NewSaveNotificationRequestModel model = new NewSaveNotificationRequestModel();
        model.BranchId = teacherModel.getDefaultBranchId();
        model.ApplyDate = df.format(calendar.getTime());
        model.NoticeNo = noticeNo;
        model.NoticeText = noticeText;
        if (adapter != null) {
            List<File> list = adapter.getList();
            if (list != null && list.size() > 0) {
                model.files = list;
            }
        }
        Gson gson = new Gson();
        // The JSON string is the only thing passed on, so every field set above must be
        // serializable by Gson.
        String json = gson.toJson(model);

        Bundle args = new Bundle();
        args.putString("DATA", json);
        goToNotificationClassActivity(args);
    }

    private void goToNotificationClassActivity(Bundle args) {
        Intent intent = new Intent(this, NotificationClassActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        // Launching through the registered launcher routes the result to its callback rather than
        // to onActivityResult.
        someActivityResultLauncher.launch(intent);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar shown before each request is dismissed first, so it closes even when
        // the unauthorized check ends handling early.
        dismissProgressBar();
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);
        // Request ids choose the handler: 7 fills the class and section lists, 9 handles a saved
        // notice, and any other id is ignored.
        switch (webRequest.getWebRequestId()) {
            case 7:
                handleNotificationDropResponse(webRequest);
                break;
            case 9:
                handleSaveNotificationResponse(webRequest);
                break;
            default:
                break;
        }
    }

    private void handleNotificationDropResponse(WebRequest webRequest) {
        ClassTestResponseModel model = webRequest.getResponsePojo(ClassTestResponseModel.class);
        // Both lists are emptied before the null check, so a response that cannot be parsed leaves
        // the dialogs with nothing to offer.
        classList.clear();
        sectionList.clear();
        if (model == null) {
            return;
        }
        if (!model.isError()) {
            ClassTestResponseModel.DataModel data = model.getData();
            if (data != null) {
                List<ClassListModel> classListt = data.getClassList();
                if (classListt != null) {
                    classList.addAll(classListt);
                }
                List<SectionListModel> sectionListt = data.getSectionList();
                if (sectionListt != null) {
                    sectionList.addAll(sectionListt);
                }
            }
        } else {
            String msg = model.getMessage();
            if (isValidString(msg)) {
                showErrorMsg(msg);
            }
        }
    }

    /**
     * A successful save shows the server message if present and resets the form; an error shows
     * the message and keeps the input so it can be corrected.
     */
    private void handleSaveNotificationResponse(WebRequest webRequest) {
        AppBaseResponseModel model = webRequest.getResponsePojo(AppBaseResponseModel.class);
        if (model == null) {
            return;
        }
        if (!model.isError()) {
            String message = model.getMessage();
            if (isValidString(message)) {
                showCustomToast(message);
            }

            saveSuccess();

        } else {
            String msg = model.getMessage();
            if (isValidString(msg)) {
                showErrorMsg(msg);
            }
        }
    }

    /**
     * Clears every input, tag and attachment so the next notice starts blank, and resets the ids
     * in MyApplication to match.
     */
    private void saveSuccess() {
        tv_class_name.setTag(null);
        tv_class_name.setText("");
        tv_section_name.setTag(null);
        tv_section_name.setText("");
        tv_date.setTag(null);
        tv_date.setText("");
        tv_noticeNo.setText("");
        tv_notification_message.setText("");
        list.clear();
        // The adapter is told to redraw after the field list is cleared, which assumes it shows
        // the same list instance it was given.
        adapter.notifyDataSetChanged();
        MyApplication.getInstance().setClassId("");
        MyApplication.getInstance().setSectionId("");
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel != null) {
            // The updated teacher is written to user prefs, whose listeners include this activity,
            // registered in initializeComponent.
            getUserPrefs().updateLoggedInTeacher(teacherModel);
        }
    }
}
