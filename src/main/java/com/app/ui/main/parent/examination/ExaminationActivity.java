/*
 * Lists the selected student's examination results under an overall line and a rank line. Tapping
 * a row or its view-result control opens that exam's result link in a web view.
 * initializeComponent finds the views, hides the empty message and the floating button, sets up
 * the list, pull-to-refresh and a scroll listener, then calls getExamination. getExamination sends
 * a request built from the user's default institute, branch, student and session.
 * onWebRequestResponse passes the matching reply to handleResponse, which clears and refills the
 * shared list and both header texts; student and session changes repeat the fetch.
 */
package com.app.ui.main.parent.examination;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.model.ExaminationModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webresponsemodel.ExaminationResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.examination.adapter.ExaminationAdapter;
import com.app.uitilites.ListPaddingDecoration;
import com.base.BaseFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class ExaminationActivity extends ParentBaseActivity {

    /**
     * This list is owned here and passed by reference to ExaminationAdapter. handleResponse clears
     * and refills this same instance, so notifyDataSetChanged shows the new rows.
     */
    List<ExaminationModel.ListModel> list;

    SwipeRefreshLayout swipe_refresh;
    RecyclerView recycler_view;
    ExaminationAdapter adapter;
    private TextView tv_no_record_found;
    private TextView tv_over_all;
    private TextView tv_rank;
    private FloatingActionButton iv_add_dialog;

    public ExaminationActivity() {
        list = new ArrayList<>();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_examination;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        tv_over_all = findViewById(R.id.tv_over_all);
        tv_rank = findViewById(R.id.tv_rank);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        recycler_view = findViewById(R.id.recycler_view);
        tv_no_record_found = findViewById(R.id.tv_no_record_found);
        updateViewVisibility(tv_no_record_found, View.GONE);

        iv_add_dialog = findViewById(R.id.iv_add_dialog);
        iv_add_dialog.setOnClickListener(this);
        updateViewVisibility(iv_add_dialog, View.GONE);

        initRecyclerView();

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                swipe_refresh.setRefreshing(true);
                getExamination();
            }
        });
        getExamination();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = getVerticalLinearLayoutManager();
        recycler_view.setLayoutManager(layoutManager);

        adapter = new ExaminationAdapter(list);
        recycler_view.setAdapter(adapter);

        // Adds spacing between rows from the _17sdp dimension, which getDimension converts to
        // pixels.
        recycler_view.addItemDecoration(new ListPaddingDecoration(this, getResources().getDimension(com.intuit.sdp.R.dimen._17sdp)));

        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                int id = view.getId();

                // getItem reads straight from the shared list, so the position must still be in
                // range when the tap is handled.
                ExaminationModel.ListModel examination = adapter.getItem(position);
                if (examination == null) {
                    return;
                }

                Bundle bundle = new Bundle();
                // A tap on the whole row or on its view-result control opens the result.
                if (id == R.id.ll_item || id == R.id.rl_view_result) {
                    viewResult(examination);
                }
            }
        });

        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast relies on initRecyclerView having set a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Returns RecyclerView.NO_POSITION (-1) on an empty list, which keeps refresh
                // enabled since nothing can scroll.
                int scrollPosition = layoutManager.findFirstVisibleItemPosition();
                printLog("scrollPosition", "" + scrollPosition);

                // Pull-to-refresh is enabled only while the first row is visible at the top, so a
                // downward swipe in mid-list scrolls instead of refreshing. For example, scrolling
                // until row 3 is the first visible row disables it, and scrolling back until row 0
                // shows enables it again.
                if (scrollPosition == 0 || scrollPosition == RecyclerView.NO_POSITION) {
                    swipe_refresh.setEnabled(true);

                } else {
                    swipe_refresh.setEnabled(false);
                }
            }
        });
    }

    private void viewResult(ExaminationModel.ListModel examination) {
        Bundle bundle = new Bundle();
        // Both checks must pass. URLUtil.isValidUrl accepts several schemes, while
        // Patterns.WEB_URL requires the shape of a web address. If either check fails, the tap
        // does nothing.
        if (URLUtil.isValidUrl(examination.getResultLink()) && Patterns.WEB_URL.matcher(examination.getResultLink()).matches()) {
            // DATA1 carries the title "Result" and DATA carries the link; both are handed to
            // goToWebViewActivity.
            bundle.putString("DATA1", "Result");
            bundle.putString("DATA", examination.getResultLink());
            goToWebViewActivity(bundle);
        }
    }

    @Override
    public void onStudentChange(StudentModel studentModel) {
        super.onStudentChange(studentModel);
        getExamination();
    }

    @Override
    public void onClickSession(SessionModel sessionModel) {
        super.onClickSession(sessionModel);
        // A session change also refreshes the base class's dashboard data before the exams are
        // fetched again.
        getDashBoardData();
        getExamination();
    }

    private void getExamination() {
        UserModel userModel = getUserModel();
        if (userModel == null) {
            return;
        }

        StudentDashBoardRequestModel requestModel = new StudentDashBoardRequestModel();
        requestModel.InstituteId = userModel.getDefaultInstituteId();
        requestModel.BranchId = userModel.getDefaultBranchId();
        requestModel.StudentId = userModel.getDefaultStudentId();
        requestModel.SessionId = userModel.getDefaultSessionId();

        displayProgressBar(false);
        getWebRequestHelper().getExamination(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(final WebRequest webRequest) {
        // The spinner is stopped before the unauthorised check, so it ends even when that check
        // stops the handling.
        if (swipe_refresh != null) {
            swipe_refresh.setRefreshing(false);
        }
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);
        // Only request id 8 is handled as an examination reply; any other id gets only the base
        // class handling.
        if (webRequest.getWebRequestId() == 8) {
            handleResponse(webRequest);
        }
    }

    private void handleResponse(final WebRequest webRequest) {
        ExaminationResponseModel responseModel = webRequest.getResponsePojo(ExaminationResponseModel.class);

        list.clear();
        // The header texts are cleared along with the list, so a failed or empty reply never
        // leaves the previous overall and rank text on screen.
        tv_over_all.setText("");
        tv_rank.setText("");
        if (responseModel != null) {
            if (responseModel.isError()) {
                String msg = responseModel.getMessage();
                if (isValidString(msg)) {
                    showErrorMsg(msg);
                }
            } else {
                ExaminationResponseModel.DataModel dataModel = responseModel.getData();
                if (dataModel != null) {
                    ExaminationModel examinationModel = dataModel.getExam();
                    if (examinationModel != null) {
                        // The overall and rank text are filled only when an exam block arrives; on
                        // errors they stay empty.
                        tv_over_all.setText(examinationModel.getOverAllText());
                        tv_rank.setText(examinationModel.getRankText());

                        List<ExaminationModel.ListModel> modelList = examinationModel.getList();
                        if (modelList != null) {
                            list.addAll(modelList);
                        }
                    }
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Unlike the downloads screen, this screen sets no text for the empty message and keeps
        // the layout's own text.
        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment currentBaseFragment) {
        return -1;
    }
}
