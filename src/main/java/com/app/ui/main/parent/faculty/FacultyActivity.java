/*
 * Shows the faculty list for the user's default institute, branch, student and session, with
 * pull-to-refresh, an empty-state message and per-row chat and call actions. initializeComponent
 * finds the views, builds the recycler around the shared list field and starts the first fetch.
 * Pull-to-refresh, a student change and a session change all call getFaculty again. getFaculty
 * sends the request and starts the refresh spinner. onWebRequestResponse stops the spinner and
 * hands matching responses to handleFacultyResponse, which refills the list in place and notifies
 * the adapter.
 */
package com.app.ui.main.parent.faculty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.model.FacultyModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webresponsemodel.FacultyResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.chat.ChatActivity;
import com.app.ui.main.parent.faculty.adapter.FacultyAdapter;
import com.app.uitilites.ListPaddingDecoration;
import com.base.BaseFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class FacultyActivity extends ParentBaseActivity {
    RecyclerView recycler_view;
    SwipeRefreshLayout swipe_refresh;
    /**
     * This same instance is given to the adapter, so it must be changed in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old rows.
     */
    List<FacultyModel> list = new ArrayList<>();
    FacultyAdapter adapter;
    TextView tv_no_record_found;
    private FloatingActionButton iv_add_dialog;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_faculty;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        tv_no_record_found = (TextView) findViewById(R.id.tv_no_record_found);
        // The empty-state text stays hidden until a response decides whether any rows exist.
        updateViewVisibility(tv_no_record_found, View.GONE);

        iv_add_dialog = (FloatingActionButton) findViewById(R.id.iv_add_dialog);
        iv_add_dialog.setOnClickListener(this);
        updateViewVisibility(iv_add_dialog, View.GONE);

        initRecyclerView();

        // The first fetch comes after initRecyclerView, so the adapter already exists when the
        // response is handled.
        getFaculty();

        // A pull-to-refresh reuses the normal fetch; the spinner it shows is stopped in
        // onWebRequestResponse.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFaculty();
            }
        });
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return -1;
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new FacultyAdapter(list);
        recycler_view.setAdapter(adapter);
        // The row spacing is read in pixels from a screen-scaled dimension resource and passed to
        // the padding decoration.
        float spaceInPixels = getResources().getDimension(com.intuit.sdp.R.dimen._17sdp);
        recycler_view.addItemDecoration(new ListPaddingDecoration(this, spaceInPixels));
        // Clicks are dispatched by the id of the tapped view: the chat icon opens the chat screen
        // and the call icon dials the row's number. Taps on any other view do nothing.
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                FacultyModel item = adapter.getItem(position);
                // A null item ends the click before either action runs.
                if (item == null) {
                    return;
                }

                if (v.getId() == R.id.iv_chat) {
                    goToChatActivity(null);
                } else if (v.getId() == R.id.iv_call) {
                    String contactNo = item.getContactNo();
                    // A call is placed only when isValidString accepts the contact number.
                    if (isValidString(contactNo)) {
                        makeDirectCall(contactNo);
                    }
                }
            }
        });
    }


    /**
     * Extras are attached only for a non-null bundle; the one caller here passes null, so the chat
     * screen opens with no extras.
     */
    private void goToChatActivity(Bundle bundle) {
        Intent intent = new Intent(FacultyActivity.this, ChatActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    @Override
    public void onStudentChange(StudentModel model) {
        super.onStudentChange(model);
        getFaculty();
    }

    @Override
    public void onClickSession(SessionModel model) {
        super.onClickSession(model);
        // A session change reloads the dashboard data as well as the faculty list.
        getDashBoardData();
        getFaculty();
    }

    private void getFaculty() {
        UserModel userModel = getUserModel();
        // Without a logged-in user model no request is sent and the spinner is left untouched.
        if (userModel == null) {
            return;
        }
        StudentDashBoardRequestModel model = new StudentDashBoardRequestModel();
        model.InstituteId = userModel.getDefaultInstituteId();
        model.BranchId = userModel.getDefaultBranchId();
        model.StudentId = userModel.getDefaultStudentId();
        model.SessionId = userModel.getDefaultSessionId();

        if (swipe_refresh != null) {
            // The spinner is turned on here and turned off when any response arrives.
            swipe_refresh.setRefreshing(true);
        }
        getWebRequestHelper().getFaculty(model, this);
    }


    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        if (swipe_refresh != null) {
            // The spinner is stopped before the unauthorized-code check, so it also stops when
            // that check ends handling early.
            swipe_refresh.setRefreshing(false);
        }
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);

        // Only request id 5 is routed, to handleFacultyResponse; other ids pass through the base
        // class only.
        switch (webRequest.getWebRequestId()) {
            case 5:
                handleFacultyResponse(webRequest);
                break;
        }
    }

    private void handleFacultyResponse(WebRequest webRequest) {
        FacultyResponseModel responseModel = webRequest.getResponsePojo(FacultyResponseModel.class);

        // The list is cleared before parsing, so a null or error response leaves it empty and the
        // empty-state text appears. An error message is shown only when isValidString accepts it.
        list.clear();
        if (responseModel != null) {
            if (!responseModel.isError()) {
                List<FacultyModel> newList = responseModel.getData();
                if (newList != null) {
                    list.addAll(newList);
                }
            } else {
                String tmp = responseModel.getMessage();
                if (isValidString(tmp)) {
                    showErrorMsg(tmp);
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // The empty-state text is updated after the adapter notification: with 3 rows it is
        // hidden, and with 0 rows it is shown.
        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }
    }

}
