/*
 * Shows a parent's dashboard for the selected student. It has fee totals with a bar for deposited
 * against annual fee, attendance counts with a bar for present against total days, and an overall
 * score and rank that switch between exam and test results. Every figure is read from the
 * logged-in user model. updateData repaints them whenever loggedInUserUpdate delivers a new model.
 * A swipe to refresh asks the hosting ParentBaseActivity to reload dashboard data. The exam and
 * test buttons also ask that activity to redraw its chart. A fee payment path builds a request map
 * with a SHA-512 token, opens a payment dialog, and on success lets the user reload the dashboard.
 */
package com.app.ui.main.parent.dashboard.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.ExaminationModel;
import com.app.model.TypeListModel;
import com.app.model.UserModel;
import com.app.model.webresponsemodel.PaymentResponseModel;
import com.app.ui.dialogs.ConfirmationDialog;
import com.app.ui.dialogs.paytmpayment.PaytmPaymentDialog;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.apply_leave.ApplyLeaveActivity;
import com.app.ui.main.parent.fee.FeeActivity;
import com.app.ui.main.web_player.WebViewPlayerActivity;
import com.google.gson.Gson;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The hosting activity must be a ParentBaseActivity, because it is cast to that type without a
 * type check in several places.
 */
public class DashboardFragment extends AppBaseFragment {

    /**
     * These views are looked up in initializeComponent and stay null until then.
     * loggedInUserUpdate guards swipe_refresh, but updateData expects every other view to be bound
     * already.
     */
    SwipeRefreshLayout swipe_refresh;
    TextView tv_pay_now;
    TextView tv_annual_fee;
    TextView tv_deposited_fee;
    TextView tv_current_due_fee;
    ProgressBar rb_fees;

    TextView tv_apply_leave;
    TextView tv_total_working_days;
    TextView tv_present_days;
    TextView tv_absent_days;
    ProgressBar pb_attendance;

    TextView tv_examination;
    TextView tv_test;
    TextView tv_overall;
    TextView tv_rank;

    TextView tv_no_record_found;

    @Override
    public void initializeComponent() {
        // After the base setup, the host activity is asked to add its chart fragment; the exam and
        // test buttons later redraw that chart.
        super.initializeComponent();

        ((ParentBaseActivity) getActivity()).addChartFragment();

        swipe_refresh = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh);
        tv_pay_now = (TextView) getView().findViewById(R.id.tv_pay_now);
        tv_annual_fee = (TextView) getView().findViewById(R.id.tv_annual_fee);
        tv_deposited_fee = (TextView) getView().findViewById(R.id.tv_deposited_fee);
        tv_current_due_fee = (TextView) getView().findViewById(R.id.tv_current_due_fee);
        rb_fees = (ProgressBar) getView().findViewById(R.id.rb_fees);

        tv_apply_leave = (TextView) getView().findViewById(R.id.tv_apply_leave);
        tv_total_working_days = (TextView) getView().findViewById(R.id.tv_total_working_days);
        tv_present_days = (TextView) getView().findViewById(R.id.tv_present_days);
        tv_absent_days = (TextView) getView().findViewById(R.id.tv_absent_days);
        pb_attendance = (ProgressBar) getView().findViewById(R.id.pb_attendance);

        tv_examination = (TextView) getView().findViewById(R.id.tv_examination);
        tv_test = (TextView) getView().findViewById(R.id.tv_test);
        tv_overall = (TextView) getView().findViewById(R.id.tv_overall);
        tv_rank = (TextView) getView().findViewById(R.id.tv_rank);

        tv_no_record_found = (TextView) getView().findViewById(R.id.tv_no_record_found);

        // One click handler serves all four buttons, and onClick dispatches on the view id.
        tv_pay_now.setOnClickListener(DashboardFragment.this);

        tv_apply_leave.setOnClickListener(this);

        tv_examination.setOnClickListener(this);
        tv_test.setOnClickListener(this);

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh can fire after the fragment is detached, when getActivity returns
                // null. The reload is then skipped and the spinner is left running.
                if (getActivity() == null) {
                    return;
                }

                ((ParentBaseActivity) getActivity()).getDashBoardData();
            }
        });
    }


    @Override
    public void loggedInUserUpdate(UserModel userModel) {
        super.loggedInUserUpdate(userModel);

        // Any running refresh spinner is stopped before repainting, so a swipe refresh visibly
        // ends when a user update arrives here.
        if (swipe_refresh != null) {
            swipe_refresh.setRefreshing(false);
        }

        updateData();
    }

    /**
     * Repaints every section from getUserModel. With no user or no student, only the no-record
     * message is shown and the sections keep their old values. Otherwise a section whose model is
     * null is left untouched, except the score line, which falls back to zero text.
     */
    public void updateData() {
        UserModel userModel = getUserModel();

        if (userModel == null || userModel.getStudent() == null) {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
            return;
        }

        updateViewVisibility(tv_no_record_found, View.GONE);

        UserModel.FeeModel feeModel = userModel.getFee();

        if (feeModel != null) {

            tv_annual_fee.setText(feeModel.getAnnualText());
            tv_deposited_fee.setText(feeModel.getDepositedText());
            tv_current_due_fee.setText(feeModel.getCurrentDueText());

            // The bar works in whole units because the casts truncate: annual 12500.75 and
            // deposited 5000.9 give max 12500 and progress 5000, about 40 percent filled. An
            // exception from the getters is printed and leaves the bar as it was, while the text
            // above has already been set.
            try {
                double annual = feeModel.getAnnual();
                double deposited = feeModel.getDeposited();
                double due = feeModel.getCurrentDue();

                rb_fees.setMax((int) annual);
                rb_fees.setProgress((int) deposited);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        UserModel.AttendanceModel attendanceModel = userModel.getAttendance();
        if (attendanceModel != null) {
            tv_total_working_days.setText(attendanceModel.getTotalDaysText());
            tv_present_days.setText(attendanceModel.getPresentText());
            tv_absent_days.setText(attendanceModel.getAbsentText());

            // The same truncation applies as for the fee bar; for example, 200 working days with
            // 150 present fills three quarters of the bar.
            pb_attendance.setMax((int) attendanceModel.getTotalDays());
            pb_attendance.setProgress((int) attendanceModel.getPresent());
        }

        ExaminationModel examinationModel = userModel.getExam();

        // The exam figures are shown by default, matching the exam tab's role. Missing exam data
        // gives the zero text.
        if (examinationModel != null) {

            tv_overall.setText(examinationModel.getOverAllText());
            tv_rank.setText(examinationModel.getRankText());
        } else {

            tv_overall.setText("0% OVERALL");
            tv_rank.setText("0 RANK");
        }
    }

    /**
     * The exam and test buttons act as two tabs. The pressed one is tinted green and the other
     * black, then the score line and the host's chart switch to that result set. Apply-leave and
     * pay-now open their activities with no extras.
     */
    @Override
    public void onClick(View view) {
        UserModel userModel = getUserModel();

        switch (view.getId()) {
            case R.id.tv_examination:
                tv_examination.setBackgroundTintList(getResources().getColorStateList(R.color.colorGreen));
                tv_test.setBackgroundTintList(getResources().getColorStateList(R.color.color_black));

                // When exam data is missing, only the text falls back to zero and the chart is not
                // asked to redraw.
                if (userModel != null && userModel.getExam()!=null) {
                    ExaminationModel examinationModel = userModel.getExam();

                    if (examinationModel != null) {

                        tv_overall.setText(examinationModel.getOverAllText());
                        tv_rank.setText(examinationModel.getRankText());
                        // The text has already been updated at this point, so a detached fragment
                        // skips only the chart redraw.
                        if (getActivity() == null) {
                            return;
                        }

                        ((ParentBaseActivity) getActivity()).updateGraphExam();
                    }
                } else {

                    tv_overall.setText("0% OVERALL");
                    tv_rank.setText("0 RANK");
                }
                break;
            case R.id.tv_test:
                tv_examination.setBackgroundTintList(getResources().getColorStateList(R.color.color_black));
                tv_test.setBackgroundTintList(getResources().getColorStateList(R.color.colorGreen));

                // Same flow as the exam tab, using the test result set and the test chart.
                if (userModel != null && userModel.getTest() != null) {
                    ExaminationModel testModel = userModel.getTest();

                    if (testModel != null) {
                        tv_overall.setText(testModel.getOverAllText());
                        tv_rank.setText(testModel.getRankText());

                        if (getActivity() == null) {
                            return;
                        }

                        ((ParentBaseActivity) getActivity()).updateGraphTest();
                    }
                } else {

                    tv_overall.setText("0% OVERALL");
                    tv_rank.setText("0 RANK");
                }
                break;
            case R.id.tv_apply_leave:
                goToApplyLeaveActivity(null);
                break;
            case R.id.tv_pay_now:
                goToFeeActivity(null);
                break;
        }
    }

    /**
     * Does nothing when the fragment is detached. A non-null bundle is copied into the intent as
     * extras.
     */
    private void goToFeeActivity(Bundle bundle) {
        if (getActivity() == null) {
            return;
        }

        Intent intent = new Intent(getActivity(), FeeActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Follows the same pattern as goToFeeActivity, but opens the web player screen.
     */
    private void goToWebViewActivity(Bundle bundle) {
        if (getActivity() == null) {
            return;
        }

        Intent intent = new Intent(getActivity(), WebViewPlayerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Builds the fee payment request for the current due amount and shows the payment dialog. It
     * returns silently when the user or fee data is missing. The current due text is used three
     * ways: parsed as a double for the single detail entry, hashed into the token, and sent as the
     * amount. It must therefore be a plain number string.
     */
    private void payFees() {
        UserModel userModel = getUserModel();
        if (userModel == null) {
            return;
        }

        UserModel.FeeModel feeModel = userModel.getFee();
        if (feeModel == null) {
            return;
        }

        TypeListModel typeListModel = new TypeListModel();
        typeListModel.setDueAmt(Double.parseDouble(feeModel.getCurrentDueText()));

        List<TypeListModel> typeListModels = new ArrayList<>();
        typeListModels.add(typeListModel);

        // detail is a JSON array holding one entry, which carries only the due amount.
        String detail = new Gson().toJson(typeListModels);
        Map<String, String> hashMap = new HashMap<>();

        String studentId = userModel.getDefaultStudentId();
        String branchId = userModel.getDefaultBranchId();
        String instituteId = userModel.getDefaultInstituteId();

        String generatedToken = "";
        // The token input is a plain concatenation with no separators. For example, student "12",
        // branch "3" and due "500" hash the text "123500".
        String plainText = studentId + branchId + feeModel.getCurrentDueText();

        MessageDigest mdSha512;
        try {
            // If SHA-512 is unavailable, the error is printed and the token keeps its initial
            // value, yet the request still goes to the dialog.
            mdSha512 = MessageDigest.getInstance("SHA-512");
            byte[] data = mdSha512.digest(plainText.getBytes());
            StringBuffer hexString = new StringBuffer();
            // Each byte is masked to 0–255 and 256 is added, so base 16 always yields three
            // digits; the leading digit is then dropped. Byte 0x0a becomes 266, then "10a", then
            // "0a". The 64-byte digest therefore gives a 128-character token.
            for (int i = 0; i < data.length; i++) {
                // two lowercase hex digits per byte, zero-padded
                hexString.append(Integer.toString((data[i] & 0xff) + 256, 16).substring(1));
            }
            generatedToken = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // These keys and values go into the payment dialog through setHashMap exactly as spelled
        // here.
        hashMap.put("StudentId", studentId);
        hashMap.put("BranchId", branchId);
        hashMap.put("detail", detail);
        hashMap.put("module", "FeesModule");
        hashMap.put("amount", feeModel.getCurrentDueText());
        hashMap.put("InstituteId", instituteId);
        hashMap.put("token", generatedToken);
        hashMap.put("SessionId", userModel.getDefaultSessionId());
        hashMap.put("AuthToken", userModel.getToken());

        addPaymentDialog(hashMap);
    }

    /**
     * Shows the payment dialog with the request map, using the child fragment manager. Its
     * callback turns the response into a message: success with the amount, failure with the
     * amount, or the cancel text when neither flag is set. It then opens the result dialog and
     * closes the payment dialog. A null response does nothing and leaves the payment dialog open.
     */
    private void addPaymentDialog(Map<String, String> payMap) {
        PaytmPaymentDialog paytmPaymentDialog = new PaytmPaymentDialog();
        paytmPaymentDialog.setPaymentSuccessListener(new PaytmPaymentDialog.PaymentSuccessListener() {
            @Override
            public void onPaymentSuccess(PaymentResponseModel paymentResponseModel) {

                if (paymentResponseModel != null) {
                    String str = "Fees deposit canceled.";

                    if (paymentResponseModel.isSuccess()) {
                        str = "Fees " + paymentResponseModel.getAmt() + " successful deposit.";
                    } else if (paymentResponseModel.isFailuer()) {
                        str = "Fees " + paymentResponseModel.getAmt() + " not deposit.";
                    }

                    addTransactionDetailDialog(str, paymentResponseModel);
                    paytmPaymentDialog.dismiss();
                }
            }
        });
        paytmPaymentDialog.setHashMap(payMap);
        paytmPaymentDialog.show(getChildFm(), "PaytmPaymentDialog");
    }

    /**
     * Shows a one-button confirmation with the result message. Pressing the positive button after
     * a successful payment reloads the dashboard data through the host. Any other button, or a
     * payment that did not succeed, only dismisses the dialog.
     */
    private void addTransactionDetailDialog(String str, PaymentResponseModel paymentResponseModel) {
        Bundle bundle = new Bundle();

        bundle.putString("message", str);
        bundle.putString("pos", "OK");

        ConfirmationDialog transactionDetailsDialog = ConfirmationDialog.getInstance(bundle);

        transactionDetailsDialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int dialogId) {
                // -1 is the value of DialogInterface.BUTTON_POSITIVE.
                if (dialogId == -1) {
                    if (paymentResponseModel != null && paymentResponseModel.isSuccess()) {
                        if (getActivity() == null) {
                            return;
                        }

                        ((ParentBaseActivity) getActivity()).getDashBoardData();
                    }
                }
                dialogInterface.dismiss();
            }
        });
        transactionDetailsDialog.show(getChildFm(), "ConfirmationDialog");
    }

    private void goToApplyLeaveActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), ApplyLeaveActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_dashboard;
    }
}
