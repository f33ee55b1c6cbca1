/*
 * Lets a teacher pick a class, section and date, enter a notice number and message, attach files,
 * and send the alert to the students marked as selected. On start it registers with the user prefs
 * and asks for the class and section lists of the teacher's default branch. The reply fills
 * classList and sectionList. Picking a class rebuilds sectionListFilter, which the section dialog
 * shows. Each pick stores the chosen ids on the application object, and Save checks the form and
 * posts it with the attachments. A successful save clears the date, notice number, message and
 * attachments but keeps the class and section.
 */
package com.app.ui.main.teacher.alert;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.TeacherModel;
import com.app.model.teacher.ClassListModel;
import com.app.model.teacher.SectionListModel;
import com.app.model.teacher.StudentListModel;
import com.app.model.teacher.webrequestmodel.ClassTestRequestModel;
import com.app.model.teacher.webrequestmodel.SaveNotificationRequestModel;
import com.app.model.teacher.webresponsemodel.ClassTestResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.selection.DataDialog;
import com.app.ui.dialogs.teacher.ClassSelectionDialog;
import com.app.ui.dialogs.teacher.SectionSelectionDialog;
import com.app.ui.main.parent.assignment_submit.adapter.AttachmentAdapter;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.uitilites.chat.media.FileUtils;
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

public class AlertActivity extends TeacherBaseActivity {

    private CardView cv_class;
    private TextView tv_class_name;
    private CardView cv_section;
    private TextView tv_section_name;
    private CardView cv_date;
    private TextView tv_date;
    private TextView tv_noticeNo;
    private EditText tv_notification_message;
    private TextView tv_save;
    /**
     * Created in initRecyclerView. The attachment click path and saveNotification test it for null
     * before use, and saveNotification reads the files to upload back through adapter.getList().
     */
    AttachmentAdapter adapter;
    RecyclerView recycler_view;
    RelativeLayout rl_attachment;
    /**
     * Files picked for the current alert, in the order they were added. The five-item limit in
     * onClick is checked against this list's size, and a successful save clears it.
     */
    List<File> list = new ArrayList<>();
    /**
     * Every class returned for the branch, in server order. The class dialog indexes into it by
     * position, so it must not change while that dialog is open.
     */
    List<ClassListModel> classList = new ArrayList<>();
    /**
     * All sections of the branch for every class. It is never shown directly and only feeds the
     * filter built when a class is picked.
     */
    List<SectionListModel> sectionList = new ArrayList<>();
    /**
     * Sections whose class id matches the chosen class, compared ignoring case. It stays empty
     * until a class is picked, so the section dialog opens with nothing to choose before that.
     */
    List<SectionListModel> sectionListFilter = new ArrayList<>();

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_alert_teacher;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        // The matching removeListener call is in onDestroy. Without it the prefs would keep
        // calling loggedInTeacherUpdate on a destroyed screen.
        getUserPrefs().addListener(this);

        cv_class = findViewById(R.id.cv_class);
        tv_class_name = findViewById(R.id.tv_class_name);
        cv_section = findViewById(R.id.cv_section);
        tv_section_name = findViewById(R.id.tv_section_name);
        cv_date = findViewById(R.id.cv_date);
        tv_date = findViewById(R.id.tv_date);
        tv_noticeNo = findViewById(R.id.tv_noticeNo);
        tv_notification_message = findViewById(R.id.tv_notification_message);
        rl_attachment = findViewById(R.id.rl_attachment);
        tv_save = findViewById(R.id.tv_save);

        cv_class.setOnClickListener(this);
        cv_section.setOnClickListener(this);
        cv_date.setOnClickListener(this);
        rl_attachment.setOnClickListener(this);
        tv_save.setOnClickListener(this);

        // Starts the dropdown request before any dialog can be used. Until its reply arrives,
        // classList is empty and the class dialog has nothing to show.
        getNotificationDropTeacher();

        initRecyclerView();
    }


    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no teacher update reaches this activity once it is
        // being torn down.
        getUserPrefs().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel teacherModel) {
        // Any change to the logged-in teacher reloads the class and section lists, because the
        // default branch they are fetched for may have changed.
        getNotificationDropTeacher();
    }

    private void initRecyclerView() {
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new AttachmentAdapter();
        recycler_view.setAdapter(adapter);

        //Handle item click
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_class:
                addClassSelectionDialog();
                break;

            case R.id.cv_section:
                addSectionSelectionDialog();
                break;

            case R.id.cv_date:
                showDatePickerDialog(tv_date);
                break;

            case R.id.rl_attachment:
                // The limit only guards the image picker path. Files added through browseDocuments
                // and onActivityResult are not counted against it before being added.
                if (adapter != null) {
                    // With 4 files already attached the picker still opens, so the list can reach
                    // 5. With 5 attached, only the error is shown.
                    if (list.size() < 5) {
                        showImagePickerDialog();
                    } else {
                        showErrorMsg("Sorry, max attachment 5 only.");
                    }
                }
                break;

            case R.id.tv_save:
                saveNotification();
                break;

        }
    }

    private void addClassSelectionDialog() {
        final ClassSelectionDialog dialog = new ClassSelectionDialog();
        dialog.setDataList(classList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int itemPosition) {
                dialog.dismiss();

                // itemPosition indexes classList directly, because the dialog was given that same
                // list.
                ClassListModel classListModel = classList.get(itemPosition);
                if (tv_class_name.getTag() != null) {
                    String c = ((ClassListModel) tv_class_name.getTag()).getId();
                    // Choosing the class that is already selected (same id, ignoring case) returns
                    // here. That skips the section reset and submit, and it also skips the filter
                    // rebuild below.
                    if (classListModel.getId().equalsIgnoreCase(c)) {
                        return;
                    } else {
                        tv_class_name.setTag(classListModel);
                        tv_class_name.setText(classListModel.getName());
                        // update must run before submit. It clears the section tag, so submit then
                        // records an empty SectionId instead of a section from the old class.
                        update(tv_class_name);
                        submit();
                    }
                } else {
                    tv_class_name.setTag(classListModel);
                    tv_class_name.setText(classListModel.getName());
                    update(tv_class_name);
                    submit();
                }

                // The filter is rebuilt from the full sectionList after every real class change.
                // For example, sections with class ids "3", "3" and "5" leave two entries when
                // class "3" is picked.
                sectionListFilter.clear();
                for (SectionListModel dm : sectionList) {
                    if (dm.getClassId().equalsIgnoreCase(classListModel.getId())) {
                        sectionListFilter.add(dm);
                    }
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void addSectionSelectionDialog() {
        final SectionSelectionDialog dialog = new SectionSelectionDialog();
        dialog.setDataList(sectionListFilter);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int itemPosition) {
                dialog.dismiss();

                // itemPosition indexes sectionListFilter, which is the list the dialog was given.
                // Changing that list while the dialog is open would shift positions.
                SectionListModel sectionListModel = sectionListFilter.get(itemPosition);
                if (tv_section_name.getTag() != null) {
                    String c = ((SectionListModel) tv_section_name.getTag()).getId();
                    // Picking the section that is already selected changes nothing and skips
                    // submit.
                    if (sectionListModel.getId().equalsIgnoreCase(c)) {
                        return;
                    } else {
                        tv_section_name.setTag(sectionListModel);
                        tv_section_name.setText(sectionListModel.getName());
                        update(tv_section_name);
                        submit();
                    }
                } else {
                    tv_section_name.setTag(sectionListModel);
                    tv_section_name.setText(sectionListModel.getName());
                    update(tv_section_name);
                    submit();
                }


            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void showDatePickerDialog(final TextView textView) {
        DatePickerUtil.showDatePicker(this, textView, true, new DatePickerUtil.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                Date date = calendar.getTime();

                SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                String displayDate = displayDateFormat.format(date);
                // The Calendar is kept as the view tag, and saveNotification reads it from there.
                // The dd/MM/yyyy text is only for display, and the request date is formatted again
                // as yyyy-MM-dd from the tag.
                textView.setTag(calendar);
                textView.setText(displayDate);
            }
        });
    }

    private void showImagePickerDialog() {

        // Only the first file of a non-empty selection is attached. Any further files are ignored.
        final ImagePicker2Dialog dialog = ImagePicker2Dialog.getNewInstance(false);
        dialog.setProfilePicDialogListner(new ImagePicker2Dialog.ProfilePicDialogListner() {
            @Override
            public void onProfilePicSelected(List<File> fileList) {
                if (fileList != null && fileList.size() > 0) {
                    File file = fileList.get(0);
                    list.add(file);
                    // The whole field list is passed to the adapter after each addition so the
                    // shown attachments follow it.
                    adapter.updateData(list);
                } else {
                    for (int i = 0; i < fileList.size(); i++) {
                        File file = fileList.get(i);
                        printLog("File Path  ", file.getPath());
                    }
                }
                dialog.dismiss();
            }

            @Override
            public void onProfilePicRemoved() {

            }
        });
        dialog.showDialog(this, getFm());

    }

    public void browseDocuments() {
        try {
            String[] mimeTypes =
                    {"image/*", "application/msword","application/vnd.openxmlformats-officedocument.wordprocessingml.document", // .doc & .docx
                            "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation", // .ppt & .pptx
                            "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", // .xls & .xlsx
                            "application/pdf", "audio/*", "video/*"};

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
        // Cancelled or failed picks are ignored, so nothing is added and no message is shown.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1033:
                    Uri uri = data.getData();
                    try {
                        // The content Uri is resolved to a file path. If that fails, the catch
                        // below shows a short retry toast and adds nothing.
                        String file_path = FileUtils.getPath(this, uri);
                        String mimetype = FileUtils.getMimeType(this, uri);
                        printLog("file_path", mimetype + "\n" + file_path);

                        // An unusable path skips the file without any message.
                        if (isValidString(file_path)) {
                            File file = new File(file_path);

                            double size = filesize_in_megaBytes(file);
                            printLog("File Size", size + "");

                            // Files larger than 10 in the units filesize_in_megaBytes returns are
                            // rejected. A file of exactly 10 is still accepted.
                            if (size > 10) {
                                showCustomToast("Sorry can't upload file size is large 10 mb");
                            } else {
                                list.add(file);
                                adapter.updateData(list);
                            }
                        }

                    } catch (Exception e) {
                        Toast.makeText(this, "Unable to process,try again", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }

    }

    /**
     * Only a change of class clears the chosen section, since a section belongs to one class. A
     * change of section leaves the class alone.
     */
    private void update(View view) {
        int id = view.getId();
        if (id == R.id.tv_class_name) {
            tv_section_name.setTag(null);
            tv_section_name.setText("");
        }
    }

    /**
     * Copies the current class and section ids to the application object, using an empty string
     * for any that is not chosen. The teacher model is written back to the prefs only when both
     * ids are present.
     */
    private void submit() {
        String ClassId = "";
        String SectionId = "";

        if (tv_class_name.getTag() != null) {
            ClassId = ((ClassListModel) tv_class_name.getTag()).getId();
        }
        if (tv_section_name.getTag() != null) {
            SectionId = ((SectionListModel) tv_section_name.getTag()).getId();
        }

        // Both ids are written on every pick. Right after a class change, the section id stored
        // here is therefore empty.
        MyApplication.getInstance().setClassId(ClassId);
        MyApplication.getInstance().setSectionId(SectionId);

        if (!TextUtils.isEmpty(ClassId) && !TextUtils.isEmpty(SectionId)) {
            TeacherModel teacherModel = getTeacherModel();
            if (teacherModel != null) {
                getUserPrefs().updateLoggedInTeacher(teacherModel);

            }
        }
    }


    ///////////////////////// Web request data ///////////////////

    private void getNotificationDropTeacher() {
        // Without a logged-in teacher no request is made, and the class and section lists stay as
        // they were.
        TeacherModel lsm = getTeacherModel();
        if (lsm == null) {
            return;
        }
        ClassTestRequestModel rm = new ClassTestRequestModel();
        rm.BranchId = lsm.getDefaultBranchId();

        displayProgressBar(false);
        getWebRequestHelper().getNotificationDropTeacher(rm, this);
    }

    private void saveNotification() {
        // This format is for the request, which differs from the dd/MM/yyyy text shown in tv_date.
        SimpleDateFormat displayDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String alertMsg = tv_notification_message.getText().toString().trim();
        String noticeNumber = tv_noticeNo.getText().toString().trim();

        // Checks run in a fixed order: class, section, date, notice number, then message. Only the
        // first missing field is reported, and nothing is sent.
        if (tv_class_name.getTag() == null) {
            showErrorMsg("Please select class.");
            return;
        }

        if (tv_section_name.getTag() == null) {
            showErrorMsg("Please select section.");
            return;
        }

        Object objCal = tv_date.getTag();
        if (objCal == null) {
            showErrorMsg("Please select date.");
            return;
        }

        if (TextUtils.isEmpty(noticeNumber)) {
            showErrorMsg("Please enter notice no.");
            return;
        }

        if (TextUtils.isEmpty(alertMsg)) {
            showErrorMsg("Please enter message.");
            return;
        }

        // Recipients come from the student list held by the application object, not from this
        // screen. Only students flagged selected are sent, so if none are selected the Students
        // list is empty.
        List<StudentListModel> studentList = MyApplication.getInstance().getStudentList();

        List<String> studentIds = new ArrayList<>();
        for (StudentListModel sm : studentList) {
            if (sm.isSelected()) {
                studentIds.add(sm.getStudentId());
            }
        }

        Calendar calendar = (Calendar) objCal;

        TeacherModel lsm = getTeacherModel();
        // Once validation passes, a missing teacher model makes this return silently with no
        // message.
        if (lsm == null) {
            return;
        }

        SaveNotificationRequestModel rm = new SaveNotificationRequestModel();
        rm.ClassId = ((ClassListModel) tv_class_name.getTag()).getId();
        rm.SectionId = ((SectionListModel) tv_section_name.getTag()).getId();
        rm.BranchId = lsm.getDefaultBranchId();
        rm.ApplyDate = displayDateFormat.format(calendar.getTime());
        rm.NoticeNo = noticeNumber;
        rm.NoticeText = alertMsg;
        rm.Students = studentIds;

        if (adapter != null) {
            // This local list shadows the field and holds whatever the adapter currently returns.
            // files is set only when there is at least one attachment, so a request without
            // attachments leaves it unset.
            List<File> list = adapter.getList();
            if (list != null && list.size() > 0) {
                rm.files = list;
            }
        }

        displayProgressBar(false);
        getWebRequestHelper().saveAlert(rm, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The spinner is dismissed before the unauthorized check so it does not stay on screen
        // when checkUnAuthCode ends the handling.
        dismissProgressBar();
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);
        int webRequestId = webRequest.getWebRequestId();
        switch (webRequestId) {
            // Request id 7 carries the class and section dropdown data, and id 10 is the result of
            // saving the alert.
            case 7:
                handleCountryResponse(webRequest);
                break;

            case 10:
                handleSaveNotificationResponse(webRequest);
                break;
        }
    }

    private void handleCountryResponse(WebRequest webRequest) {
        ClassTestResponseModel response = webRequest.getResponsePojo(ClassTestResponseModel.class);
        // Both lists are cleared before the null check. A missing or unparsable reply therefore
        // leaves them empty rather than holding the previous branch's data. sectionListFilter is
        // not touched here and keeps its old entries until the next class pick.
        classList.clear();
        sectionList.clear();

        if (response == null) {
            return;
        }

        if (!response.isError()) {
            ClassTestResponseModel.DataModel data = response.getData();
            if (data != null) {
                List<ClassListModel> list = data.getClassList();
                if (list != null) {
                    // Missing sublists are skipped, so a reply without sections still fills the
                    // class list.
                    classList.addAll(list);
                }

                List<SectionListModel> list2 = data.getSectionList();
                if (list2 != null) {
                    sectionList.addAll(list2);
                }
            }
        } else {
            String message = response.getMessage();
            if (isValidString(message)) {
                showErrorMsg(message);
            }
        }


    }

    private void handleSaveNotificationResponse(WebRequest webRequest) {
        AppBaseResponseModel response = webRequest.getResponsePojo(AppBaseResponseModel.class);

        if (response == null) {
            return;
        }

        if (!response.isError()) {
            String message = response.getMessage();
            if (isValidString(message)) {
                showCustomToast(message);
            }

            // The date tag is cleared along with the text so the next save asks for a date again.
            // Class and section stay selected, so another alert for the same group only needs a
            // date, number and message.
            tv_date.setTag(null);
            tv_date.setText("");
            tv_noticeNo.setText("");
            tv_notification_message.setText("");
            // The field list is cleared and the adapter is told its data changed. The adapter's
            // own list is not replaced here.
            list.clear();
            adapter.notifyDataSetChanged();

        } else {
            // On an error reply the form is kept as it was so the teacher can retry, and only a
            // non-empty server message is shown.
            String message = response.getMessage();
            if (isValidString(message)) {
                showErrorMsg(message);
            }
        }
    }

}
