/*
 * Shows a diary entry to a parent as a read-only form, reusing the assignment-submit layout with
 * its upload and submit controls hidden. The diary arrives as JSON in the "DATA" extra. Date,
 * remark and reason are filled from it, then the subject list is requested. When that list
 * arrives, the diary's subject is selected if it is found, and that triggers a request for the
 * submitted assignment. The reply fills the remark, reason and attachment list. The Calendar tag
 * on tv_date and the SubjectModel tag on tv_subject_name hold the current choices. Changing either
 * through its picker fetches the assignment again. Tapping an attachment opens a local copy or
 * starts a download.
 */
package com.app.ui.main.parent.assignment_view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.model.AttachmentModel;
import com.app.model.DiaryModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.SubjectModel;
import com.app.model.SubmittedAssignmentModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.HomeworkDropRequestModel;
import com.app.model.webrequestmodel.SubjectResponseModel;
import com.app.model.webrequestmodel.SubmittedAssignmentRequestModel;
import com.app.model.webresponsemodel.SubmittedAssignmentResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.SubjectSelectionDialog;
import com.app.ui.dialogs.selection.DataDialog;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.assignment_view.adapter.ViewAttachmentAdapter;
import com.base.BaseFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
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

public class ViewAssignmentActivity extends ParentBaseActivity {

    CardView cv_date;
    TextView tv_date;

    CardView cv_subject_name;
    TextView tv_subject_name;
    EditText tv_remark;
    EditText tv_reason;

    RelativeLayout rl_attachment;
    CardView cv_upload_attachment;
    TextView tv_upload_attachment;
    ImageView iv_pick_image;
    RecyclerView recycler_view;
    ViewAttachmentAdapter adapter;

    TextView tv_submit;
    /**
     * Filled only by handleSubjectResponse. The selection dialog reads it, and the position it
     * returns is used to index this same list.
     */
    List<SubjectModel> subjectList = new ArrayList<>();
    private FloatingActionButton iv_add_dialog;

    public ViewAssignmentActivity() {
        super();
    }

    @Override
    public int getLayoutResourceId() {
        // The shared layout still holds the upload and submit views; initializeComponent hides
        // them.
        return R.layout.activity_submit_assignment;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return -1;
    }

    /**
     * Reads the diary passed as a JSON string in the intent extras.
     */
    public DiaryModel getDiaryModel() {
        // Returns null when there are no extras or "DATA" is not a valid string. The JSON is
        // parsed again on each call, and both setUpData and handleSubjectResponse call this.
        DiaryModel model = null;

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return model;
        }

        //use Gson to de serialize string json to object
        String dataJson = extras.getString("DATA");
        if (isValidString(dataJson)) {
            Gson gson = new Gson();
            model = gson.fromJson(dataJson, DiaryModel.class);
        }
        return model;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();


        cv_date = (CardView) findViewById(R.id.cv_date);
        tv_date = (TextView) findViewById(R.id.tv_date);

        cv_subject_name = (CardView) findViewById(R.id.cv_subject_name);
        tv_subject_name = (TextView) findViewById(R.id.tv_subject_name);

        tv_remark = (EditText) findViewById(R.id.tv_remark);
        tv_reason = (EditText) findViewById(R.id.tv_reason);

        rl_attachment = (RelativeLayout) findViewById(R.id.rl_attachment);
        cv_upload_attachment = (CardView) findViewById(R.id.cv_upload_attachment);
        tv_upload_attachment = (TextView) findViewById(R.id.tv_upload_attachment);
        iv_pick_image = (ImageView) findViewById(R.id.iv_pick_image);

        tv_submit = (TextView) findViewById(R.id.tv_submit);

        iv_add_dialog = (FloatingActionButton) findViewById(R.id.iv_add_dialog);
        // The button is hidden and onClick has no case for its id, so a click reaches only
        // super.onClick.
        updateViewVisibility(iv_add_dialog, View.GONE);
        iv_add_dialog.setOnClickListener(this);

        //make following views read-only
        tv_remark.setFocusableInTouchMode(false);
        tv_remark.setFocusable(false);
        tv_remark.setCursorVisible(false);

        // Same read-only setup for the reason field, so both fields only display server text.
        tv_reason.setFocusableInTouchMode(false);
        tv_reason.setFocusable(false);
        tv_reason.setCursorVisible(false);

        // Hides the attachment-picking and submit parts of the shared layout.
        updateViewVisibility(rl_attachment, View.GONE);
        updateViewVisibility(cv_upload_attachment, View.GONE);
        updateViewVisibility(tv_submit, View.GONE);

        cv_date.setOnClickListener(this);
        cv_subject_name.setOnClickListener(this);

        // setUpData runs first so tv_date already carries its Calendar tag when a subjects reply
        // leads to getSubmittedAssignmentDiary. Without that tag, the request stops with "Please
        // select date.".
        setUpData();
        getSubjects();
        initRecyclerView();
    }

    private void initRecyclerView() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        // The adapter is created after getSubjects is called, so handleResponse checks it for null
        // before use.
        adapter = new ViewAttachmentAdapter();
        recycler_view.setAdapter(adapter);
        //..set item click listener on recycler view
        ItemClickSupport.addTo(recycler_view)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView parent, final int position, View clickedView) {
                        // A null item ends the click handling with no action.
                        AttachmentModel item = adapter.getItem(position);
                        if (item == null) {
                            return;
                        }

                        final int clickedViewId = clickedView.getId();
                        // Only taps on the row's download area are handled; other views in the row
                        // are ignored.
                        if (clickedViewId == R.id.ll_download) {
                            // The link must pass both URLUtil.isValidUrl and the WEB_URL pattern;
                            // otherwise the tap does nothing.
                            if (URLUtil.isValidUrl(item.getLink()) && Patterns.WEB_URL.matcher(item.getLink())
                                    .matches()) {
                                // If isFileExists reports a local copy, the file is opened with a
                                // viewing app; otherwise downloadFile is called with the same
                                // link.
                                boolean isFileExists = isFileExists(item.getLink());
                                if (isFileExists) {
                                    //open file
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);

                                    // getFilePath returns a Uri, since setDataAndType below takes
                                    // it; only its path is used here, to read the file name.
                                    String path = getFilePath(item.getLink()).getPath();
                                    if (path == null) {
                                        return;
                                    }

                                    File f = new File(path);
                                    // The extension starts after the last dot, so "report.final.pdf"
                                    // gives "pdf".
                                    String extension = f.getName().substring(f.getName().lastIndexOf(".") + 1);
                                    // For an extension MimeTypeMap does not know, this is null and
                                    // the intent carries no type.
                                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

                                    // Lets the receiving app read the file behind the Uri.
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                    intent.setDataAndType(getFilePath(item.getLink()), mimeType);
                                    try {
                                        // When no installed app can handle the intent, an error
                                        // message is shown instead of letting the exception
                                        // escape.
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        showErrorMsg("No app found to open this file");
                                    }
                                } else {
                                    //download file
                                    downloadFile(item.getLink());
                                }
                            }

                        }
                    }
                });

    }

    /**
     * The diary date is parsed, shown as dd-MMM-yyyy and stored as a Calendar tag for later
     * requests. Remark and reason are set even when the date is missing.
     */
    private void setUpData() {
        DiaryModel diaryModel = getDiaryModel();
        if (diaryModel == null) {
            return;
        }
        String date = diaryModel.getDate();
        if (isValidString(diaryModel.getDate())) {
            Calendar calendar = parseDateToCalendar(date);
            String dateString = new SimpleDateFormat("dd-MMM-yyyy").format(calendar.getTime());
            tv_date.setTag(calendar);
            tv_date.setText(dateString);
        }
        tv_remark.setText(diaryModel.getRemarks());
        tv_reason.setText(diaryModel.getReason());


    }

    /**
     * Parses text in the form dd-MMM-yyyy hh:mm a with English month names and a 12-hour clock. If
     * parsing fails, it returns a Calendar still set to the current date and time.
     */
    public Calendar parseDateToCalendar(String dateStr) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.ENGLISH);
        Calendar localCalendar = Calendar.getInstance();
        try {
            Date date = formatter.parse(dateStr);
            localCalendar.setTime(date);
            return localCalendar;
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return localCalendar;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        final int id = view.getId();
        // The date card opens the date picker and the subject card opens the subject dialog. Both
        // paths end by requesting the assignment again.
        switch (id) {
            case R.id.cv_date:
                showDatePickerDialog(tv_date);
                break;

            case R.id.cv_subject_name:
                addSubjectSelectionDialog();
                break;

        }
    }

    public void addSubjectSelectionDialog() {
        final SubjectSelectionDialog dialog = new SubjectSelectionDialog();
        // The dialog shows the subjects as last loaded; it is empty until the first subjects
        // reply.
        dialog.setDataList(subjectList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                SubjectModel model = subjectList.get(position);
                // If the entry is null, the earlier tag and text stay, and the request below still
                // runs with them.
                if (model != null) {
                    tv_subject_name.setText(model.getName());
                    tv_subject_name.setTag(model);
                }
                dialog.dismiss();
                getSubmittedAssignmentDiary();
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    @Override
    public void onStudentChange(StudentModel model) {
        super.onStudentChange(model);
        // The subject list depends on the default student, so it is reloaded after a student
        // switch.
        getSubjects();
    }

    @Override
    public void onClickSession(SessionModel model) {
        super.onClickSession(model);
        getDashBoardData();
        // A session change reloads both the dashboard data and the subjects for the new session.
        getSubjects();
    }

    public void getSubjects() {
        //..get current user logged in app
        UserModel userModel = getUserModel();
        // With no logged-in user, no request is sent and the progress bar is not shown.
        if (userModel == null) {
            return;
        }

        //..make request model class and set required data
        HomeworkDropRequestModel homeworkDropRequestModel = new HomeworkDropRequestModel();
        homeworkDropRequestModel.InstituteId = userModel.getDefaultInstituteId();
        homeworkDropRequestModel.BranchId = userModel.getDefaultBranchId();
        homeworkDropRequestModel.StudentId = userModel.getDefaultStudentId();
        homeworkDropRequestModel.SessionId = userModel.getDefaultSessionId();

        //..show progress bar before making webrequest
        displayProgressBar(false);
        // The reply comes back through onWebRequestResponse because this activity is passed as the
        // callback.
        getWebRequestHelper().getSubjects(homeworkDropRequestModel, this);
    }

    public void getSubmittedAssignmentDiary() {
        //..get current user logged in app
        UserModel userModel = getUserModel();
        if (userModel == null) {
            return;
        }

        // The date is checked before the subject, so when both are missing only the date message
        // appears.
        Object tag = tv_date.getTag();
        if (tag == null) {
            showErrorMsg("Please select date.");
            return;
        }

        tag = tv_subject_name.getTag();
        if (tag == null) {
            showErrorMsg("Please select subject.");
            return;
        }

        // In this class these tags are only ever set to a Calendar and a SubjectModel, which these
        // casts rely on.
        Calendar localCalendar = (Calendar) tv_date.getTag();
        SubjectModel subjectModel = (SubjectModel) tv_subject_name.getTag();

        //..make request model class and set required data
        SubmittedAssignmentRequestModel requestModel = new SubmittedAssignmentRequestModel();
        // The server date is always yyyy-MM-dd with Locale.US, whatever format the field shows.
        requestModel.WorkDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(localCalendar.getTime());
        requestModel.InstituteId = userModel.getDefaultInstituteId();
        requestModel.BranchId = userModel.getDefaultBranchId();
        requestModel.StudentId = userModel.getDefaultStudentId();
        requestModel.SessionId = userModel.getDefaultSessionId();
        requestModel.SubjectId = subjectModel.getId();

        //..show progress bar before making webrequest
        displayProgressBar(false);
        getWebRequestHelper().getSubmittedAssignmentDiary(requestModel, this);
    }


    private void showDatePickerDialog(final TextView textView) {
        DatePickerUtil.showDatePicker(this, textView, false, new DatePickerUtil.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar localCalendar) {
                Date tDate = localCalendar.getTime();
                // The picked date is shown as dd-MM-yyyy, while setUpData shows dd-MMM-yyyy;
                // requests read only the Calendar tag.
                String dateText = new SimpleDateFormat("dd-MM-yyyy").format(tDate);
                textView.setTag(localCalendar);
                textView.setText(dateText);

                getSubmittedAssignmentDiary();
            }
        });
    }


    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar is dismissed before checkUnAuthCode, so it also closes when that check
        // consumes the reply.
        dismissProgressBar();
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);

        final int webReqID = webRequest.getWebRequestId();
        // Replies are routed by request id, following the labels on each case. Any other id is
        // handled only by the superclass.
        switch (webReqID) {
            // subjects
            case 24:
                handleSubjectResponse(webRequest);
                break;

            // submitted assignment diary
            case 30:
                handleResponse(webRequest);
                break;
        }
    }

    private void handleSubjectResponse(WebRequest webRequest) {
        // Clearing first means an error reply or a null data list leaves no subjects to choose.
        subjectList.clear();

        SubjectResponseModel responseModel = (SubjectResponseModel) webRequest.getResponsePojo(SubjectResponseModel.class);
        if (responseModel != null) {
            if (!responseModel.isError()) {
                //..get data from response class object
                List<SubjectModel> data = responseModel.getData();
                if (data != null) {
                    subjectList.addAll(data);

                    DiaryModel diaryModel = getDiaryModel();
                    if (diaryModel == null) {
                        return;
                    }

                    // A probe subject is built from the diary's subject id and name. List.indexOf
                    // matches it through SubjectModel.equals, so what counts as a match depends on
                    // that class.
                    SubjectModel model = new SubjectModel();
                    model.setId(diaryModel.getSubjectID());
                    model.setName(diaryModel.getSubject());

                    int indexOf = subjectList.indexOf(model);
                    if (indexOf > -1) {
                        // On a match, the server's own instance is stored as the tag and its name
                        // is shown. Then the assignment is requested for it.
                        model = subjectList.get(indexOf);
                        tv_subject_name.setTag(model);
                        tv_subject_name.setText(model.getName());

                        getSubmittedAssignmentDiary();
                    }
                }
            } else {
                // A server error shows its message only when it is a valid string; the subject
                // list stays empty.
                String message = responseModel.getMessage();
                if (isValidString(message)) {
                    showErrorMsg(message);
                }
            }
        }

    }

    private void handleResponse(WebRequest webRequest) {
        // A null reply leaves the fields and attachments as they were.
        SubmittedAssignmentResponseModel responseModel = (SubmittedAssignmentResponseModel) webRequest.getResponsePojo(SubmittedAssignmentResponseModel.class);
        if (responseModel != null) {
            if (!responseModel.isError()) {
                SubmittedAssignmentModel data = responseModel.getData();
                if (data != null) {
                    // Homework text takes priority; remarks are shown only when that text is not a
                    // valid string.
                    if (isValidString(data.getHwtext())) {
                        tv_remark.setText(data.getHwtext());
                    } else {
                        tv_remark.setText(data.getRemarks());
                    }

                    tv_reason.setText(data.getReason());

                    // The attachment list is passed on as the server sent it, whether or not it is
                    // null.
                    List<AttachmentModel> attachmentList = data.getAttachment();
                    if (adapter != null) {
                        adapter.updateData(attachmentList);
                    }
                } else {
                    // With no data, the remark and attachments are cleared, but the reason keeps
                    // its previous text.
                    tv_remark.setText("");
                    if (adapter != null) {
                        adapter.updateData(new ArrayList<AttachmentModel>());
                    }
                }
            } else {
                // An error reply clears the remark and attachments the same way as the no-data
                // case, then shows the server message if it is valid.
                tv_remark.setText("");
                if (adapter != null) {
                    adapter.updateData(new ArrayList<AttachmentModel>());
                }

                String message = responseModel.getMessage();
                if (isValidString(message)) {
                    showErrorMsg(message);
                }
            }
        }

    }


}
