/*
 * Shows the selected student's downloads in a list and opens a detail screen when an item is
 * tapped. initializeComponent wires the views, the adapter and pull-to-refresh, then calls
 * getDownload. getDownload builds a request from the user's default institute, branch, student and
 * session, and sends it with this activity as the callback. onWebRequestResponse routes the
 * matching reply to handleResponse, which refills the list shared with the adapter and toggles the
 * empty-state text. A change of student or session runs the same fetch again.
 */
package com.app.ui.main.parent.downloads;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.model.DownloadModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webresponsemodel.DownloadResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.download_detail.DownloadDetailActivity;
import com.app.ui.main.parent.downloads.adapter.DownloadAdapter;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends ParentBaseActivity {

    SwipeRefreshLayout swipe_refresh;
    RecyclerView recycler_view;
    private TextView tv_no_record_found;
    /**
     * The constructor creates this list and passes it by reference to DownloadAdapter. It must
     * therefore be cleared and refilled in place, never reassigned, for the adapter to see new
     * data.
     */
    List<DownloadModel> list;
    DownloadAdapter adapter;

    public DownloadActivity() {
        list = new ArrayList<>();
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        swipe_refresh = findViewById(R.id.swipe_refresh);
        recycler_view = findViewById(R.id.recycler_view);
        tv_no_record_found = findViewById(R.id.tv_no_record_found);
        // The message stays hidden until a response arrives, so it does not flash before the first
        // load.
        updateViewVisibility(tv_no_record_found, View.GONE);

        initRecyclerView();

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                swipe_refresh.setRefreshing(true);
                getDownload();
            }
        });
        getDownload();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = getGridLayoutManager(3);
        recycler_view.setLayoutManager(layoutManager);

        adapter = new DownloadAdapter(list);
        recycler_view.setAdapter(adapter);

        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                int id = view.getId();

                DownloadModel downloadModel = adapter.getItem(position);
                if (downloadModel == null) {
                    return;
                }

                Bundle bundle = new Bundle();
                // Only taps reported with the row container's id open the detail screen. The
                // tapped model travels as a Gson JSON string under the key DATA.
                if (id == R.id.ll_item) {
                    String json = new Gson().toJson(downloadModel);
                    bundle.putString("DATA", json);
                    goToDownloadDetailActivity(bundle);
                }
            }
        });
    }

    public void goToDownloadDetailActivity(Bundle bundle) {
        Intent intent = new Intent(this, DownloadDetailActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onStudentChange(StudentModel studentModel) {
        super.onStudentChange(studentModel);
        getDownload();
    }

    @Override
    public void onClickSession(SessionModel sessionModel) {
        super.onClickSession(sessionModel);
        // A session change refreshes the base class's dashboard data as well as the download list.
        getDashBoardData();
        getDownload();
    }

    private void getDownload() {
        UserModel userModel = getUserModel();
        // With no user model, no request is sent and the list keeps its current content.
        if (userModel == null) {
            return;
        }

        StudentDashBoardRequestModel requestModel = new StudentDashBoardRequestModel();
        requestModel.InstituteId = userModel.getDefaultInstituteId();
        requestModel.BranchId = userModel.getDefaultBranchId();
        requestModel.StudentId = userModel.getDefaultStudentId();
        requestModel.SessionId = userModel.getDefaultSessionId();

        displayProgressBar(false);
        getWebRequestHelper().getDownload(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(final WebRequest webRequest) {
        // The refresh spinner is stopped before the unauthorised check, so it stops even when that
        // check ends the handling early.
        if (swipe_refresh != null) {
            swipe_refresh.setRefreshing(false);
        }

        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);
        // Only responses with request id 40 are treated as download lists; any other response gets
        // just the base class handling.
        if (webRequest.getWebRequestId() == 40) {
            handleResponse(webRequest);
        }
    }

    private void handleResponse(final WebRequest webRequest) {
        DownloadResponseModel responseModel = webRequest.getResponsePojo(DownloadResponseModel.class);
        // The list is cleared before the response is inspected. An error reply, a null body or
        // null data therefore all leave it empty and show the "No Record Found" message.
        list.clear();
        if (responseModel != null) {
            if (responseModel.isError()) {
                String msg = responseModel.getMessage();
                if (isValidString(msg)) {
                    showErrorMsg(msg);
                }
            } else {
                List<DownloadModel> modelList = responseModel.getData();
                if (modelList != null) {
                    list.addAll(modelList);
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateNoDataView();
    }

    private void updateNoDataView() {
        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            tv_no_record_found.setText("No Record Found");
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_download;
    }
}
