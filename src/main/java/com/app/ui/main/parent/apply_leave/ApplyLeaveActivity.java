/*
 * Runs the leave application form: the user picks from and to dates, types a reason and may attach
 * one document, then submits. Chosen dates are kept as Calendar objects in the date TextViews'
 * tags and the attachment path in keyed tags on iv_pick_image. submit reads those tags, validates
 * them, builds a StudentApplyLeaveRequestModel with the user's default institute, branch, student
 * and session ids, and sends it through the web request helper. The response reaches
 * onWebRequestResponse, which clears the progress bar and, on success, empties every field and tag
 * so the form starts over.
 */
package com.app.ui.main.parent.apply_leave;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.R;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.StudentApplyLeaveRequestModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.uitilites.chat.media.FileUtils;
import com.base.BaseFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.imagePicker.ImagePicker2Dialog;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.DatePickerUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ApplyLeaveActivity extends ParentBaseActivity {

    CardView cv_from_date;
    TextView tv_from_date;
    CardView cv_to_date;
    TextView tv_to_date;
    EditText tv_reason_for_leave;
    RelativeLayout rl_attachment;
    CardView cv_upload_attachment;
    TextView tv_upload_attachment;
    ImageView iv_pick_image;
    TextView tv_submit;

    /**
     * Hidden at startup; its clicks reach only the base onClick, since the switch below has no
     * case for it.
     */
    private FloatingActionButton iv_add_dialog;

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        cv_from_date = findViewById(R.id.cv_from_date);
        tv_from_date = findViewById(R.id.tv_from_date);
        cv_to_date = findViewById(R.id.cv_to_date);
        tv_to_date = findViewById(R.id.tv_to_date);
        tv_reason_for_leave = findViewById(R.id.tv_reason_for_leave);
        rl_attachment = findViewById(R.id.rl_attachment);
        cv_upload_attachment = findViewById(R.id.cv_upload_attachment);
        tv_upload_attachment = findViewById(R.id.tv_upload_attachment);
        iv_pick_image = findViewById(R.id.iv_pick_image);
        tv_submit = findViewById(R.id.tv_submit);

        iv_add_dialog = findViewById(R.id.iv_add_dialog);
        iv_add_dialog.setOnClickListener(this);
        updateViewVisibility(iv_add_dialog,View.GONE);

        // The attachment row starts hidden; it still gets this activity as listener, but onClick
        // has no case of its own for it.
        updateViewVisibility(rl_attachment,View.GONE);

        cv_from_date.setOnClickListener(this);
        cv_to_date.setOnClickListener(this);
        rl_attachment.setOnClickListener(this);
        iv_pick_image.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Base handling runs first for every click, then the switch acts on the date cards, the
        // picker icon and submit.
        super.onClick(v);
        switch (v.getId()){
            case R.id.cv_from_date:
                showDatePickerDialog(tv_from_date);
                break;

            case R.id.cv_to_date:
                showDatePickerDialog(tv_to_date);
                break;

            case R.id.iv_pick_image:
                browseDocuments();
                break;

            case R.id.tv_submit:
                submit();
                break;
        }
    }

    @Override
    public void onStudentChange(StudentModel model) {
        super.onStudentChange(model);

    }

    @Override
    public void onClickSession(SessionModel model) {
        super.onClickSession(model);

        // Reloads dashboard data after the base session handler has run.
        getDashBoardData();
    }

    /**
     * The picked Calendar is stored as the view's tag for submit to read, while the text shows a
     * two-digit day, a short month name in the default locale and a four-digit year. submit
     * formats the tag, not this text.
     */
    private void showDatePickerDialog(TextView textView){
        DatePickerUtil.showDatePicker(this, textView, true, new DatePickerUtil.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendarSelected) {
                Date date = calendarSelected.getTime();
                String convertddMMyyyyToddMMMyyyy = new SimpleDateFormat("dd-MMM-yyyy").format(date);
                textView.setTag(calendarSelected);
                textView.setText(convertddMMyyyyToddMMMyyyy);
            }
        });
    }


    /**
     * Only the first returned file is used; its name and path go into the same three keyed tags
     * that onActivityResult sets, then the dialog closes.
     */
    private void showImagePickerDialog() {
        final ImagePicker2Dialog imagePicker2Dialog = ImagePicker2Dialog.getNewInstance(false);
        imagePicker2Dialog.setProfilePicDialogListner(new ImagePicker2Dialog.ProfilePicDialogListner() {

            @Override
            public void onProfilePicSelected(List<File> file) {
                if (file != null && file.size() > 0) {
                    File file1 = file.get(0);

                    tv_upload_attachment.setText(file1.getName());
                    iv_pick_image.setTag(R.id.image_name_tag,file1.getName());
                    iv_pick_image.setTag(R.id.image_path_tag,file1.getPath());
                    iv_pick_image.setTag(R.id.image_path_thumb_tag,file1.getPath());

                } else {
                    for (int i = 0; i < file.size(); i++) {
                        File file1 = file.get(i);
                        printLog("File Path  ", file1.getPath());
                    }
                }

                imagePicker2Dialog.dismiss();
            }

            @Override
            public void onProfilePicRemoved() {



            }
        });


        imagePicker2Dialog.showDialog(this, getFm());

    }

    public void browseDocuments() {
        try {

            String[] mimetypes =
                    {"image/*",
                            "application/msword",
                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                            "application/vnd.ms-powerpoint",
                            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                            "application/vnd.ms-excel",
                            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                            "application/pdf",
                            "audio/*",
                            "video/*"
                            };

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);

                // Request code 1033 is the one onActivityResult checks for.
                startActivityForResult(Intent.createChooser(intent, "ChooseFile"), 1033);


        } catch (ActivityNotFoundException e) {

            e.printStackTrace();
            printLog("Error", e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code, or a cancelled pick, are ignored.
        if (resultCode == RESULT_OK && requestCode == 1033) {

            Uri uri = data.getData();

            try {

                String file_path = FileUtils.getPath(this, uri);
                String mimeType = FileUtils.getMimeType(this, uri);

                printLog("file_path", mimeType + "\n" + file_path);

                // A file whose filesize_in_megaBytes value is above 10 ends here with a toast
                // before any tag changes, so an earlier attachment stays selected; 12.5 is
                // rejected, 9.8 passes.
                if (isValidString(file_path)) {
                    File myFile = new File(file_path);
                    double fileSize = filesize_in_megaBytes(myFile);
                    printLog("File Size", "" + fileSize);
                    if (fileSize > 10) {
                        showCustomToast("Sorry can't upload file size is large 10 mb");
                        return;
                    }

                }

                // Only a resolvable path updates the label and tags; otherwise the earlier choice
                // is kept.
                if (isValidString(file_path)) {

                   File file = new File(file_path);


                            tv_upload_attachment.setText(file.getName());
                            iv_pick_image.setTag(R.id.image_name_tag,file.getName());
                            iv_pick_image.setTag(R.id.image_path_tag,file.getPath());
                            iv_pick_image.setTag(R.id.image_path_thumb_tag,file.getPath());
                }
            } catch (Exception e) {

                // Any exception from resolving the path, mime type or size ends in this toast.
                Toast.makeText(this, "Unable to process,try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks run in a fixed order (from date, to date, then reason), and the first missing one
     * shows its message and stops. Dates come from the Calendar tags and are formatted as
     * yyyy-MM-dd with Locale.US, so the request does not depend on the device locale.
     */
    private void submit() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String reason = tv_reason_for_leave.getText().toString().trim();
        Object cv_from_date = tv_from_date.getTag();
        if(cv_from_date==null){
            showErrorMsg("Please select from date.");
            return;
        }

        Object cv_to_date1 = tv_to_date.getTag();
        if(cv_to_date1==null){
            showErrorMsg("Please select to date.");
            return;
        }

        if(TextUtils.isEmpty(reason)){
            showErrorMsg("Please enter leave reason.");
            return;
        }

        Calendar sdate = (Calendar) cv_from_date;
        Calendar edate = (Calendar) cv_to_date1;

        // Non-null only after a file was picked; then the request gets the displayed file name as
        // Att1 and a File for that path as AttFile1.
        Object file_path = iv_pick_image.getTag(R.id.image_path_tag);
        UserModel userModel = getUserModel();
        // Without a user model the submit ends silently and no request is sent.
        if(userModel==null)return;

        StudentApplyLeaveRequestModel studentApplyLeaveRequestModel = new StudentApplyLeaveRequestModel();
        studentApplyLeaveRequestModel.FromDate = sdf.format(sdate.getTime());
        studentApplyLeaveRequestModel.ToDate = sdf.format(edate.getTime());
        studentApplyLeaveRequestModel.Reason = reason;
        if(file_path!=null) {
            studentApplyLeaveRequestModel.Att1 = tv_upload_attachment.getText().toString().trim();
            studentApplyLeaveRequestModel.AttFile1 = new File((String) file_path);
        }
        studentApplyLeaveRequestModel.InstituteId = userModel.getDefaultInstituteId();
        studentApplyLeaveRequestModel.BranchId = userModel.getDefaultBranchId();
        studentApplyLeaveRequestModel.StudentId = userModel.getDefaultStudentId();
        studentApplyLeaveRequestModel.SessionId = userModel.getDefaultSessionId();

        // The progress bar shown here is dismissed at the top of onWebRequestResponse.
        displayProgressBar(false);
        getWebRequestHelper().applyLeave(studentApplyLeaveRequestModel,this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Dismissed before the unauthorized check so the bar does not stay on screen when that
        // check ends the handling.
        dismissProgressBar();
        if(MyApplication.getInstance().checkUnAuthCode(webRequest))return;
        super.onWebRequestResponse(webRequest);

        switch (webRequest.getWebRequestId()) {
            // Only responses with web request id 13 go to handleResponse; any other id gets only
            // the base handling.
            case 13:
                handleResponse(webRequest);
                break;
        }
    }

    private void handleResponse(WebRequest webRequest) {
        // A null response object leaves the form untouched.
        AppBaseResponseModel responsePojo = webRequest.getResponsePojo(AppBaseResponseModel.class);
        if(responsePojo !=null){
            if(!responsePojo.isError()){
                String message = responsePojo.getMessage();
                if(isValidString(message)){
                    showCustomToast(message);
                }

                // Clearing the date tags matters: submit checks the tags, not the text, so the
                // next submit asks for dates again.
                tv_reason_for_leave.setText("");
                tv_from_date.setText("");
                tv_from_date.setTag(null);
                tv_to_date.setText("");
                tv_to_date.setTag(null);
                tv_upload_attachment.setText("");
                // The plain tag and the three keyed tags are separate slots on a View, so each is
                // cleared on its own; clearing image_path_tag keeps this attachment out of the
                // next request.
                iv_pick_image.setTag(null);
                iv_pick_image.setTag(R.id.image_name_tag,null);
                iv_pick_image.setTag(R.id.image_path_tag,null);
                iv_pick_image.setTag(R.id.image_path_thumb_tag,null);

            }else {
                // On an error response the form keeps its contents so the user can submit again.
                String message = responsePojo.getMessage();
                if(isValidString(message)){
                    showErrorMsg(message);
                }
            }
        }
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return -1;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_apply_leave;
    }
}
