/*
 * Shows the selected student's weekly timetable as a vertical list of days, each with its own
 * horizontal list of periods. getTimetable builds a request from the user model's default
 * institute, branch, student and session ids. It runs on start, on pull-to-refresh, on student
 * change and on session change. The reply arrives in onWebRequestResponse, which stops the refresh
 * spinner and hands request id 4 to handleTimeTableResponse. That method rebuilds the shared list
 * in place, puts a label row before each day's periods, and toggles the empty-state text.
 */
package com.app.ui.main.parent.timeTable;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.TimeModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webresponsemodel.TimeTableResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.timeTable.adapter.TimeTableAssemblyAdapter;
import com.app.uitilites.ListPaddingDecoration;
import com.base.BaseFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class TimeTableActivity extends ParentBaseActivity {

    SwipeRefreshLayout swipe_refresh;
    RecyclerView recycler_view_assembly;
    TimeTableAssemblyAdapter assemblyAdapter;
    private TextView tv_no_record_found;
    private FloatingActionButton iv_add_dialog;
    /**
     * Created once in the constructor and handed to the adapter; it is only cleared and refilled,
     * never reassigned, so the adapter keeps seeing the current data.
     */
    List<TimeModel> list;


    public TimeTableActivity() {
        list = new ArrayList<>();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_time_table;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        recycler_view_assembly = (RecyclerView) findViewById(R.id.recycler_view_assembly);
        tv_no_record_found = (TextView) findViewById(R.id.tv_no_record_found);
        // The empty-state text stays hidden until a response leaves the list empty; the add button
        // is hidden as well.
        updateViewVisibility(tv_no_record_found, View.GONE);

        iv_add_dialog = (FloatingActionButton) findViewById(R.id.iv_add_dialog);
        iv_add_dialog.setOnClickListener(this);

        updateViewVisibility(iv_add_dialog, View.GONE);
        initRecyclerViewAssembly();
        getTimetable();

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is switched off in onWebRequestResponse when the response arrives.
                swipe_refresh.setRefreshing(true);
                getTimetable();
            }
        });
    }

    private void initRecyclerViewAssembly() {
        recycler_view_assembly.setLayoutManager(getVerticalLinearLayoutManager());
        assemblyAdapter = new TimeTableAssemblyAdapter(list);
        recycler_view_assembly.setAdapter(assemblyAdapter);
        // Spacing between day cards comes from a ListPaddingDecoration sized by an sdp dimension.
        float padding = getResources().getDimension(com.intuit.sdp.R.dimen._17sdp);
        recycler_view_assembly.addItemDecoration(new ListPaddingDecoration(this, padding));
        recycler_view_assembly.setNestedScrollingEnabled(false);
        ItemClickSupport.addTo(recycler_view_assembly).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    }
                }
        );
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        return -1;
    }

    @Override
    public void onStudentChange(StudentModel studentModel) {
        // The base class handles the switch first, then the timetable is fetched again from the
        // user model's default ids.
        super.onStudentChange(studentModel);
        printLog("onStudentChange ", "TimeTableActivity");
        getTimetable();
    }

    @Override
    public void onClickSession(SessionModel model) {
        super.onClickSession(model);
        printLog("onClickSession ", "TimeTableActivity " + model.getId() + "  " + model.getName());
        // Both the dashboard data and the timetable are fetched again for the chosen session.
        getDashBoardData();
        getTimetable();
    }

    private void getTimetable() {
        // Without a user model no request is sent.
        UserModel userModel = getUserModel();
        if (userModel == null)
            return;
        StudentDashBoardRequestModel studentDashBoardRequestModel = new StudentDashBoardRequestModel();
        studentDashBoardRequestModel.InstituteId = userModel.getDefaultInstituteId();
        studentDashBoardRequestModel.BranchId = userModel.getDefaultBranchId();
        studentDashBoardRequestModel.StudentId = userModel.getDefaultStudentId();
        studentDashBoardRequestModel.SessionId = userModel.getDefaultSessionId();
        getWebRequestHelper().getTimetable(studentDashBoardRequestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest request) {
        // The spinner is cleared before the unauthorized check, so it stops even when that check
        // ends handling early.
        if (swipe_refresh != null)
            swipe_refresh.setRefreshing(false);
        // When checkUnAuthCode returns true, the response reaches neither the base class nor the
        // timetable handler.
        if (MyApplication.getInstance().checkUnAuthCode(request))
            return;
        super.onWebRequestResponse(request);
        int id = request.getWebRequestId();
        switch (id) {
            case 4:
                handleTimeTableResponse(request);
                break;
        }
    }

    private void handleTimeTableResponse(WebRequest request) {
        TimeTableResponseModel responseModel = request.getResponsePojo(TimeTableResponseModel.class);
        // Clearing first means an error response, a null body or missing data all end with an
        // empty list and the no-record text shown.
        list.clear();
        if (responseModel != null) {
            if (responseModel.isError()) {
                String msg = responseModel.getMessage();
                if (isValidString(msg)) {
                    showErrorMsg(msg);
                }
            } else {
                TimeTableResponseModel.DataBean dataBean = responseModel.getData();
                if (dataBean != null) {
                    List<TimeModel > time = dataBean.getTimeTable();
                    if (time != null ) {

                        // Each day becomes a new TimeModel holding only the day name and a new
                        // period list, so the server's day objects are not modified.
                        List<TimeModel > upDateTimeList = new ArrayList<>();
                        for (TimeModel timeModel :
                               time ) {
                            List<TimeModel.TimeListModel>  timeList = timeModel.getTimeListModel();
                            List<TimeModel.TimeListModel> upDateList = new ArrayList<>();
                            TimeModel timeModel1 = new TimeModel();
                            timeModel1.setDayName(timeModel.getDayName());
                            // Header row placed before the periods of a day
                            TimeModel.TimeListModel timeListModel = new TimeModel.TimeListModel();
                            // The label row is added only when a day has periods. A day with three
                            // periods yields four entries (labels plus three), while a day with a
                            // null or empty list gets an empty list but still appears as a row.
                            if(timeList!=null && timeList.size()>0){
                                timeListModel.setPeriodNo("Period No.");
                                timeListModel.setTimeFrom("Time");
                                timeListModel.setPeriodName("Subject");
                                timeListModel.setTeacherName("Teacher");
                                upDateList.add(timeListModel);
                            }
                            if (timeList != null)
                                upDateList.addAll(timeList);
                            timeModel1.setTimeListModel(upDateList);
                            upDateTimeList.add(timeModel1);
                        }

                        // The rebuilt list is serialized only to write it to the log.
                        Gson gson = new Gson();
                        String json = gson.toJson(upDateTimeList);
                        printLog("Time_Table", json);
                        list.addAll(upDateTimeList);
                        if (assemblyAdapter != null)
                            assemblyAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        if (assemblyAdapter != null)
            assemblyAdapter.notifyDataSetChanged();
        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }
    }

}
