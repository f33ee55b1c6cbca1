/*
 * Shows the leaves for the teacher's default branch in a pull-to-refresh list with an empty-state
 * label. initializeComponent wires the views and adapter and sends the first request, and a swipe
 * repeats the same request. The reply reaches onWebRequestResponse, which stops both loading
 * indicators. For request id 59 it refills the shared list in place, notifies the adapter and
 * shows or hides the label.
 */
package com.app.ui.main.teacher.leave_detail;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.model.TeacherModel;
import com.app.model.teacher.LeavesModel;
import com.app.model.teacher.webrequestmodel.ClassTestRequestModel;
import com.app.model.teacher.webresponsemodel.LeavesResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.leave_detail.adapter.LeaveDetailAdapter;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class LeaveDetailActivity extends TeacherBaseActivity {

    /**
     * The adapter is built over this exact instance, so the list must be cleared and refilled in
     * place; assigning a new list would leave the adapter showing stale rows.
     */
    List<LeavesModel> list = new ArrayList<>();
    LeaveDetailAdapter adapter;
    SwipeRefreshLayout swipe_refresh;
    RecyclerView recycler_view;
    private TextView tv_no_record_found;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_leave_detail;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        swipe_refresh = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh);
        recycler_view = (RecyclerView)findViewById(R.id.recycler_view);
        tv_no_record_found = (TextView)findViewById(R.id.tv_no_record_found);
        // The label stays hidden until the first response decides whether there is anything to
        // show.
        updateViewVisibility(tv_no_record_found,View.GONE);
        initRecyclerView();
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                getNotificationDropTeacher();
            }
        });
        getNotificationDropTeacher();
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new LeaveDetailAdapter(list);
        recycler_view.setAdapter(adapter);
        // The click handler is empty, so tapping a row does nothing.
        new ItemClickSupport(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
            }
        });
    }

    private void getNotificationDropTeacher() {
        TeacherModel teacherModel = getTeacherModel();
        if(teacherModel == null)
            return;
        ClassTestRequestModel requestModel = new ClassTestRequestModel();
        requestModel.BranchId = teacherModel.getDefaultBranchId();

        // During a swipe the refresh spinner already shows progress, so the progress bar is only
        // shown for loads not started by a swipe.
        if(!swipe_refresh.isRefreshing())
            displayProgressBar(false);
        getWebRequestHelper().getLeaves(requestModel,this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Both indicators are stopped before the unauthorized check, because that check can end
        // handling early and they would otherwise stay on screen.
        dismissProgressBar();
        if (swipe_refresh != null)
            swipe_refresh.setRefreshing(false);
        if (MyApplication.getInstance().checkUnAuthCode(webRequest))
            return;
        super.onWebRequestResponse(webRequest);
        // request id of the leaves call
        if (webRequest.getWebRequestId() == 59){
            handleNotificationDropResponse(webRequest);
        }
    }

    private void handleNotificationDropResponse(WebRequest webRequest) {
        LeavesResponseModel response = webRequest.getResponsePojo(LeavesResponseModel.class);

        // The list is cleared before the null check, so a null response leaves an empty list
        // and shows the empty label.
        list.clear();
        if(response == null) {
            if(adapter != null)
                adapter.notifyDataSetChanged();
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
            return;
        }

        // On a server error the list stays empty after the clear, so the message (when non-empty)
        // and the empty label are both shown.
        if (response.isError() == false) {
            List<LeavesModel> data = response.getData();
            if (data != null)
                list.addAll(data);
        } else {
            String errorMsg = response.getMessage();
            if (isValidString(errorMsg))
                showErrorMsg(errorMsg);
        }

        if(adapter != null)
            adapter.notifyDataSetChanged();

        // For example, a reply with three entries hides the label, while an error or a null or
        // empty data list shows it.
        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }

    }
}
