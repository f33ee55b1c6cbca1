/*
 * Lists the faculty for the signed-in user's default institute, branch, student and session, and
 * lets the user open a chat with a faculty member or call them. The request is sent by getFaculty
 * after the recycler view is set up, and again on swipe-to-refresh, on a student change and on a
 * session change. onWebRequestResponse stops the refresh spinner and sends responses with id 5 or
 * 44 to handleFacultyResponse. That method refills the list object that ChatListAdapter also
 * holds, so the adapter only needs a notify call to show the new rows. Row clicks arrive through
 * ItemClickSupport, and the id of the clicked icon decides between chat and call.
 */
package com.app.ui.main.parent.chat.teacher_list;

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
import com.app.ui.main.parent.chat.teacher_list.adapter.ChatListAdapter;
import com.app.uitilites.ListPaddingDecoration;
import com.base.BaseFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class ChatListActivity extends ParentBaseActivity {

    ChatListAdapter adapter;
    SwipeRefreshLayout swipe_refresh;
    RecyclerView recycler_view;
    TextView tv_no_record_found;
    /**
     * The adapter is built with this same list object, so it must be changed in place
     * (clear/addAll) and never reassigned, or the adapter would keep showing the old list.
     */
    List<FacultyModel> list = new ArrayList<>();
    private FloatingActionButton iv_add_dialog;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_chat_list;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        return -1;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        swipe_refresh = findViewById(R.id.swipe_refresh);
        recycler_view = findViewById(R.id.recycler_view);
        tv_no_record_found = findViewById(R.id.tv_no_record_found);
        // Hidden at start; handleFacultyResponse shows it after a response leaves the list empty.
        updateViewVisibility(tv_no_record_found, View.GONE);

        iv_add_dialog = findViewById(R.id.iv_add_dialog);
        iv_add_dialog.setOnClickListener(this);
        // The button is wired to the activity's click handler but starts hidden, and nothing in
        // this class shows it again.
        updateViewVisibility(iv_add_dialog, View.GONE);


        // The adapter must exist before the first fetch, so that handleFacultyResponse can notify
        // it when the response arrives.
        initRecyclerView();
        getFaculty();


        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // getFaculty also turns the spinner on, so this call only makes sure it shows at
                // once; onWebRequestResponse turns it off.
                swipe_refresh.setRefreshing(true);
                getFaculty();
            }
        });

    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new ChatListAdapter(list);
        recycler_view.addItemDecoration(new ListPaddingDecoration(this, getResources().getDimension(com.intuit.sdp.R.dimen._17sdp)));
        recycler_view.setAdapter(adapter);

        // The adapter's ViewHolder sends clicks on iv_chat and iv_call here through
        // performItemClick, so v is the icon that was tapped, not the whole row.
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                FacultyModel model = adapter.getItem(position);
                if (model == null)
                    return;
                if (v.getId() == R.id.iv_chat) {

                    Bundle bundle = new Bundle();
                    // The whole faculty record goes to ChatActivity as JSON under the "DATA" key,
                    // so ChatActivity must parse it back with the same model class.
                    bundle.putString("DATA", new Gson().toJson(model));
                    goToChatActivity(bundle);

                } else if (v.getId() == R.id.iv_call) {
                    String contact_no = model.getContactNo();
                    // The adapter already hides iv_call for rows without a valid number, so this
                    // check is a second guard before dialing.
                    if (isValidString(contact_no)) {
                        makeDirectCall(contact_no);
                    }
                }
            }
        });
    }

    private void goToChatActivity(Bundle bundle) {
        Intent intent = new Intent(ChatListActivity.this, ChatActivity.class);
        // A null bundle starts the chat screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    @Override
    public void onStudentChange(StudentModel studentModel) {
        super.onStudentChange(studentModel);
        getFaculty();
    }

    @Override
    public void onClickSession(SessionModel sessionModel) {
        super.onClickSession(sessionModel);
        // A session change refreshes the dashboard data and then reloads the faculty for the new
        // session.
        getDashBoardData();
        getFaculty();
    }

    /**
     * Returns without a request when there is no user. All four ids come from the user's defaults,
     * so switching student or session must update those defaults before this runs.
     */
    private void getFaculty() {
        UserModel user = getUserModel();
        if (user == null) {
            return;
        }

        StudentDashBoardRequestModel requestModel = new StudentDashBoardRequestModel();
        requestModel.InstituteId = user.getDefaultInstituteId();
        requestModel.BranchId = user.getDefaultBranchId();
        requestModel.StudentId = user.getDefaultStudentId();
        requestModel.SessionId = user.getDefaultSessionId();

        if (swipe_refresh != null) {
            swipe_refresh.setRefreshing(true);
        }

        getWebRequestHelper().getChatFaculty(requestModel,this);
    }


    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The spinner and progress bar are cleared before the auth check, so they do not stay on
        // screen when checkUnAuthCode consumes the response.
        if (swipe_refresh != null) {
            swipe_refresh.setRefreshing(false);
        }

        dismissProgressBar();
        if (MyApplication.getInstance().checkUnAuthCode(webRequest))
            return;

        super.onWebRequestResponse(webRequest);

        // Ids 5 and 44 are both parsed as faculty lists; any other id is left to the base class
        // call above.
        switch (webRequest.getWebRequestId()) {
            case 5:
            case 44:
                handleFacultyResponse(webRequest);
                break;

        }
    }

    private void handleFacultyResponse(WebRequest webRequest) {
        FacultyResponseModel responseModel = webRequest.getResponsePojo(FacultyResponseModel.class);
        // The list is cleared before the response is checked, so a null or error response leaves
        // it empty and the no-record text shows.
        list.clear();
        if (responseModel != null) {
            if (!responseModel.isError()) {
                List<FacultyModel> tempList = responseModel.getData();
                if (tempList != null) {
                    list.addAll(tempList);
                }
            } else {
                String errorMsg = responseModel.getMessage();
                if (isValidString(errorMsg)) {
                    showErrorMsg(errorMsg);
                }
            }
        }
        // The adapter is refreshed after every response, since the list was cleared above.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Three faculty returned hide the no-record text; an error response leaves size 0 and
        // shows it.
        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }
    }
}
