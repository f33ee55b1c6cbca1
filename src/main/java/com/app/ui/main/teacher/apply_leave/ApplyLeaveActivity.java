/*
 * Screen where a teacher applies for leave, keeping the form's state in view tags and a few
 * fields. On start it requests the leave terms, which open a web page when a terms link comes
 * back, and the list of leave types. Picking a type loads its day options, clears the form and
 * fetches the balance entry for that type. Picking both dates computes an inclusive day count,
 * checks it against the balance and asks the server to validate the range. Submit sends the
 * request only after a validation passed, and a successful reply resets the form.
 */
package com.app.ui.main.teacher.apply_leave;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.R;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.TeacherModel;
import com.app.model.teacher.EmpLeaveBalanceListModel;
import com.app.model.teacher.EmpLeaveBalanceModel;
import com.app.model.teacher.LeaveDropModel;
import com.app.model.teacher.LeaveTermsModel;
import com.app.model.teacher.NoOfDaysModel;
import com.app.model.teacher.webrequestmodel.ApplyLeaveRequestModel;
import com.app.model.teacher.webrequestmodel.LeaveBalanceRequestModel;
import com.app.model.teacher.webrequestmodel.LeaveDropRequestModel;
import com.app.model.teacher.webrequestmodel.LeaveTeamsRequestModel;
import com.app.model.teacher.webrequestmodel.LeaveValidateRequestModel;
import com.app.model.teacher.webresponsemodel.EmpLeaveBalanceResponseModel;
import com.app.model.teacher.webresponsemodel.LeaveDropResponseModel;
import com.app.model.teacher.webresponsemodel.LeaveTermsResponseModel;
import com.app.model.teacher.webresponsemodel.LeaveValidateResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.selection.DataDialog;
import com.app.ui.dialogs.teacher.LeaveTypeSelectionDialog;
import com.app.ui.dialogs.teacher.NoOfDaysSelectionDialog;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.webview.WebViewLeaveActivity;
import com.base.BaseFragment;
import com.imagePicker.ImagePicker2Dialog;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.DatePickerUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * View tags carry the form state: tv_leave_type holds a LeaveDropModel, tv_no_of_days a
 * LeaveValidateResponseModel, tv_from_date and tv_to_date a Calendar each, tv_leave_balance an
 * EmpLeaveBalanceListModel, and iv_pick_image keyed tags hold the picked file's name and path.
 */
public class ApplyLeaveActivity extends TeacherBaseActivity {
    CardView cv_leave_type;
    TextView tv_leave_type;
    LinearLayout ll_leave_remaining;
    TextView tv_leave_remaining;
    LinearLayout ll_leave_applied;
    TextView tv_leave_applied;
    LinearLayout ll_leave_balance;
    TextView tv_leave_balance;
    CardView cv_no_of_days;
    TextView tv_no_of_days;
    CardView cv_from_date;
    TextView tv_from_date;
    CardView cv_to_date;
    TextView tv_to_date;
    LinearLayoutCompat ll_one_day;
    TextView tv_full_day;
    TextView tv_first_half;
    TextView tv_second_half;
    EditText tv_reason_for_leave;
    LinearLayout ll_attachment;
    RelativeLayout rl_attachment;
    CardView cv_upload_attachment;
    TextView tv_upload_attachment;
    ImageView iv_pick_image;
    TextView tv_submit;

    /**
     * Leave types from the latest leave-type response; handleLeaveDropResponse clears the list
     * before filling it, so a failed response leaves it empty.
     */
    List<LeaveDropModel> list = new ArrayList<>();
    /**
     * Day options of the selected leave type, copied in when a type is picked and cleared whenever
     * leave types are reloaded.
     */
    List<NoOfDaysModel> noOfDays = new ArrayList<>();
    /**
     * Starts false; handleLeaveValidateResponse sets it true on a passing validation and false on
     * a rejection, and submit refuses to send while it is false.
     */
    boolean isValidate = false;

    @Override
    public void initializeComponent() {
        // The base setup runs first so the header and helpers it provides exist before this screen
        // uses them.
        super.initializeComponent();

        addHeaderFragment();

        cv_leave_type = findViewById(R.id.cv_leave_type);
        tv_leave_type = findViewById(R.id.tv_leave_type);
        ll_leave_remaining = findViewById(R.id.ll_leave_remaining);
        tv_leave_remaining = findViewById(R.id.tv_leave_remaining);
        ll_leave_applied = findViewById(R.id.ll_leave_applied);
        tv_leave_applied = findViewById(R.id.tv_leave_applied);

        ll_leave_balance = findViewById(R.id.ll_leave_balance);
        tv_leave_balance = findViewById(R.id.tv_leave_balance);

        cv_no_of_days = findViewById(R.id.cv_no_of_days);
        tv_no_of_days = findViewById(R.id.tv_no_of_days);

        cv_from_date = findViewById(R.id.cv_from_date);
        tv_from_date = findViewById(R.id.tv_from_date);

        cv_to_date = findViewById(R.id.cv_to_date);
        tv_to_date = findViewById(R.id.tv_to_date);

        ll_one_day = findViewById(R.id.ll_one_day);
        tv_full_day = findViewById(R.id.tv_full_day);
        tv_first_half = findViewById(R.id.tv_first_half);
        tv_second_half = findViewById(R.id.tv_second_half);

        tv_reason_for_leave = findViewById(R.id.tv_reason_for_leave);

        ll_attachment = findViewById(R.id.ll_attachment);
        rl_attachment = findViewById(R.id.rl_attachment);
        cv_upload_attachment = findViewById(R.id.cv_upload_attachment);
        tv_upload_attachment = findViewById(R.id.tv_upload_attachment);
        iv_pick_image = findViewById(R.id.iv_pick_image);

        tv_submit = findViewById(R.id.tv_submit);

        // The balance rows stay hidden until a balance response for the chosen type arrives, and
        // the one-day choice until a single-day range is picked.
        updateViewVisibility(ll_leave_remaining, View.GONE);
        updateViewVisibility(ll_leave_applied, View.GONE);


        updateViewVisibility(ll_leave_balance, View.GONE);
        updateViewVisibility(ll_attachment, View.GONE);

        updateViewVisibility(rl_attachment, View.GONE);
        updateViewVisibility(cv_upload_attachment, View.GONE);
        updateViewVisibility(ll_one_day, View.GONE);

        ll_leave_balance.setOnClickListener(this);
        cv_no_of_days.setOnClickListener(this);

        cv_leave_type.setOnClickListener(this);
        tv_full_day.setOnClickListener(this);
        tv_first_half.setOnClickListener(this);
        tv_second_half.setOnClickListener(this);
        cv_from_date.setOnClickListener(this);
        cv_to_date.setOnClickListener(this);
        rl_attachment.setOnClickListener(this);
        iv_pick_image.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        // Both requests go out together; their replies come back through onWebRequestResponse,
        // matched by request id rather than by arrival order.
        getLeaveTerms();
        getLeaveDrop();

        // Registering lets loggedInTeacherUpdate reload leave types when the teacher data changes;
        // onDestroy removes the listener again.
        getUserPrefs().addListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the base teardown so no teacher update reaches a screen that is
        // being destroyed.
        getUserPrefs().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel user) {
        // Teacher data changed, so leave types are requested again with the current default branch
        // id.
        getLeaveDrop();
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        // No fragment container is used on this screen, signalled by -1.
        return -1;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_apply_leave_teacher;
    }

    @Override
    public void onClick(View view) {
        // The clicked view's id selects the action; clicks on views with no case here do nothing.
        int id = view.getId();
        switch (id) {
            case R.id.tv_first_half:
            case R.id.tv_full_day:
            case R.id.tv_second_half:
                updateDays(view);
                break;
            case R.id.cv_no_of_days:
                addNoOfDaysSelectionDialog();
                break;
            case R.id.cv_leave_type:
                addLeaveTypeSelectionDialog();
                break;
            case R.id.cv_from_date:
                showDatePickerDialog(tv_from_date);
                break;
            case R.id.cv_to_date:
                showDatePickerDialog(tv_to_date);
                break;
            case R.id.iv_pick_image:
                showImagePickerDialog();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * Marks exactly one of the three half/full-day buttons as activated and writes the matching
     * day value through addNoOfDaysTag: full day passes 2, first half 0, second half 1.
     */
    private void updateDays(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_full_day:
                tv_full_day.setActivated(true);
                tv_first_half.setActivated(false);
                tv_second_half.setActivated(false);
                addNoOfDaysTag(2);
                break;
            case R.id.tv_first_half:
                tv_full_day.setActivated(false);
                tv_first_half.setActivated(true);
                tv_second_half.setActivated(false);
                addNoOfDaysTag(0);
                break;
            case R.id.tv_second_half:
                tv_full_day.setActivated(false);
                tv_first_half.setActivated(false);
                tv_second_half.setActivated(true);
                addNoOfDaysTag(1);
                break;
        }
    }

    /**
     * Clears the half/full-day choice and the days tag; used when the picked range spans more than
     * one day.
     */
    private void resetDays() {
        tv_full_day.setActivated(false);
        tv_first_half.setActivated(false);
        tv_second_half.setActivated(false);
        tv_no_of_days.setTag(null);
        tv_no_of_days.setText("");
    }

    /**
     * Builds a local days model for a one-day leave: first half stores -0.5, second half +0.5 and
     * full day 1.0, so the two halves differ only in sign. Any other position leaves the tag
     * unchanged.
     */
    private void addNoOfDaysTag(int position) {
        //0 first
        //1 second
        //2 full
        if (position == 0) {
            LeaveValidateResponseModel leaveValidateResponseModel = new LeaveValidateResponseModel();
            leaveValidateResponseModel.setNoOfDays(-0.5);
            leaveValidateResponseModel.setName("0.5 First Half");
            tv_no_of_days.setTag(leaveValidateResponseModel);
            tv_no_of_days.setText(leaveValidateResponseModel.getName());
        } else if (position == 1) {
            LeaveValidateResponseModel leaveValidateResponseModel = new LeaveValidateResponseModel();
            leaveValidateResponseModel.setNoOfDays(+0.5);
            leaveValidateResponseModel.setName("0.5 Second Half");
            tv_no_of_days.setTag(leaveValidateResponseModel);
            tv_no_of_days.setText(leaveValidateResponseModel.getName());
        } else if (position == 2) {
            LeaveValidateResponseModel leaveValidateResponseModel = new LeaveValidateResponseModel();
            leaveValidateResponseModel.setNoOfDays(+1.0);
            leaveValidateResponseModel.setName("1 Day");
            tv_no_of_days.setTag(leaveValidateResponseModel);
            tv_no_of_days.setText(leaveValidateResponseModel.getName());
        }
    }

    /**
     * Shows an error instead of a dialog while no leave types have been loaded.
     */
    private void addLeaveTypeSelectionDialog() {
        if (list != null && list.size() > 0) {
            LeaveTypeSelectionDialog dialog = new LeaveTypeSelectionDialog();
            dialog.setDataList(list);
            dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelectedListener(int position) {
                    dialog.dismiss();

                    // The chosen type becomes the tag that submit, the balance response and the
                    // date picker all read.
                    LeaveDropModel dropModel = list.get(position);
                    tv_leave_type.setTag(dropModel);
                    tv_leave_type.setText(dropModel.getName());
                    noOfDays.clear();
                    noOfDays.addAll(dropModel.getNoOffDays());


                    // Reason, dates and days belong to the previous type and its balance, so all
                    // are cleared before the new balance is fetched.
                    tv_reason_for_leave.setText("");

                    tv_from_date.setText("");
                    tv_from_date.setTag(null);

                    tv_to_date.setText("");
                    tv_to_date.setTag(null);

                    tv_full_day.setActivated(false);
                    tv_first_half.setActivated(false);
                    tv_second_half.setActivated(false);
                    tv_no_of_days.setTag(null);
                    tv_no_of_days.setText("");
                    updateViewVisibility(ll_one_day, View.GONE);

                    // The balance reply decides the remaining count used by the date checks and
                    // validation for this type.
                    getMyLeaveBalance();
                }
            });
            dialog.show(getFm(), dialog.getClass().getSimpleName());
        } else {
            showErrorMsg("Leave type not found.");
        }
    }

    /**
     * Shows an error instead of a dialog while the selected type has no day options.
     */
    private void addNoOfDaysSelectionDialog() {
        if (noOfDays != null && noOfDays.size() > 0) {
            NoOfDaysSelectionDialog dialog = new NoOfDaysSelectionDialog();
            dialog.setDataList(noOfDays);
            dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelectedListener(int position) {
                    dialog.dismiss();
                    NoOfDaysModel dropModel = noOfDays.get(position);
                    LeaveValidateResponseModel leaveValidateResponseModel = new LeaveValidateResponseModel();
                    // The option's id is read as a number, e.g. "2" becomes 2.0; a non-numeric id
                    // makes parseDouble throw NumberFormatException.
                    leaveValidateResponseModel.setNoOfDays(Double.parseDouble(dropModel.getId()));
                    leaveValidateResponseModel.setName(dropModel.getName());
                    tv_no_of_days.setTag(leaveValidateResponseModel);
                    tv_no_of_days.setText(leaveValidateResponseModel.getName());
                }
            });
            dialog.show(getFm(), dialog.getClass().getSimpleName());
        } else {
            showErrorMsg("No of days not found.");
        }
    }

    /**
     * Picking a date does nothing until a leave type is chosen; otherwise the Calendar is kept as
     * the view's tag and shown as day, short month name and year in the default locale.
     */
    private void showDatePickerDialog(final TextView textView) {
        DatePickerUtil.showDatePicker(this, textView, true, new DatePickerUtil.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                Object tag = tv_leave_type.getTag();
                if (tag == null) {
                    showErrorMsg("Please select leave type.");
                    return;
                }
                Date time = calendar.getTime();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                String date = simpleDateFormat.format(time);
                textView.setTag(calendar);
                textView.setText(date);

                Object startDateTag = tv_from_date.getTag();
                Object endDateTag = tv_to_date.getTag();

                // The range is checked only once both from and to dates hold a Calendar.
                if (startDateTag != null && endDateTag != null) {
                    Calendar startDate = (Calendar) startDateTag;
                    Calendar endDate = (Calendar) endDateTag;

                    // The difference runs from start to end, so a to-date before the from-date
                    // gives a negative count. Each date keeps the time of day it was picked, so
                    // the count is rounded to whole days, e.g. the same date gives 0 and
                    // consecutive dates give 1.
                    long diff = endDate.getTimeInMillis() - startDate.getTimeInMillis();
                    long days = Math.round(diff / (24d * 60 * 60 * 1000));

                    // The balance entry may still be missing if the balance reply has not arrived
                    // yet.
                    Object object =  tv_leave_balance.getTag();

                    // A to-date before the from-date clears only the date just picked and stops
                    // before validation.
                    if(days < 0){
                        textView.setTag(null);
                        textView.setText("");
                        showCustomToast("Please select valid date");
                        return;
                    }else{
                        // The count is made inclusive: 10th to 12th differs by 2 and gives 3 days;
                        // the same date gives 0 and becomes 1.
                        days += 1;
                        // A single day shows the half/full-day choice and defaults it to full day,
                        // which stores 1.0 as the days tag.
                        if(days == 1){
                            updateDays(tv_full_day);
                            updateViewVisibility(ll_one_day, View.VISIBLE);
                        }else{
                            // A longer range has no half-day choice, so that choice and the days
                            // tag are cleared.
                            resetDays();
                            updateViewVisibility(ll_one_day, View.GONE);
                        }
                        if(days > 1){
                            // With no balance entry a multi-day range sets no days tag here, and
                            // validation returns early for the same reason.
                            if(object != null){
                                EmpLeaveBalanceListModel model = (EmpLeaveBalanceListModel)object;
                                // The remaining text is parsed as a float, e.g. remaining "2" with
                                // a 3-day range and no negative balance allowed gives "Max 2 Days
                                // Leave Allowed" and clears the date just picked. Non-numeric text
                                // makes parseFloat throw.
                                if(days > Float.parseFloat(model.getRemainingText())){
                                    if(!model.isApplyNegative()){
                                        showCustomToast(String.format("Max %s Days Leave Allowed",model.getRemainingText()));
                                        textView.setTag(null);
                                        textView.setText("");
                                        return;
                                    }
                                }
                                // A provisional days model for the range, e.g. "3 Days", which the
                                // validate reply may later replace.
                                LeaveValidateResponseModel responseModel =new LeaveValidateResponseModel();
                                responseModel.setNoOfDays(Double.parseDouble(responseModel.getValidDecimalFormat(days)));
                                responseModel.setName(String.format("%s Days",days));

                                tv_no_of_days.setTag(responseModel);
                                tv_no_of_days.setText(responseModel.getName());
                            }

                        }

                    }


                    // Runs for every non-negative range, single days included, once the balance
                    // checks above have not rejected it.
                    validateLeaveRequest(startDate, endDate);
                }
            }
        });
    }

    /**
     * Keeps only the first picked file, storing its name and its path on iv_pick_image under keyed
     * tags; the path goes under both the path key and the thumbnail key.
     */
    private void showImagePickerDialog() {
        final ImagePicker2Dialog dialog = ImagePicker2Dialog.getNewInstance(false);
        dialog.setProfilePicDialogListner(new ImagePicker2Dialog.ProfilePicDialogListner() {
            @Override
            public void onProfilePicRemoved() {
            }

            @Override
            public void onProfilePicSelected(List<File> files) {
                if (files != null && files.size() > 0) {
                    File file = files.get(0);
                    tv_upload_attachment.setText(file.getName());
                    iv_pick_image.setTag(R.id.image_name_tag, file.getName());
                    iv_pick_image.setTag(R.id.image_path_tag, file.getPath());
                    iv_pick_image.setTag(R.id.image_path_thumb_tag, file.getPath());
                } else {
                    for (int i = 0; i < files.size(); i++) {
                        File file = files.get(i);
                        printLog("File Path  ", file.getPath() + "");
                    }
                }
                // The dialog is dismissed after either branch has run.
                dialog.dismiss();
            }
        });
        dialog.showDialog(this, getFm());
    }

    /**
     * Dates are sent as two-digit day, two-digit month and four-digit year separated by slashes,
     * in the US locale so the digits do not depend on the device language.
     */
    private void submit() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        // The reason is trimmed, so text made only of spaces counts as empty.
        String rgTag = tv_reason_for_leave.getText().toString().trim();

        // Fields are checked in order (type, days, from, to, reason), and the first missing one
        // shows its message and stops the submit.
        Object leaveTypeTag = tv_leave_type.getTag();
        if (leaveTypeTag == null) {
            showErrorMsg("Please select leave type.");
            return;
        }

        Object noOfDaysTag = tv_no_of_days.getTag();
        if (noOfDaysTag == null) {
            showErrorMsg("Please select no of days.");
            return;
        }


        Object fromDateTag = tv_from_date.getTag();
        if (fromDateTag == null) {
            showErrorMsg("Please select from date.");
            return;
        }

        Object toDateTag = tv_to_date.getTag();
        if (toDateTag == null) {
            showErrorMsg("Please select to date.");
            return;
        }


        if(TextUtils.isEmpty(rgTag)){
            showErrorMsg("Please enter leave reason.");
            return;
        }

        Calendar fromDate = (Calendar) fromDateTag;
        Calendar toDate = (Calendar) toDateTag;

        iv_pick_image.getTag(R.id.image_path_tag);
        // Even with every field filled, the request waits for a passing server validation of the
        // current range.
        if (!isValidate) {
            showCustomToast("Please enter valid date.");
            return;
        }

        TeacherModel userModel = getTeacherModel();
        // Without teacher data the submit silently does nothing.
        if (userModel == null) {
            return;
        }

        ApplyLeaveRequestModel webRequestModel = new ApplyLeaveRequestModel();
        webRequestModel.BranchId = userModel.getDefaultBranchId();

        LeaveDropModel leaveDropModel = (LeaveDropModel) leaveTypeTag;
        webRequestModel.LeaveType = leaveDropModel.getId();
        webRequestModel.StartDate = simpleDateFormat.format(fromDate.getTime());
        webRequestModel.EndDate = simpleDateFormat.format(toDate.getTime());
        LeaveValidateResponseModel leaveValidateResponseModel = (LeaveValidateResponseModel) noOfDaysTag;
        // The days text comes from whichever model is in the tag, either the locally built one or
        // the validate reply.
        webRequestModel.NoOfDays = leaveValidateResponseModel.getNoOfDaysText();
        webRequestModel.RequestDescription = rgTag;

        // The progress bar shown here is dismissed at the start of onWebRequestResponse.
        displayProgressBar(false);
        getWebRequestHelper().applyLeaveTeacher(webRequestModel, this);
    }

    /**
     * Requests the leave terms for the teacher's default branch and institute; a returned terms
     * link opens the web view.
     */
    private void getLeaveTerms() {
        TeacherModel userModel = getTeacherModel();
        if (userModel == null) {
            return;
        }
        LeaveTeamsRequestModel webRequestModel = new LeaveTeamsRequestModel();
        webRequestModel.BranchId = userModel.getDefaultBranchId();
        webRequestModel.InstituteId = userModel.getDefaultInstituteId();
        displayProgressBar(false);
        getWebRequestHelper().getLeaveTerms(webRequestModel, this);
    }

    /**
     * Requests the leave types for the teacher's default branch only.
     */
    private void getLeaveDrop() {
        TeacherModel userModel = getTeacherModel();
        if (userModel == null) {
            return;
        }

        LeaveDropRequestModel webRequestModel = new LeaveDropRequestModel();
        webRequestModel.BranchId = userModel.getDefaultBranchId();
        displayProgressBar(false);
        getWebRequestHelper().getLeaveDropTeacher(webRequestModel, this);
    }

    /**
     * Requests balances for the teacher's default branch, institute and session and the teacher's
     * own id; the reply is searched for the selected type.
     */
    private void getMyLeaveBalance() {
        TeacherModel userModel = getTeacherModel();
        if (userModel == null) {
            return;
        }

        LeaveBalanceRequestModel leaveBalanceRequest = new LeaveBalanceRequestModel();
        leaveBalanceRequest.BranchId = userModel.getDefaultBranchId();
        leaveBalanceRequest.InstituteId = userModel.getDefaultInstituteId();
        leaveBalanceRequest.SessionId = userModel.getDefaultSessionId();
        leaveBalanceRequest.EmpId = userModel.getId();

        displayProgressBar(false);
        getWebRequestHelper().getMyLeaveBalance(leaveBalanceRequest, this);
    }


    /**
     * Does nothing without a balance entry, so a range picked before the balance reply arrives is
     * not validated and isValidate keeps its old value.
     */
    private void validateLeaveRequest(Calendar fromDate, Calendar toDate) {
        Object leaveBalance = tv_leave_balance.getTag();
        if (leaveBalance == null)
            return;
        EmpLeaveBalanceListModel empLeaveBalanceModel = (EmpLeaveBalanceListModel) leaveBalance;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        TeacherModel userModel = getTeacherModel();
        if (userModel == null) {
            return;
        }


        LeaveValidateRequestModel requestModel = new LeaveValidateRequestModel();
        requestModel.leaveType = empLeaveBalanceModel.getHRLeaveTypeId();

        // Both dates are sent as year-month-day with a midnight time appended, so the time of day
        // at which each date was picked is dropped.
        String startDate = simpleDateFormat.format(fromDate.getTime()) + "T00:00:00";
        requestModel.startDate = startDate;
        String endDate = simpleDateFormat.format(toDate.getTime()) + "T00:00:00";
        requestModel.endDate = endDate;

        // The remaining balance of the type is sent as NoOfDays, not the day count of the picked
        // range.
        requestModel.NoOfDays = empLeaveBalanceModel.getRemaining();
        requestModel.leaveRequestId = 0;
        requestModel.employeeId = userModel.getId();
        requestModel.allowanceTypeId = 0;
        requestModel.isCalcuteDays = true;
        requestModel.instituteId = userModel.getDefaultInstituteId();
        requestModel.sessionId = userModel.getDefaultSessionId();

        requestModel.IsAdministrator = true;

        displayProgressBar(false);
        getWebRequestHelper().validateLeaveRequest(requestModel, this);
    }


    /**
     * The progress bar is dismissed before anything else, and an unauthorised reply ends handling
     * right after the check.
     */
    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        dismissProgressBar();
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);
        int webRequestId = webRequest.getWebRequestId();
        // Each request id is routed to its handler; ids without a case get only the base class
        // handling.
        switch (webRequestId) {
            case 13:
                handleResponse(webRequest);
                break;
            case 57:
                handleLeaveValidateResponse(webRequest);
                break;
            case 25:
                handleLeaveDropResponse(webRequest);
                break;
            case 55:
                handleLeaveTeamsResponse(webRequest);
                break;
            case 56:
                handleLeaveBalanceResponse(webRequest);
                break;
        }
    }

    /**
     * A reply that cannot be parsed is ignored and leaves the form and isValidate unchanged.
     */
    private void handleLeaveValidateResponse(WebRequest webRequest) {
        LeaveValidateResponseModel baseResponseModel = webRequest.getResponsePojo(LeaveValidateResponseModel.class);
        if (baseResponseModel != null) {
            baseResponseModel.getIsSuccess();
            String msg = baseResponseModel.getMessage();

            Object tag = tv_leave_balance.getTag();
            if (tag != null) {
                EmpLeaveBalanceListModel model = (EmpLeaveBalanceListModel) tag;
                double val =model.getRemaining();

                boolean b = model.isApplyNegative();

                // Unless the type allows a negative balance, any non-empty message counts as a
                // rejection: the days tag and the to-date are cleared (the from-date stays) and
                // isValidate becomes false.
                if(isValidString(msg) && !b){
                    tv_no_of_days.setTag(null);
                    tv_no_of_days.setText("");

                    tv_to_date.setTag(null);
                    tv_to_date.setText("");
                    isValidate = false;

                    showErrorMsg(msg,5000);
                }
                else if(val == 0 && !b){
                    tv_no_of_days.setTag(null);
                    tv_no_of_days.setText("");

                    tv_to_date.setTag(null);
                    tv_to_date.setText("");
                    isValidate = false;

                    showErrorMsg("Sorry You don't have any balance for apply this leave",3000);
                }
                else{
                    // The unit is "Day" for counts up to 1 and "Days" above, e.g. 0.5 gives "Day"
                    // and 2.0 gives "Days".
                    String text = "Day";
                    if(baseResponseModel.getNoOfDays() > 1){
                        text = "Days";
                    }
                    // The reply itself becomes the days tag, so submit sends the server's count.
                    tv_no_of_days.setTag(baseResponseModel);
                    tv_no_of_days.setText(String.format("%s %s",baseResponseModel.getNoOfDaysText(),text));
                    isValidate = true;
                }

            }else{
                // Without a balance entry only the message is shown and isValidate keeps its old
                // value.
                if(isValidString(msg)){
                    showErrorMsg(msg,5000);
                }
            }

        }
    }

    /**
     * All three balance rows are hidden first and shown again only when a non-empty list arrives
     * for a non-empty type id.
     */
    private void handleLeaveBalanceResponse(WebRequest webRequest) {
        updateViewVisibility(ll_leave_remaining, View.GONE);
        updateViewVisibility(ll_leave_applied, View.GONE);
        updateViewVisibility(ll_leave_balance, View.GONE);
        EmpLeaveBalanceResponseModel responseModel = webRequest.getResponsePojo(EmpLeaveBalanceResponseModel.class);
        if (responseModel != null) {
            boolean error = responseModel.isError();
            if (!error) {
                EmpLeaveBalanceModel leaveBalanceModels = responseModel.getData();
                if (leaveBalanceModels != null) {
                    List<EmpLeaveBalanceListModel> balanceList = leaveBalanceModels.getLeaveList();
                    if (balanceList != null && balanceList.size() > 0) {
                        // Reads the type chosen when the request was sent; the id must be numeric
                        // text or Integer.parseInt throws.
                        LeaveDropModel leaveDropModel = (LeaveDropModel) tv_leave_type.getTag();
                        final String id = leaveDropModel.getId();
                        if (id.isEmpty())
                            return;
                        updateViewVisibility(ll_leave_remaining, View.VISIBLE);
                        updateViewVisibility(ll_leave_applied, View.VISIBLE);
                        updateViewVisibility(ll_leave_balance, View.VISIBLE);
                        // A probe with the selected type id and zero counts is looked up with
                        // indexOf, which relies on the model's equals to find the entry.
                        EmpLeaveBalanceListModel fakeModel = new EmpLeaveBalanceListModel();
                        fakeModel.setHRLeaveTypeId(Integer.parseInt(id));
                        fakeModel.setUsed(0.0);
                        fakeModel.setRemaining(0.0);
                        fakeModel.setApplied(0.0);
                        fakeModel.setAllowed(0.0);
                        int index = balanceList.indexOf(fakeModel);
                        if (index >= 0) {
                            EmpLeaveBalanceListModel balanceModel = balanceList.get(index);
                            tv_leave_balance.setTag(balanceModel);
                            tv_leave_remaining.setText(balanceModel.getRemainingText());
                            tv_leave_applied.setText(balanceModel.getAppliedText());
                            tv_leave_balance.setText(balanceModel.getTotalLeaveText());
                        } else {
                            tv_leave_balance.setTag(fakeModel);
                            tv_leave_remaining.setText(fakeModel.getRemainingText());
                            tv_leave_applied.setText(fakeModel.getAppliedText());
                            tv_leave_balance.setText(fakeModel.getTotalLeaveText());
                        }
                    }
                }
            } else {
                responseModel.getMessage();
            }
        }
    }

    /**
     * An error reply or a terms value that fails isValidString opens nothing.
     */
    private void handleLeaveTeamsResponse(WebRequest webRequest) {
        LeaveTermsResponseModel responseModel = webRequest.getResponsePojo(LeaveTermsResponseModel.class);
        if (responseModel != null) {
            boolean error = responseModel.isError();
            if (!error) {
                LeaveTermsModel leaveTermsModel = responseModel.getData();
                if (leaveTermsModel != null) {
                    String url = leaveTermsModel.getTerms();
                    if (leaveTermsModel.isValidString(url)) {
                        Bundle bundle = new Bundle();
                        // The terms link is passed to the web view under the key "DATA2".
                        bundle.putString("DATA2", url);
                        goToWebViewLeaveActivity(bundle);
                    }
                }
            } else {
                responseModel.getMessage();
            }
        }
    }

    /**
     * Skipped while the screen is finishing; the web view opens with request code 10001.
     */
    private void goToWebViewLeaveActivity(Bundle bundle) {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, WebViewLeaveActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, 10001);
    }

    /**
     * Both lists are emptied before parsing, so even a failed or unreadable reply leaves no leave
     * types or day options.
     */
    private void handleLeaveDropResponse(WebRequest webRequest) {
        LeaveDropResponseModel responseModel = webRequest.getResponsePojo(LeaveDropResponseModel.class);
        list.clear();
        noOfDays.clear();
        if (responseModel != null) {
            boolean error = responseModel.isError();
            if (!error) {
                List<LeaveDropModel> dropModelList = responseModel.getData();
                if (dropModelList != null) {
                    list.addAll(dropModelList);
                }
            } else {
                String errorMessage = responseModel.getMessage();
                if (isValidString(errorMessage)) {
                    showErrorMsg(errorMessage);
                }
            }
        }
    }

    /**
     * On success the message is shown as a toast and the whole form returns to its starting state,
     * with the balance rows and one-day choice hidden; on error only the message is shown and the
     * form stays as it was.
     */
    private void handleResponse(WebRequest webRequest) {
        AppBaseResponseModel responseModel = webRequest.getResponsePojo(AppBaseResponseModel.class);
        if (responseModel != null) {
            boolean error = responseModel.isError();
            if (!error) {
                String appBaseResponseModelMessage = responseModel.getMessage();
                if (isValidString(appBaseResponseModelMessage)) {
                    showCustomToast(appBaseResponseModelMessage);
                }

                tv_leave_type.setTag(null);
                tv_leave_type.setText("");

                tv_no_of_days.setTag(null);
                tv_no_of_days.setText("");

                tv_reason_for_leave.setText("");

                tv_from_date.setText("");
                tv_from_date.setTag(null);

                tv_to_date.setText("");
                tv_to_date.setTag(null);

                tv_leave_balance.setTag(null);
                tv_leave_balance.setText("");
                tv_upload_attachment.setText("");
                iv_pick_image.setTag(null);
                tv_full_day.setActivated(false);
                tv_first_half.setActivated(false);
                tv_second_half.setActivated(false);
                tv_no_of_days.setTag(null);
                tv_no_of_days.setText("");
                updateViewVisibility(ll_one_day, View.GONE);
                updateViewVisibility(ll_leave_remaining, View.GONE);
                updateViewVisibility(ll_leave_applied, View.GONE);
                updateViewVisibility(ll_leave_balance, View.GONE);
                tv_leave_balance.setText("");
                tv_leave_applied.setText("");
                tv_leave_balance.setText("");
            } else {
                String errorMessage = responseModel.getMessage();
                if (isValidString(errorMessage)) {
                    showErrorMsg(errorMessage);
                }
            }
        }
    }
}
