/*
 * Lets a parent rate one teacher for one subject. The subject and the teacher arrive as JSON
 * extras under DATA and DATA1, and Gson parses them each time they are needed. On start the screen
 * shows the teacher's name and photo and asks for any saved review; that review's star count goes
 * into the rating bar, and the review is kept in reviewModel. Tapping submit sends the bar's value
 * with the saved review's ids where one exists, and a successful save closes the screen.
 */
package com.app.ui.main.parent.review;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.ReviewModel;
import com.app.model.ReviewTeacherModel;
import com.app.model.StudentModel;
import com.app.model.SubjectModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.ReviewRequestModel;
import com.app.model.webrequestmodel.SaveReviewRequestModel;
import com.app.model.webresponsemodel.ReviewResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;
import com.rest.WebServices;

public class ReviewActivity extends ParentBaseActivity {
    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_review;
    }

    private ImageView iv_image;
    private TextView tv_name, tv_submit;
    private RatingBar rv_Bar;
    /**
     * Review from the last load reply; null until then, or when the reply carries no data.
     * submitReview reads it to choose which ids to send.
     */
    private ReviewModel reviewModel;


    /**
     * Parses the DATA extra again on every call, so each caller gets its own object; returns null
     * when there are no extras or the string fails isValidString.
     */
    private SubjectModel getSubjectModel() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String data = extras.getString("DATA");
            if (isValidString(data)) {
                Gson gson = new Gson();

                return gson.fromJson(data, SubjectModel.class);
            }
        }
        return null;
    }

    /**
     * Works like getSubjectModel but reads the DATA1 extra, which holds the teacher.
     */
    private ReviewTeacherModel getReviewTeacherModel() {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String data = extras.getString("DATA1");
            if (isValidString(data)) {
                Gson gson = new Gson();

                return gson.fromJson(data, ReviewTeacherModel.class);
            }
        }
        return null;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        iv_image = findViewById(R.id.iv_image);
        tv_name = findViewById(R.id.tv_name);
        rv_Bar = findViewById(R.id.rv_Bar);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        // The saved-review request is sent before the teacher check below; it runs its own checks
        // for subject, user, student and teacher.
        getReviewData();
        ReviewTeacherModel reviewTeacherModel = getReviewTeacherModel();
        if (reviewTeacherModel == null) {
            return;
        }
        UserModel userModel = getUserModel();
        if (userModel == null) {
            return;
        }
        tv_name.setText(reviewTeacherModel.getName());
        // Stays empty when the teacher has no image name, and loadImage then receives an empty
        // URL.
        String empImageUrl = "";
        if (isValidString(reviewTeacherModel.getEmpImg())) {
            // Built as base URL, institute id, /EmployeeImages/ and file name: institute 7 and
            // file t.jpg give the base followed by 7/EmployeeImages/t.jpg.
            empImageUrl = WebServices.GetPaymentUrl() + userModel.getDefaultInstituteId()
                    + "/EmployeeImages/" + reviewTeacherModel.getEmpImg();
        }
        // No progress bar is passed for this image.
        loadImage(this, iv_image, null, empImageUrl, R.drawable.no_image);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                submitReview();
                break;
        }
    }

    private void submitReview() {

        // The float rating is cut to a whole number, so a value of 3.5 is sent as 3.
        int rating = (int) rv_Bar.getRating();
        SubjectModel subjectModel = getSubjectModel();
        // A missing subject, user, student or teacher ends the submit silently, with no request
        // and no message.
        if (subjectModel == null) {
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

        ReviewTeacherModel reviewTeacherModel = getReviewTeacherModel();
        if (reviewTeacherModel == null) {
            return;
        }
        SaveReviewRequestModel saveReviewRequestModel = new SaveReviewRequestModel();
        saveReviewRequestModel.InstituteId = userModel.getDefaultInstituteId();
        saveReviewRequestModel.BranchId = userModel.getDefaultBranchId();
        saveReviewRequestModel.StudentId = userModel.getDefaultStudentId();
        saveReviewRequestModel.SessionId = userModel.getDefaultSessionId();
        saveReviewRequestModel.ClassmasterId = studentModel.getClassId();;
        saveReviewRequestModel.SubjectId = subjectModel.getId();
        saveReviewRequestModel.EmpMasterId = reviewTeacherModel.getId();
        // Id is set only when a saved review was loaded; otherwise the field keeps its default
        // value.
        if (reviewModel != null){
            saveReviewRequestModel.Id = reviewModel.getId();
        }
        // With no loaded review, the signed-in user's id fills ModifyBy and CreateId.
        saveReviewRequestModel.ModifyBy = reviewModel != null ? reviewModel.getModifyBy() : userModel.getId();
        saveReviewRequestModel.CreateId = reviewModel != null ? reviewModel.getCreateId() : userModel.getId();
        // Sent as text: a rating of 4 becomes "4".
        saveReviewRequestModel.ReviewStar = String.valueOf(rating);

        displayProgressBar(false);
        getWebRequestHelper().saveReview(saveReviewRequestModel, this);
    }

    private void getReviewData() {

        SubjectModel subjectModel = getSubjectModel();
        if (subjectModel == null) {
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

        ReviewTeacherModel reviewTeacherModel = getReviewTeacherModel();
        if (reviewTeacherModel == null) {
            return;
        }

        ReviewRequestModel reviewRequestModel = new ReviewRequestModel();
        reviewRequestModel.InstituteId = userModel.getDefaultInstituteId();
        reviewRequestModel.BranchId = userModel.getDefaultBranchId();
        reviewRequestModel.StudentId = userModel.getDefaultStudentId();
        reviewRequestModel.SessionId = userModel.getDefaultSessionId();
        reviewRequestModel.ClassId = studentModel.getClassId();
        reviewRequestModel.SubjectId = subjectModel.getId();
        reviewRequestModel.TeacherId = reviewTeacherModel.getId();
        displayProgressBar(false);
        getWebRequestHelper().getReviewData(reviewRequestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Closed before the auth check so the progress bar never stays up after a reply.
        dismissProgressBar();
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }

        super.onWebRequestResponse(webRequest);
        int webRequestId = webRequest.getWebRequestId();
        switch (webRequestId) {
            // Tag 45 goes to the handler that resets the bar and closes the screen; tag 44 goes to
            // the one that loads a saved review.
            case 45:
                handleReviewResponse(webRequest);
                break;
            case 44:
                handleResponse(webRequest);
                break;
        }
    }

    /**
     * On success the bar is reset to zero, any message is shown as a toast and onBackPressed
     * leaves the screen; on error only the message is shown and the screen stays open.
     */
    private void handleReviewResponse(WebRequest webRequest) {
        AppBaseResponseModel responsePojo = webRequest.getResponsePojo(AppBaseResponseModel.class);

        if (responsePojo != null) {
            if (!responsePojo.isError()) {
                rv_Bar.setRating(0F);
                String message = responsePojo.getMessage();
                if (isValidString(message)) {
                    showCustomToast(message);
                }
                onBackPressed();
            } else {
                String message = responsePojo.getMessage();
                if (isValidString(message)) {
                    showErrorMsg(message);
                }
            }
        }
    }

    private void handleResponse(WebRequest webRequest) {

        ReviewResponseModel responsePojo = webRequest.getResponsePojo(ReviewResponseModel.class);

        if (responsePojo != null) {
            if (!responsePojo.isError()) {
                // Stored even when null, and in that case submitReview sends no Id.
                reviewModel = responsePojo.getData();
                setUpData(reviewModel);
            } else {
                String message = responsePojo.getMessage();
                if (isValidString(message)) {
                    showErrorMsg(message);
                }
            }
        }

    }
    /**
     * A null review leaves the bar at whatever value it already had.
     */
    private void setUpData(ReviewModel reviewModel) {
        if (reviewModel == null){
            return;
        }
        rv_Bar.setRating(reviewModel.getReviewStar());
    }
}
