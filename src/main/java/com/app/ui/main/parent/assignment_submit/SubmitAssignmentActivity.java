/*
 * Lets a parent submit an assignment with a date, a subject, a remark and attachments, sent as one
 * request for the user's default institute, branch, student and session. On start it fills the
 * date and remark from a diary entry passed as JSON in the launch intent, then asks the server for
 * subjects; when they arrive, the diary's subject is pre-selected if the list contains it. The
 * chosen date and subject live as view tags (a Calendar on tv_date, a SubjectModel on
 * tv_subject_name), which submit reads back, so a value counts as chosen only once its tag is set.
 * Both server replies return through onWebRequestResponse and are routed by request id.
 */
package com.app.ui.main.parent.assignment_submit;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.DiaryModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.SubjectModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.HomeworkDropRequestModel;
import com.app.model.webrequestmodel.SubjectResponseModel;
import com.app.model.webrequestmodel.SubmitAssignmentStudentRequestModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.SubjectSelectionDialog;
import com.app.ui.dialogs.selection.DataDialog;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.assignment_submit.adapter.AttachmentAdapter;
import com.app.uitilites.chat.media.FileUtils;
import com.base.BaseFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.imagePicker.ImagePicker2Dialog;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.DatePickerUtil;
import com.utilities.ItemClickSupport;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SubmitAssignmentActivity extends ParentBaseActivity {
    private FloatingActionButton iv_add_dialog;
    CardView cv_date;
    TextView tv_date;
    CardView cv_subject_name;
    TextView tv_subject_name;
    EditText tv_remark;
    LinearLayout ll_teacher_remark;
    RelativeLayout rl_attachment;
    CardView cv_upload_attachment;
    TextView tv_upload_attachment;
    ImageView iv_pick_image;
    TextView tv_submit;
    /**
     * Refilled by handleSubjectResponse and indexed by the selection dialog, so dialog positions
     * must match this list's order at the moment of the click.
     */
    List<SubjectModel> subjectList = new ArrayList<>();


    RecyclerView recycler_view;
    AttachmentAdapter adapter;

    /**
     * Parses the JSON string stored under the "DATA" extra on each call, so every caller gets a
     * fresh DiaryModel; returns null when there are no extras or the string fails isValidString.
     */
    public DiaryModel getDiaryModel() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String data = bundle.getString("DATA");
            if (isValidString(data)) {
                DiaryModel diaryModel = new Gson().fromJson(data, DiaryModel.class);
                return diaryModel;
            }
        }

        return null;
    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_submit_assignment;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return -1;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initializeComponent() {
        super.initializeComponent();


        cv_date = findViewById(R.id.cv_date);
        tv_date = findViewById(R.id.tv_date);
        cv_subject_name = findViewById(R.id.cv_subject_name);
        tv_subject_name = findViewById(R.id.tv_subject_name);
        tv_remark = findViewById(R.id.tv_remark);
        ll_teacher_remark = findViewById(R.id.ll_teacher_remark);
        rl_attachment = findViewById(R.id.rl_attachment);
        cv_upload_attachment = findViewById(R.id.cv_upload_attachment);
        tv_upload_attachment = findViewById(R.id.tv_upload_attachment);
        iv_pick_image = findViewById(R.id.iv_pick_image);
        tv_submit = findViewById(R.id.tv_submit);
        iv_add_dialog = findViewById(R.id.iv_add_dialog);
        iv_add_dialog.setOnClickListener(this);
        // The add button stays hidden and the attachment row stays visible, so files can only be
        // added through rl_attachment or iv_pick_image.
        updateViewVisibility(iv_add_dialog, View.GONE);
        updateViewVisibility(rl_attachment, View.VISIBLE);
        updateViewVisibility(ll_teacher_remark, View.GONE);
        updateViewVisibility(cv_upload_attachment, View.GONE);

        cv_date.setOnClickListener(this);
        cv_subject_name.setOnClickListener(this);
        rl_attachment.setOnClickListener(this);
        iv_pick_image.setOnClickListener(this);
        tv_submit.setOnClickListener(this);


        // setUpData runs before getSubjects so the date and remark are already filled in; the
        // diary subject is matched only later, when the subject reply arrives.
        setUpData();
        getSubjects();
        initRecyclerView();

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initRecyclerView() {
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new AttachmentAdapter();
        recycler_view.setAdapter(adapter);

        // Item clicks are registered but do nothing, so tapping an attachment neither opens nor
        // removes it.
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

            }
        });


    }


    /**
     * Pre-fill from the diary entry: the parsed Calendar goes into tv_date's tag because submit
     * reads the date from the tag, not from the shown text.
     */
    @SuppressLint("SetTextI18n")
    private void setUpData() {
        DiaryModel diaryModel = getDiaryModel();
        if (diaryModel != null) {
            String from_date = diaryModel.getDate();
            if (isValidString(diaryModel.getDate())) {
                Calendar calendar = parseDateToCalendar(from_date);
                // Shows the month as a short name, while the date picker writes a numeric month;
                // both are fine because submit formats the tagged Calendar itself.
                String from = new SimpleDateFormat("dd-MMM-yyyy").format(calendar.getTime());
                tv_date.setTag(calendar);
                tv_date.setText(from);
            }
            tv_remark.setText(diaryModel.getRemarks());
        }


    }

    /**
     * Expects text such as "dd-MMM-yyyy hh:mm a" with an English month name and an AM/PM marker.
     * If parsing fails, the exception is only printed and the calendar returned still holds the
     * current time, so a bad diary date quietly becomes today.
     */
    public Calendar parseDateToCalendar(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.ENGLISH);
        Calendar ca1 = Calendar.getInstance();
        Date date1 = null;
        try {
            date1 = formatter.parse(date);
            ca1.setTime(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ca1;
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Every click on this activity comes here after the base class has handled it; ids with no
        // case here are ignored.
        switch (view.getId()) {
            case R.id.cv_date: {
                showDatePickerDialog(tv_date);
                break;
            }
            case R.id.cv_subject_name: {
                addSubjectSelectionDialog();
                break;
            }
            case R.id.rl_attachment:
            case R.id.iv_pick_image: {

                if (adapter != null) {

                    // The limit is checked against the activity's own file list before the picker
                    // opens: with four files the picker opens, with five the error is shown.
                    if (list.size() < 5) {
                        showImagePickerDialog();
                    } else {
                        showErrorMsg("Sorry, max attachment 5 " +
                                "only.");

                    }
                }
                break;
            }
            case R.id.tv_submit: {
                submit();
                break;
            }
        }
    }

    /**
     * The chosen SubjectModel is stored as the tag of tv_subject_name, which both marks a subject
     * as chosen for submit and supplies its id.
     */
    public void addSubjectSelectionDialog() {
        SubjectSelectionDialog dialog = new SubjectSelectionDialog();
        dialog.setDataList(subjectList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int index) {
                // The index comes from the dialog and is used directly on subjectList, which was
                // given to the dialog as its data.
                SubjectModel pickupTime = subjectList.get(index);
                if (pickupTime != null) {
                    tv_subject_name.setText(pickupTime.getName());
                    tv_subject_name.setTag(pickupTime);

                }
                dialog.dismiss();
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /**
     * A different student can have different subjects, so the list is reloaded.
     */
    @Override
    public void onStudentChange(StudentModel studentModel) {
        super.onStudentChange(studentModel);
        getSubjects();
    }

    /**
     * After a session change, the dashboard data and the subject list are both requested again.
     */
    @Override
    public void onClickSession(SessionModel sessionModel) {
        super.onClickSession(sessionModel);

        getDashBoardData();
        getSubjects();
    }

    /**
     * Builds the request from the user's default ids and returns without showing progress if no
     * user model is available. The reply arrives in onWebRequestResponse as request id 24.
     */
    public void getSubjects() {
        UserModel userModel = getUserModel();
        if (userModel == null) {
            return;
        }
        HomeworkDropRequestModel requestModel = new HomeworkDropRequestModel();
        requestModel.InstituteId = userModel.getDefaultInstituteId();
        requestModel.BranchId = userModel.getDefaultBranchId();
        requestModel.StudentId = userModel.getDefaultStudentId();
        requestModel.SessionId = userModel.getDefaultSessionId();


        // The progress indicator shown here is closed at the start of onWebRequestResponse.
        displayProgressBar(false);
        getWebRequestHelper().getSubjects(requestModel, this);
    }


    /**
     * Writes the picked date as text and also stores the Calendar as the view's tag, which is what
     * submit checks and formats.
     */
    private void showDatePickerDialog(final TextView textview) {
        DatePickerUtil.showDatePicker(this, textview, false, new DatePickerUtil.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                Date date = calendar.getTime();
                // For a date picked as the fifth day of the third month, the text reads "05-03-"
                // followed by the year.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                String strDate = simpleDateFormat.format(date);
                textview.setTag(calendar);
                textview.setText(strDate);

            }
        });
    }

    /**
     * Files chosen so far, in the order added; the same list is handed to the adapter for display
     * and is the list the onClick limit counts.
     */
    List<File> list = new ArrayList<>();

    @SuppressLint("SetTextI18n")
    private void showImagePickerDialog() {
        // Only the first file of each pick result is added, so one pick adds at most one
        // attachment.
        final ImagePicker2Dialog dialog = ImagePicker2Dialog.getNewInstance(false);
        dialog.setProfilePicDialogListner(new ImagePicker2Dialog.ProfilePicDialogListner() {
            @Override
            public void onProfilePicRemoved() {

            }

            @Override
            public void onProfilePicSelected(List<File> fileList) {
                // A null or empty result adds nothing and leaves the current attachments as they
                // were.
                if (fileList != null && fileList.size() > 0) {
                    File file = fileList.get(0);
                    list.add(file);
                    adapter.updateData(list);
                } else {
                    for (int i = 0; i < fileList.size(); i++) {
                        File file = fileList.get(i);
                        printLog("File Path  ", file.getPath());
                    }
                }


                dialog.dismiss();
            }


        });
        dialog.showDialog(this, getFm());
    }

    /**
     * Opens the system chooser for one document of the listed image, Office, PDF, audio or video
     * types; the result comes back to onActivityResult with request code 1033.
     */
    public void browseDocuments() {
        try {
            String[] mimeTypes = {"image/*",
                    "application/msword",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // .doc & .docx
                    "application/vnd.ms-powerpoint",
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation", // .ppt & .pptx
                    "application/vnd.ms-excel",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", // .xls & .xlsx
                    "application/pdf",
                    "audio/*",
                    "video/*"};

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // The wildcard type lets the chooser accept any file, and EXTRA_MIME_TYPES then
            // narrows what it offers to the array above.
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            startActivityForResult(Intent.createChooser(intent, "ChooseFile"), 1033);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            printLog("Error", e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are dropped before the request code is looked at, so data is
        // read only when the result is OK.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1033: {
                // Resolves the returned Uri to a file path; if the path does not pass
                // isValidString, nothing is added and no message is shown.
                Uri selectedfile = data.getData();
                try {
                    String path = FileUtils.getPath(this, selectedfile);
                    String filetype = FileUtils.getMimeType(this, selectedfile);
                    printLog("file_path", "" + filetype + "\n" + path);
                    if (isValidString(path)) {
                        File file = new File(path);

                        double size = filesize_in_megaBytes(file);
                        printLog("File Size", "" + size);
                        // Files over ten megabytes are refused: 10.5 is rejected with a toast,
                        // while exactly 10.0 is accepted because the test is strictly greater.
                        if (size > 10.00d) {
                            showCustomToast("Sorry can't upload file size is large 10 mb");
                            return;
                        }
                        list.add(file);
                        adapter.updateData(list);
                    }
                } catch (Exception e) {
                    showCustomToast("Unable to process,try again");
                    return;
                }
            }
            break;
        }
    }


    /**
     * Validates the form in a fixed order (date, subject, remark), stopping with a message at the
     * first gap; on success it sends one request whose reply arrives as id 25.
     */
    private void submit() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String remarks = tv_remark.getText().toString().trim();
        // The tag rather than the text decides whether a date was chosen, so clearing the tag
        // after a successful submit makes the date required again.
        Object tag = tv_date.getTag();
        if (tag == null) {
            showErrorMsg("Please select from date.");
            return;
        }
        Object subjectObject = tv_subject_name.getTag();
        if (subjectObject == null) {
            showErrorMsg("Please select subject.");
            return;
        }
        // The remark was trimmed above, so text made only of spaces counts as empty.
        if (TextUtils.isEmpty(remarks)) {
            showErrorMsg("Please enter remark.");
            return;
        }


        // These casts rely on the tags having been set only by the date picker, setUpData, the
        // subject dialog or handleSubjectResponse.
        Calendar calendar = (Calendar) tag;
        SubjectModel subjectModel = (SubjectModel) subjectObject;
        iv_pick_image.getTag(R.id.image_path_tag);
        UserModel userModel = getUserModel();
        if (userModel == null) {
            return;
        }
        SubmitAssignmentStudentRequestModel requestModel = new SubmitAssignmentStudentRequestModel();
        requestModel.InstituteId = userModel.getDefaultInstituteId();
        requestModel.BranchId = userModel.getDefaultBranchId();
        requestModel.StudentId = userModel.getDefaultStudentId();
        requestModel.SessionId = userModel.getDefaultSessionId();
        requestModel.SubjectId = subjectModel.getId();
        // The date is always sent as day-month-year with a two-digit numeric month, whatever
        // format tv_date shows.
        requestModel.HWDate = simpleDateFormat.format(calendar.getTime());
        requestModel.Remarks = remarks;


        // Attachments map by position onto AttFile1 to AttFile5: with three files, AttFile1 to
        // AttFile3 are set and AttFile4 and AttFile5 stay unset. A list of six or more matches no
        // branch, so no attachment field is set.
        if (adapter != null) {
            List<File> fileList = adapter.getList();
            if (fileList != null && fileList.size() > 0) {
                if (fileList.size() == 1) {
                    requestModel.AttFile1 = fileList.get(0);
                } else if (fileList.size() == 2) {
                    requestModel.AttFile1 = fileList.get(0);
                    requestModel.AttFile2 = fileList.get(1);
                } else if (fileList.size() == 3) {
                    requestModel.AttFile1 = fileList.get(0);
                    requestModel.AttFile2 = fileList.get(1);
                    requestModel.AttFile3 = fileList.get(2);
                } else if (fileList.size() == 4) {
                    requestModel.AttFile1 = fileList.get(0);
                    requestModel.AttFile2 = fileList.get(1);
                    requestModel.AttFile3 = fileList.get(2);
                    requestModel.AttFile4 = fileList.get(3);
                } else if (fileList.size() == 5) {
                    requestModel.AttFile1 = fileList.get(0);
                    requestModel.AttFile2 = fileList.get(1);
                    requestModel.AttFile3 = fileList.get(2);
                    requestModel.AttFile4 = fileList.get(3);
                    requestModel.AttFile5 = fileList.get(4);
                }
            }


        }


        // The progress indicator stays up until the reply reaches onWebRequestResponse.
        displayProgressBar(false);
        getWebRequestHelper().submitAssignment(requestModel, this);
    }


    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Progress is dismissed before any check so it never stays on screen. An unauthorised
        // reply is handled by the application and returns here before the base class or the
        // handlers below see it.
        dismissProgressBar();
        MyApplication application = MyApplication.getInstance();
        if (application.checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);
        int webRequestId = webRequest.getWebRequestId();
        switch (webRequestId) {
            // subject list
            case 24: {
                handleSubjectResponse(webRequest);
                break;
            }
            // assignment submission
            case 25: {
                handleResponse(webRequest);
                break;
            }
        }

    }

    /**
     * Clears the old subjects first, so after an error or an unreadable reply the list stays empty
     * rather than stale.
     */
    private void handleSubjectResponse(final WebRequest webRequest) {

        subjectList.clear();
        SubjectResponseModel responsePojo = webRequest.getResponsePojo(SubjectResponseModel.class);
        if (responsePojo != null) {
            if (!responsePojo.isError()) {
                List<SubjectModel> sModelList = responsePojo.getData();
                if (sModelList != null) {
                    subjectList.addAll(sModelList);
                    DiaryModel diaryModel = getDiaryModel();
                    if (diaryModel != null) {
                        SubjectModel subjectModel1 = new SubjectModel();
                        subjectModel1.setId(diaryModel.getSubjectID());
                        subjectModel1.setName(diaryModel.getSubject());
                        // indexOf uses SubjectModel's equals, so whether this probe built from the
                        // diary's id and name matches depends on how that class defines equality;
                        // when no match is found the subject stays unselected.
                        int index = subjectList.indexOf(subjectModel1);
                        if (index > -1) {
                            SubjectModel subjectModel = subjectList.get(index);
                            tv_subject_name.setTag(subjectModel);
                            tv_subject_name.setText(subjectModel.getName());
                        }
                    }
                }
            } else {
                String message = responsePojo.getMessage();
                if (isValidString(message)) {
                    showErrorMsg(message);
                }
            }
        }
    }

    /**
     * On success, clears every field and tag so the form has to be filled again before another
     * submit passes validation; on a server error only its message is shown; an unreadable reply
     * changes nothing.
     */
    @SuppressLint("SetTextI18n")
    private void handleResponse(final WebRequest webRequest) {

        AppBaseResponseModel responsePojo = webRequest.getResponsePojo(AppBaseResponseModel.class);
        if (responsePojo != null) {
            if (!responsePojo.isError()) {
                String message = responsePojo.getMessage();
                if (isValidString(message)) {
                    showCustomToast(message);
                }
                tv_remark.setText("");
                tv_date.setText("");
                tv_date.setTag(null);
                tv_subject_name.setText("");
                tv_subject_name.setTag(null);
                tv_upload_attachment.setText("");
                iv_pick_image.setTag(null);

                // The shared list is emptied so new picks start from zero and the limit check
                // counts again, and the adapter gets a separate empty list to show.
                list.clear();
                List<File> fileList = new ArrayList<>();
                if (adapter != null) {
                    adapter.updateData(fileList);
                }


            } else {
                String message = responsePojo.getMessage();
                if (isValidString(message)) {
                    showErrorMsg(message);
                }

            }
        }
    }
}
