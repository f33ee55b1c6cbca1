/*
 * Applied tab of the leave screen: a swipe-to-refresh list of pending leave entries, filled only
 * when the activity calls updateData. Swipe refresh and both dialog buttons ask the activity to
 * fetch everything again. Tapping a row's rl_view view requests that entry's detail. A successful
 * detail response (id 19) opens LeaveApprovedRejectedDialog with the detail passed as a Gson JSON
 * string. The list field is the same object the adapter holds, so updateData changes it in place.
 */
package com.app.ui.main.teacher.leave_application.fragment.applied;

import android.app.Dialog;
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
import com.app.ui.main.teacher.leave_application.fragment.applied.adapter.AppliedAdapter;
import com.base.BaseFragment;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class AppliedLeaveFragment extends AppBaseFragment {

    SwipeRefreshLayout swipe_refresh;
    RecyclerView recycler_view;
    private TextView tv_no_record_found;

    AppliedAdapter adapter;

    /**
     * Final and shared with AppliedAdapter; updateData clears and refills it instead of replacing
     * it, so the adapter always sees the current rows.
     */
    private final List<LeaveModel> list = new ArrayList<>();

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return -1;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_applied_leave;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        swipe_refresh = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh);
        recycler_view = (RecyclerView) getView().findViewById(R.id.recycler_view);
        tv_no_record_found = (TextView) getView().findViewById(R.id.tv_no_record_found);

        initRecyclerView();

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until the activity pushes data back through updateData.
                swipe_refresh.setRefreshing(true);
                // With no activity there is nothing to refetch from, so the spinner is stopped
                // here.
                if (getActivity() == null) {
                    swipe_refresh.setRefreshing(false);
                    return;
                }
                ((LeaveApplicationActivity) getActivity()).getStudentLeave(false);
            }
        });
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());

        // The adapter is built over the shared list, not over a copy.
        adapter = new AppliedAdapter(list);
        recycler_view.setAdapter(adapter);
        recycler_view.setNestedScrollingEnabled(false);

        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // A null entry from the adapter ignores the tap.
                LeaveModel model = adapter.getItem(position);
                if (model == null) {
                    return;
                }

                // Only taps on rl_view start a detail fetch; taps on other views in the row do
                // nothing.
                if (v.getId() == R.id.rl_view) {
                    TeacherModel teacherModel = getTeacherModel();
                    if (teacherModel == null) {
                        return;
                    }

                    ClassTestRequestModel requestModel = new ClassTestRequestModel();
                    // The leave entry's own id is sent, together with the teacher's default
                    // branch.
                    requestModel.Id = model.getId();
                    requestModel.BranchId = teacherModel.getDefaultBranchId();

                    // Cleared again in onWebRequestResponse.
                    displayProgressBar(false);

                    getWebRequestHelper().getStudentLeaveDetail(requestModel, AppliedLeaveFragment.this);
                }
            }
        });
    }

    private void addLeaveApprovedRejectedDialog(LeaveDetailModel model) {
        Bundle args = new Bundle();

        Gson gson = new Gson();
        // The detail reaches the dialog as a JSON string under the key "DATA".
        String json = gson.toJson(model);
        args.putString("DATA", json);

        LeaveApprovedRejectedDialog dialog = LeaveApprovedRejectedDialog.getInstance(args);
        dialog.setButtonType(dialog.BOTH);
        dialog.setOnClickListener(new LeaveApprovedRejectedDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog1, int which, LeaveDetailModel templateModel) {
                // Positive and negative run the same silent refetch; any other button value only
                // dismisses.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (getActivity() != null) {
                        ((LeaveApplicationActivity) getActivity()).getStudentLeave(false);
                    }
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    if (getActivity() != null) {
                        ((LeaveApplicationActivity) getActivity()).getStudentLeave(false);
                    }
                }
                // Runs for every button value.
                dialog1.dismiss();
            }
        });
        // The child fragment manager ties the dialog to this fragment.
        dialog.show(getChildFm(), "LeaveApprovedRejectedDialog");
    }

    public void updateData(List<LeaveModel> list) {
        // The swipe spinner stops whether the new list is empty or not.
        if (swipe_refresh != null)
            swipe_refresh.setRefreshing(false);

        // Clearing before addAll means a null list empties the tab: 3 rows followed by null gives
        // 0 rows and the no-record text.
        this.list.clear();
        if (list != null)
            this.list.addAll(list);

        // If data arrive before initializeComponent, both views are null and only the list is
        // filled; initRecyclerView later builds the adapter over it.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        else if (recycler_view != null)
            initRecyclerView();

        // The empty-state text is shown exactly when the list has no rows.
        if (this.list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Dismisses the progress bar that the row tap opened, before any other check.
        dismissProgressBar();

        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }

        super.onWebRequestResponse(webRequest);

        switch (webRequest.getWebRequestId()) {
            // Only id 19 is handled here; other ids go no further than the base class.
            case 19:
                handleLeaveDetailResponse(webRequest);
                break;
        }
    }

    private void handleLeaveDetailResponse(WebRequest webRequest) {
        LeaveDetailResponseModel model = webRequest.getResponsePojo(LeaveDetailResponseModel.class);
        if (model == null) {
            return;
        }

        // An error with an empty or invalid message is dropped without notice.
        if (model.isError()) {
            String msg = model.getMessage();
            if (isValidString(msg)) {
                showErrorMsg(msg);
            }
        } else {
            LeaveDetailModel templateModel = model.getData();
            // A null detail opens no dialog.
            if (templateModel == null) {
                return;
            }
            addLeaveApprovedRejectedDialog(templateModel);
        }
    }
}
