/*
 * Shows a student's fees on three tabs (current due, total due and receipts) and starts an online
 * payment for the dues. Fee data is fetched for the user's default institute, branch, student and
 * session. It is stored in feesModel when the response has no error, and handed to the visible tab
 * fragment, or to a tab later when it is selected. Tapping pay builds a string map with the ids, a
 * JSON item list, the amount, the discount and a SHA-512 token, and opens a PaytmPaymentDialog
 * with it. The outcome is shown in a confirmation dialog, and confirming a successful payment
 * fetches the fees again.
 */
package com.app.ui.main.parent.fee;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.appbase.ViewPagerAdapter;
import com.app.model.CurrentDueModel;
import com.app.model.FeesModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.TypeListModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webresponsemodel.FeesResponseModel;
import com.app.model.webresponsemodel.PaymentResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.ConfirmationDialog;
import com.app.ui.dialogs.paytmpayment.PaytmPaymentDialog;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.fee.fragment.current_due.CurrentDueFragment;
import com.app.ui.main.parent.fee.fragment.receipt.ReceiptFragment;
import com.app.ui.main.parent.fee.fragment.total_due.TotalDueFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeeActivity extends ParentBaseActivity {
    /**
     * Last fee data from a response without error; null until the first one arrives, and left
     * unchanged when a later response reports an error, so the tabs keep the older data.
     */
    private FeesModel feesModel;
    private FloatingActionButton iv_add_dialog;
    LinearLayout ll_pay_now;
    TabLayout tabs_view;
    ViewPager view_pager;
    ViewPagerAdapter viewPagerAdapter;
    /**
     * Sent as "amount" and hashed into the token; only setTotalPayableFee changes it, nothing here
     * computes it, so it stays 0 until set.
     */
    private int totalPayableFee = 0;
    /**
     * Sent as "DiscountAmount" through String.valueOf(double), so a discount of 50 becomes "50.0".
     */
    private double totalDiscount = 0;
    /**
     * Fee items serialized to JSON as the "detail" entry of the payment map; final, so it is
     * emptied and refilled in place, never replaced.
     */
    private final List<TypeListModel> listSend = new ArrayList<>();
    public void clearListSend(){
        listSend.clear();
    }
    /**
     * Appends without checking for duplicates, so an item added twice is sent twice.
     */
    public  void  setListSend(TypeListModel typeListModel){
        listSend.add(typeListModel);
    }
    public void setTotalPayableFee(int totalPayableFee) {
        this.totalPayableFee = totalPayableFee;
    }

    public void setTotalDiscount(double totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_fee;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        tabs_view = findViewById(R.id.tabs_view);
        view_pager = findViewById(R.id.view_pager);
        ll_pay_now=findViewById(R.id.ll_pay_now);

        iv_add_dialog = findViewById(R.id.iv_add_dialog);
        // iv_add_dialog gets the click listener but is hidden at the end of setup, and onClick
        // acts only on ll_pay_now.
        iv_add_dialog.setOnClickListener(this);
        ll_pay_now.setOnClickListener(this);
        // The adapter is built before fees are requested because handleResponse and onPageSelected
        // both read viewPagerAdapter.
        setupViewPager();
        getStudentFee(true);
        updateViewVisibility(iv_add_dialog, View.GONE);

    }

    private void setupViewPager() {

        viewPagerAdapter = new ViewPagerAdapter(getFm());
        // The add order fixes the positions as 0 Current Due, 1 Total Due and 2 Receipt;
        // onPageSelected hides the pay button by position 2, so reordering these breaks that
        // check.
        viewPagerAdapter.addFragment(new CurrentDueFragment(), "Current Due");

        viewPagerAdapter.addFragment(new TotalDueFragment(), "Total Due");
        viewPagerAdapter.addFragment(new ReceiptFragment(), "Receipt");
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // the receipt tab has nothing to pay
                if (position==2){
                    updateViewVisibility(ll_pay_now,View.GONE);

                }else {
                    updateViewVisibility(ll_pay_now,View.VISIBLE);

                }
                // Runs before the feesModel null check, so the fragment learns it was selected
                // even when no fee data has loaded.
                viewPagerAdapter.getItem(position).onPageSelected();
                if (feesModel == null)
                    return;

                // Each tab gets only its own slice of feesModel when it becomes visible, so
                // switching tabs refreshes it from the last loaded data without a new request.
                AppBaseFragment appBaseFragment = viewPagerAdapter.getItem(position);
                if (appBaseFragment != null && appBaseFragment instanceof CurrentDueFragment) {
                    CurrentDueFragment feeFragment = (CurrentDueFragment) appBaseFragment;
                    feeFragment.updateData(feesModel.getCurrentDue());
                } else if (appBaseFragment != null && appBaseFragment instanceof TotalDueFragment) {
                    TotalDueFragment totalDueFragment = (TotalDueFragment) appBaseFragment;
                    totalDueFragment.updateData(feesModel.getTotalDue());
                }else if (appBaseFragment != null && appBaseFragment instanceof ReceiptFragment) {
                    ReceiptFragment receiptFragment = (ReceiptFragment) appBaseFragment;
                    receiptFragment.updateData(feesModel.getReceipt());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        view_pager.setAdapter(viewPagerAdapter);
        tabs_view.setupWithViewPager(view_pager);

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.ll_pay_now) {
            String token = "";
            Map<String, String> hashMap;
            // The branch depends only on the visible fragment: Current Due rebuilds the item list
            // from all dues, and any other page sends listSend as it stands.
            int currentItem = view_pager.getCurrentItem();
            AppBaseFragment appBaseFragment = viewPagerAdapter.getItem(currentItem);
            String itemList;
            String str_StudentId;
            String str_BranchId;
            String str_InstituteId;

            if (appBaseFragment != null && appBaseFragment instanceof CurrentDueFragment) {
                // Rebuilt from scratch so items added earlier through setListSend are not sent
                // along with the full current due.
                listSend.clear();

                // With no fee data loaded, this branch does nothing and opens no dialog.
                if (feesModel!=null){
                    List<CurrentDueModel> currentDueModelList =feesModel.getCurrentDue();

                    if (currentDueModelList != null) {
                        for (CurrentDueModel currentDueModel : currentDueModelList) {
                            List<TypeListModel> typeListModelList = currentDueModel.getTypeList();
                            if (typeListModelList != null) {
                                List<TypeListModel> typeListModels = new ArrayList<>();
                                for (TypeListModel typeListModel : typeListModelList) {
                                    // These are the same objects that feesModel holds, so setting
                                    // the discount and selection here also changes the data the
                                    // tabs show.
                                    typeListModel.setDiscountAmount(typeListModel.getCurrentDiscount());
                                    typeListModel.setSelected(true);
                                    typeListModels.add(typeListModel);
                                }
                                listSend.addAll(typeListModels);
                            }
                        }
                    }

                    Gson gson = new Gson();
                    itemList = gson.toJson(listSend);
                    hashMap = new HashMap<>();
                    UserModel model = getUserModel();
                    // Without a user model, no payment is started.
                    if (model == null)
                        return;

                    str_StudentId = model.getDefaultStudentId();
                    str_BranchId = model.getDefaultBranchId();
                    str_InstituteId = model.getDefaultInstituteId();


                    try {
                        // The token input is a plain concatenation: ids "S1" and "B2" with amount
                        // 500 give "S1B2500", encoded with the platform default charset.
                        String str = str_StudentId + str_BranchId + totalPayableFee;
                        MessageDigest digest = MessageDigest.getInstance("SHA-512");
                        byte[] hash = digest.digest(str.getBytes());
                        StringBuilder hexString = new StringBuilder();
                        for (byte aHash : hash) {
                            // Adding 256 forces three hex digits, and substring(1) drops the
                            // leading 1. Byte 0x0A becomes 266, then "10a", then "0a"; 0xFF
                            // becomes 511, then "1ff", then "ff". The 64 hash bytes therefore
                            // yield 128 characters.
                            hexString.append(Integer.toString((aHash & 0xff) + 256, 16).substring(1));
                        }
                        token = hexString.toString();

                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }

                    hashMap.put("StudentId", str_StudentId);
                    hashMap.put("BranchId", str_BranchId);
                    hashMap.put("detail", itemList);
                    hashMap.put("module", "FeesModule");
                    hashMap.put("amount", String.valueOf(totalPayableFee));
                    hashMap.put("DiscountAmount", String.valueOf(totalDiscount));
                    hashMap.put("InstituteId", str_InstituteId);
                    hashMap.put("token", token);
                    hashMap.put("SessionId", model.getDefaultSessionId());
                    hashMap.put("AuthToken", model.getToken());

                    // A copy is logged so AuthToken stays out of the log while the map given to
                    // the dialog keeps it.
                    Map<String, String> logMap = new HashMap<>(hashMap);
                    logMap.remove("AuthToken");
                    printLog("12121212",logMap.toString());
                    addPaymentDialog(hashMap);

                }



            } else {
                // Sends listSend exactly as filled through setListSend and the amount as last set;
                // an empty list serializes to "[]".
                hashMap = new HashMap<>();
                UserModel model = getUserModel();
                if (model == null)
                    return;

                Gson gson = new Gson();
                itemList = gson.toJson(listSend);

                str_StudentId = model.getDefaultStudentId();
                str_BranchId = model.getDefaultBranchId();
                str_InstituteId = model.getDefaultInstituteId();


                // Repeats the token steps of the Current Due branch exactly.
                try {
                    String str = str_StudentId + str_BranchId + totalPayableFee;
                    MessageDigest digest = MessageDigest.getInstance("SHA-512");
                    byte[] hash = digest.digest(str.getBytes());
                    StringBuilder hexString = new StringBuilder();


                    for (byte aHash : hash) {
                        hexString.append(Integer.toString((aHash & 0xff) + 256, 16).substring(1));
                    }
                    token = hexString.toString();

                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }

                hashMap.put("StudentId", str_StudentId);
                hashMap.put("BranchId", str_BranchId);
                hashMap.put("detail", itemList);
                hashMap.put("module", "FeesModule");
                hashMap.put("amount", String.valueOf(totalPayableFee));
                hashMap.put("InstituteId", str_InstituteId);
                hashMap.put("token", token);
                hashMap.put("SessionId", model.getDefaultSessionId());
                hashMap.put("AuthToken", model.getToken());
                // Same keys as the Current Due branch in a different order, which makes no
                // difference to a HashMap.
                hashMap.put("DiscountAmount", String.valueOf(totalDiscount));

                Map<String, String> logMap = new HashMap<>(hashMap);
                logMap.remove("AuthToken");
                printLog("12121212",logMap.toString());
                addPaymentDialog(hashMap);
            }


        }
    }

    @Override
    public void onStudentChange(StudentModel studentModel) {
        super.onStudentChange(studentModel);
        // Refetches with the progress bar so the tabs show the newly selected student's fees.
        getStudentFee(true);
    }

    @Override
    public void onClickSession(SessionModel model) {
        super.onClickSession(model);
        // A session change reloads dashboard data as well as fees.
        getDashBoardData();
        getStudentFee(true);
    }

    /**
     * Reads the user's default ids at call time, so it must run after the default student or
     * session has changed for the new choice to be fetched; the reply comes back through
     * onWebRequestResponse.
     */
    public void getStudentFee(boolean isFirstCall) {
        UserModel model = getUserModel();
        if (model == null)
            return;
        StudentDashBoardRequestModel fee = new StudentDashBoardRequestModel();
        fee.InstituteId = model.getDefaultInstituteId();
        fee.BranchId = model.getDefaultBranchId();
        fee.StudentId = model.getDefaultStudentId();
        fee.SessionId = model.getDefaultSessionId();
        // The progress bar is shown only when isFirstCall is true, and onWebRequestResponse
        // dismisses it on any response.
        if (isFirstCall)
            displayProgressBar(false);
        getWebRequestHelper().getFeeDetail(fee, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Dismissed before the unauthorized check so the bar does not stay up when that check ends
        // handling early.
        dismissProgressBar();
        if (MyApplication.getInstance().checkUnAuthCode(webRequest))
            return;
        super.onWebRequestResponse(webRequest);
        // Only responses with request id 14 reach handleResponse; other ids get only the
        // superclass handling above.
        if (webRequest.getWebRequestId() == 14) {
            handleResponse(webRequest);

        }
    }

    private void handleResponse(WebRequest webRequest) {
        // A null parsed body is ignored silently, leaving feesModel as it was.
        FeesResponseModel feesResponseModel = webRequest.getResponsePojo(FeesResponseModel.class);
        if (feesResponseModel != null) {
            if (!feesResponseModel.isError()) {
                this.feesModel = feesResponseModel.getData();
                if (this.feesModel != null) {
                    // Only the visible page is updated here; other pages receive the data when
                    // selected through onPageSelected.
                    int currentItem = view_pager.getCurrentItem();
                    AppBaseFragment appBaseFragment = viewPagerAdapter.getItem(currentItem);
                    if (appBaseFragment != null && appBaseFragment instanceof CurrentDueFragment) {
                        CurrentDueFragment feeFragment = (CurrentDueFragment) appBaseFragment;
                        feeFragment.updateData(feesModel.getCurrentDue());
                    } else if (appBaseFragment != null && appBaseFragment instanceof TotalDueFragment) {
                        TotalDueFragment totalDueFragment = (TotalDueFragment) appBaseFragment;
                        totalDueFragment.updateData(feesModel.getTotalDue());
                    }
                    else if (appBaseFragment != null && appBaseFragment instanceof ReceiptFragment) {
                        ReceiptFragment receiptFragment = (ReceiptFragment) appBaseFragment;
                        receiptFragment.updateData(feesModel.getReceipt());
                    }
                }
            } else {
                String msg = feesResponseModel.getMessage();
                // When isValidString rejects the message, the error response shows nothing.
                if (!isValidString(msg))
                    return;
                showErrorMsg(msg);
            }
        }
    }

    private void addPaymentDialog(Map<String, String> hashMap) {

        final PaytmPaymentDialog paytmPaymentDialog = new PaytmPaymentDialog();
        // The outcome is checked in the order success, then failure, and anything else counts as
        // cancelled; a null result is ignored and this listener then leaves the payment dialog
        // open.
        paytmPaymentDialog.setPaymentSuccessListener(new PaytmPaymentDialog.PaymentSuccessListener() {

            @Override
            public void onPaymentSuccess(PaymentResponseModel p) {
                if (p != null) {
                    String str = "";
                    if (p.isSuccess()) {
                        str = "Fees " + p.getAmt() + " successful deposit.";
                    } else if (p.isFailuer()) {
                        str = "Fees " + p.getAmt() + " not deposit.";
                    } else str = "Fees deposit canceled.";
                    addTransactionDetailDialog(str, p);
                    paytmPaymentDialog.dismiss();
                }
            }

        });
        paytmPaymentDialog.setHashMap(hashMap);
        paytmPaymentDialog.show(getFm(), "PaytmPaymentDialog");


    }

    /**
     * Shows the outcome with a single OK button; the fees are fetched again only when OK is
     * pressed after a successful payment, so new dues and receipts appear.
     */
    private void addTransactionDetailDialog(String msg, final PaymentResponseModel paymentResponseModel) {

        Bundle extra = new Bundle();
        extra.putString("message", msg);
        extra.putString("pos", "OK");
        ConfirmationDialog confirmationDialog = ConfirmationDialog.getInstance(extra);
        confirmationDialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (paymentResponseModel != null) {
                        if (paymentResponseModel.isSuccess()) {
                            getStudentFee(true);
                        }
                    }
                }
                // Dismissed for every button, not only OK.
                dialog.dismiss();

            }
        });
        confirmationDialog.show(getFm(), "ConfirmationDialog");


    }

}
