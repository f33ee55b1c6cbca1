/*
 * Shows a teacher's approved leave entries in a RecyclerView, with swipe-to-refresh and a
 * no-record label. Rows arrive only through updateData, which refills the list that the adapter
 * shares by reference. A pull to refresh asks the host LeaveApplicationActivity to call
 * getStudentLeave(false). Tapping a row sends a leave-detail request with the leave id and the
 * teacher's default branch. The reply, handled as request id 19, opens LeaveApprovedRejectedDialog
 * with the REJECT button type, and a positive or negative button press asks the activity to reload
 * the leaves.
 */
package com.app.ui.main.teacher.leave_application.fragment.approved;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.TeacherModel;
import com.app.model.teacher.LeaveDetailModel;
import com.app.model.teacher.LeaveModel;
import com.app.model.teacher.webrequestmodel.ClassTestRequestModel;
import com.app.model.teacher.webresponsemodel.LeaveDetailResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.LeaveApprovedRejectedDialog;
import com.app.ui.main.teacher.leave_application.LeaveApplicationActivity;
import com.app.ui.main.teacher.leave_application.fragment.approved.adapter.ApprovedAdapter;
import com.base.BaseFragment;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class ApprovedFragment extends AppBaseFragment {
    /**
     * This instance goes to ApprovedAdapter; updateData clears and refills it rather than
     * replacing it, so the adapter always reads current rows.
     */
    private final List<LeaveModel> list = new ArrayList<>();
    private TextView tv_no_record_found;
    SwipeRefreshLayout swipe_refresh;
    RecyclerView recycler_view;
    ApprovedAdapter adapter;

    @Override
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        return -1;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_approved_leave;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        // getView() is only non-null once the fragment's view exists, so this lookup needs the
        // layout already inflated.
        swipe_refresh = getView().findViewById(R.id.swipe_refresh);
        recycler_view = getView().findViewById(R.id.recycler_view);
        tv_no_record_found = getView().findViewById(R.id.tv_no_record_found);
        initRecyclerView();

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until updateData turns it off when new data arrives.
                swipe_refresh.setRefreshing(true);
                // With no host activity, no reload can be asked for, so the spinner is stopped at
                // once.
                if (getActivity() == null) {
                    swipe_refresh.setRefreshing(false);
                    return;
                }
                // The cast requires the host to be LeaveApplicationActivity, or it throws
                // ClassCastException.
                if (getActivity() != null) {
                    ((LeaveApplicationActivity) getActivity()).getStudentLeave(false);
                }
            }
        });
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new ApprovedAdapter(list);
        recycler_view.setAdapter(adapter);
        recycler_view.setNestedScrollingEnabled(false);

        ItemClickSupport.addTo(recycler_view).setOnItemClickListener((recyclerView, position, v) -> {

            LeaveModel item = adapter.getItem(position);
            if (item == null) return;

            // Only taps reported from the rl_view row container start a detail request.
            if (v.getId() == R.id.rl_view) {
                TeacherModel teacherModel = getTeacherModel();
                // Without a teacher model nothing is sent and no progress bar appears.
                if (teacherModel == null) return;

                ClassTestRequestModel model = new ClassTestRequestModel();
                model.Id = item.getId();
                model.BranchId = teacherModel.getDefaultBranchId();
                // This progress bar is dismissed at the start of onWebRequestResponse.
                displayProgressBar(false);
                getWebRequestHelper().getStudentLeaveDetail(model, this);
            }
        });
    }

    private void addLeaveApprovedRejectedDialog(LeaveDetailModel model) {
        Bundle bundle = new Bundle();
        // The detail model is passed to the dialog as JSON under the "DATA" key.
        bundle.putString("DATA", new Gson().toJson(model));
        LeaveApprovedRejectedDialog leaveApprovedRejectedDialog = LeaveApprovedRejectedDialog.getInstance(bundle);
        // This list sets the REJECT type; RejectedFragment sets ACCEPT for the same dialog.
        leaveApprovedRejectedDialog.setButtonType(leaveApprovedRejectedDialog.REJECT);
        leaveApprovedRejectedDialog.setOnClickListener((dialog, which, data) -> {
            // Positive and negative presses both request the same reload; the dialog is dismissed
            // for any button value.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                if (getActivity() != null) {
                    ((LeaveApplicationActivity) getActivity()).getStudentLeave(false);
                }
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                if (getActivity() != null) {
                    ((LeaveApplicationActivity) getActivity()).getStudentLeave(false);
                }
            }
            dialog.dismiss();
        });
        leaveApprovedRejectedDialog.show(getChildFm(), "LeaveApprovedRejectedDialog");
    }

    /**
     * For example, three entries hide the no-record label, while null or an empty list shows it.
     * The null checks let this run before initializeComponent. Rows stored then still appear
     * later, because the adapter is built on this same list.
     */
    public void updateData(List<LeaveModel> list) {
        if (swipe_refresh != null) {
            if (swipe_refresh.isRefreshing()) {
                swipe_refresh.setRefreshing(false);
            }
        }
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (this.list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Dismissed before any check, so an unauthorized or unhandled response cannot leave the
        // progress bar showing.
        dismissProgressBar();
        // When checkUnAuthCode returns true, handling stops before the base class and the switch.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) return;

        super.onWebRequestResponse(webRequest);
        // Only id 19 gets handling here; other ids get only what the base class does.
        switch (webRequest.getWebRequestId()) {
            // student leave detail request
            case 19:
                handleLeaveDetailResponse(webRequest);
                break;
        }
    }

    private void handleLeaveDetailResponse(WebRequest webRequest) {
        LeaveDetailResponseModel responseModel = webRequest.getResponsePojo(LeaveDetailResponseModel.class);
        // A null response is ignored, and an error with an invalid message shows nothing.
        if (responseModel != null) {
            if (!responseModel.isError()) {
                LeaveDetailModel model = responseModel.getData();
                // A successful reply without data opens no dialog.
                if (model == null) return;

                addLeaveApprovedRejectedDialog(model);

            } else {
                String msg = responseModel.getMessage();
                if (isValidString(msg)) {
                    showErrorMsg(msg);
                }
            }
        }
    }
}
