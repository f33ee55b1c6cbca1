/*
 * Shows a student's profile to a parent: the father's and mother's contact details and photos, and
 * the student's school record. initializeComponent binds every view, hides the add icon and sends
 * the first profile request, built from the user model's default institute, branch, student and
 * session ids. The reply comes back through onWebRequestResponse, which passes a reply tagged 11
 * to handleResponse, and setDetail then fills the views. Changing the student or the session sends
 * the same request again, so the screen is refilled from the user model's defaults at that moment.
 */
package com.app.ui.main.parent.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.R;
import com.app.model.ParentInfoModel;
import com.app.model.SessionModel;
import com.app.model.StudentInfoModel;
import com.app.model.StudentModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webresponsemodel.StudentProfileResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.base.BaseFragment;
import com.obvavo.retrofitwrapper.WebRequest;

public class ProfileActivity extends ParentBaseActivity {
    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_profile;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        // Returns -1 rather than a view id for any fragment passed in.
        return -1;
    }

    /**
     * View references filled by initializeComponent; setDetail writes into them once a profile
     * reply arrives.
     */
    ImageView iv_father_image, iv_mother_image,iv_add;
    ProgressBar pb_father_image, pb_mother_image;

    TextView tv_father_name, tv_father_mobile_no, tv_father_email;

    TextView tv_mother_name, tv_mother_mobile_no, tv_mother_email;

    TextView tv_sr_no, tv_roll_no, tv_enrollment_no, tv_doa, tv_class_section, tv_gender, tv_dob;
    TextView tv_student_mobile_no, tv_blood_group, tv_aadhar_no, tv_house, tv_address;

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        iv_father_image = findViewById(R.id.iv_father_image);
        pb_father_image = findViewById(R.id.pb_father_image);
        tv_father_name = findViewById(R.id.tv_father_name);
        tv_father_mobile_no = findViewById(R.id.tv_father_mobile_no);
        tv_father_email = findViewById(R.id.tv_father_email);

        iv_mother_image = findViewById(R.id.iv_mother_image);
        pb_mother_image = findViewById(R.id.pb_mother_image);
        tv_mother_name = findViewById(R.id.tv_mother_name);
        tv_mother_mobile_no = findViewById(R.id.tv_mother_mobile_no);
        tv_mother_email = findViewById(R.id.tv_mother_email);

        tv_sr_no = findViewById(R.id.tv_sr_no);
        tv_roll_no = findViewById(R.id.tv_roll_no);
        tv_enrollment_no = findViewById(R.id.tv_enrollment_no);
        tv_doa = findViewById(R.id.tv_doa);
        tv_class_section = findViewById(R.id.tv_class_section);
        tv_gender = findViewById(R.id.tv_gender);
        tv_dob = findViewById(R.id.tv_dob);
        tv_student_mobile_no = findViewById(R.id.tv_student_mobile_no);
        tv_blood_group = findViewById(R.id.tv_blood_group);
        tv_aadhar_no = findViewById(R.id.tv_aadhar_no);
        tv_house = findViewById(R.id.tv_house);
        tv_address = findViewById(R.id.tv_address);
        iv_add = findViewById(R.id.iv_add);
        // Hidden before the request goes out; nothing in this class shows it again.
        updateViewVisibility(iv_add, View.GONE);
        // Runs only after every view is bound, because the reply handler writes straight into
        // these fields.
        getStudentProfile();
    }

    /**
     * Each of the three sections is filled only when its part of the reply is non-null; a missing
     * section leaves its views as they were, which can include values from an earlier student or
     * session.
     */
    private void setDetail(StudentProfileResponseModel.DataBean dataBean) {
        ParentInfoModel fatherInfo = dataBean.getFatherInfo();
        if (fatherInfo != null) {
            // Hands the photo URL to loadImage together with this section's progress bar and the
            // no_image drawable.
            loadImage(this, iv_father_image, pb_father_image, fatherInfo.getPhoto(), R.drawable.no_image);
            tv_father_name.setText(fatherInfo.getName());
            tv_father_mobile_no.setText(fatherInfo.getMobileNo());
            tv_father_email.setText(fatherInfo.getEmail());
        }

        ParentInfoModel motherInfo = dataBean.getMotherInfo();
        if (motherInfo != null) {
            loadImage(this, iv_mother_image, pb_mother_image, motherInfo.getPhoto(), R.drawable.no_image);
            tv_mother_name.setText(motherInfo.getName());
            tv_mother_mobile_no.setText(motherInfo.getMobileNo());
            tv_mother_email.setText(motherInfo.getEmail());
        }

        StudentInfoModel studentInfo = dataBean.getStudentInfo();
        if (studentInfo != null) {
            tv_sr_no.setText(studentInfo.getSRNo());
            tv_roll_no.setText(studentInfo.getRollNo());
            tv_enrollment_no.setText(studentInfo.getEnrollmentNo());
            tv_doa.setText(studentInfo.getDOA());
            // Class and section are joined as class(section): class "5" and section "A" give
            // "5(A)"; a null part is printed as the text null by string concatenation.
            tv_class_section.setText(studentInfo.getClassX() + "(" + studentInfo.getSection() + ")");
            tv_gender.setText(studentInfo.getGender());
            tv_dob.setText(studentInfo.getDOB());
            tv_student_mobile_no.setText(studentInfo.getMobileNo());
            tv_blood_group.setText(studentInfo.getBloodGroup());
            tv_aadhar_no.setText(studentInfo.getAadharNo());
            tv_house.setText(studentInfo.getHouseName());
            tv_address.setText(studentInfo.getAddress());
        }
    }

    /**
     * After the base handling, the profile is requested again from the user model's current
     * defaults.
     */
    @Override
    public void onStudentChange(StudentModel studentModel) {
        super.onStudentChange(studentModel);
        getStudentProfile();
    }

    /**
     * Refreshes both the dashboard data and the profile after the base session handling; the two
     * requests go out one after the other.
     */
    @Override
    public void onClickSession(SessionModel sessionModel) {
        super.onClickSession(sessionModel);
        getDashBoardData();
        getStudentProfile();
    }

    /**
     * Does nothing when getUserModel returns null; otherwise the four default ids form the
     * request, and the progress bar stays up until onWebRequestResponse dismisses it.
     */
    private void getStudentProfile() {

        UserModel userModel = getUserModel();
        if (userModel == null) {
            return;
        }

        StudentDashBoardRequestModel studentDashBoardRequestModel = new StudentDashBoardRequestModel();
        studentDashBoardRequestModel.InstituteId = userModel.getDefaultInstituteId();
        studentDashBoardRequestModel.BranchId = userModel.getDefaultBranchId();
        studentDashBoardRequestModel.StudentId = userModel.getDefaultStudentId();
        studentDashBoardRequestModel.SessionId = userModel.getDefaultSessionId();

        displayProgressBar(false);
        getWebRequestHelper().getStudentProfile(studentDashBoardRequestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Dismissed first so the progress bar closes on every reply, including replies stopped by
        // the auth check below.
        dismissProgressBar();
        // When checkUnAuthCode returns true, the reply goes neither to the base class nor to the
        // profile handler.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }

        super.onWebRequestResponse(webRequest);
        int webRequestId = webRequest.getWebRequestId();
        switch (webRequestId) {
            // Only the reply tagged 11 is parsed as a profile; other ids get just the base
            // handling above.
            case 11:
                handleResponse(webRequest);
                break;
        }
    }

    /**
     * An error reply shows its message if it has one; a null body or null data changes nothing on
     * screen.
     */
    private void handleResponse(WebRequest webRequest) {

        StudentProfileResponseModel responsePojo = webRequest.getResponsePojo(StudentProfileResponseModel.class);

        if (responsePojo != null) {
            if (!responsePojo.isError()) {
                StudentProfileResponseModel.DataBean data = responsePojo.getData();
                if (data != null) {
                    setDetail(data);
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
