/*
 * Shows the selected student's scheduled live classes in a pull-to-refresh list and opens a class
 * link when a row's description or join control is tapped. getScheduleClass builds a request from
 * the user's default institute, branch, student and session ids and sends it with this activity as
 * the callback. onWebRequestResponse stops the refresh spinner, returns early on an unauthorised
 * reply, and passes the schedule reply to handleResponse. handleResponse refills the list shared
 * with the adapter and toggles the empty-state text. Changing student or session reloads the
 * schedule, and a session change also reloads the dashboard.
 */
package com.app.ui.main.parent.live_class;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.model.LiveClassStudentModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webresponsemodel.LiveClassStudentResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.live_class.adapter.LiveClassAdapter;
import com.base.BaseFragment;
import com.obvavo.retrofitwrapper.WebRequest;
import com.rest.WebServices;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class LiveClassActivity extends ParentBaseActivity {

    SwipeRefreshLayout swipe_refresh;
    RecyclerView recycler_view;
    /**
     * The same list instance is handed to the adapter, so it is mutated in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    List<LiveClassStudentModel> list = new ArrayList<>();
    LiveClassAdapter adapter;
    private TextView tv_no_record_found;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_live_class;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return -1;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        tv_no_record_found = (TextView) findViewById(R.id.tv_no_record_found);
        // Hidden until the first reply decides whether there are any rows.
        updateViewVisibility(tv_no_record_found, View.GONE);
        initRecyclerView();
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                getScheduleClass();
            }
        });
        getScheduleClass();
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new LiveClassAdapter(list);
        recycler_view.setAdapter(adapter);
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, final int position, View v) {
                // One listener serves both tappable parts of a row, and the clicked child view's
                // id picks the action.
                if (v.getId() == R.id.tv_description) {
                    LiveClassStudentModel model = list.get(position);
                    if (model == null) {
                        return;
                    }

                    UserModel userModel = getUserModel();
                    if (userModel == null) {
                        return;
                    }

                    // The student's name is needed only to join a meeting in the app, but a
                    // missing student stops every description tap.
                    StudentModel sModel = userModel.getStudentModel();
                    if (sModel == null) {
                        return;
                    }
                    // The description link comes from a tag on the tapped view, keyed by that
                    // view's own id, not from the row model; a view without the tag does nothing.
                    Object obj = v.getTag(R.id.tv_description);
                    if (obj == null) {
                        return;
                    }
                    String link = (String) obj;
                    MyApplication.getInstance().printLog("Link", link);
                    if (isValidString(link)) {
                        getWebRequestHelper().hitZoomLink(link, LiveClassActivity.this);
                        // Links under the payment URL base that contain zoom.us are joined in the
                        // app; any other link goes to the Chrome app.
                        if (link.startsWith(WebServices.GetPaymentUrl()) && link.contains("zoom.us")) {
                            // the meeting link follows the last "&link=" parameter
                            String[] split = link.split("&link=");
                            link = split[split.length - 1];
                            MyApplication.getInstance().printLog("Link before split", link);
                            if (isValidString(link)) {
                                startZoomMeting(link, sModel.getName());
                            }
                        } else {
                            openUrlInChrome(link);
                        }
                    }
                } else if (v.getId() == R.id.tv_join_class) {
                    LiveClassStudentModel model = list.get(position);

                    if (model == null) {
                        return;
                    }

                    String link = model.getUrllink();
                    // Only http or https links open, passed to the in-app web view under the
                    // "DATA" key; anything else is ignored without a message.
                    if (URLUtil.isNetworkUrl(link)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("DATA", link);
                        goToWebViewActivity(bundle);
                    }
                }
            }
        });
    }


    private void openUrlInChrome(String link) {
        try {
            // The googlechrome scheme targets the Chrome app directly. If no app handles it,
            // startActivity throws ActivityNotFoundException and an error message is shown
            // instead.
            String url = "googlechrome://navigate?url=" + link;
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            showErrorMsg("Google chrome not installed.");
        }
    }


    @Override
    public void onStudentChange(StudentModel model) {
        super.onStudentChange(model);
        getScheduleClass();
    }

    @Override
    public void onClickSession(SessionModel model) {
        super.onClickSession(model);
        // A session change reloads the dashboard as well as the schedule.
        getDashBoardData();
        getScheduleClass();
    }

    private void getScheduleClass() {
        UserModel userModel = getUserModel();
        // No request is sent without a logged-in user, and in that case the spinner is not
        // started.
        if (userModel == null) {
            return;
        }
        StudentDashBoardRequestModel model = new StudentDashBoardRequestModel();
        model.InstituteId = userModel.getDefaultInstituteId();
        model.BranchId = userModel.getDefaultBranchId();
        model.StudentId = userModel.getDefaultStudentId();
        model.SessionId = userModel.getDefaultSessionId();
        // swipe_refresh is null only before initializeComponent has bound the views.
        if (swipe_refresh != null) {
            swipe_refresh.setRefreshing(true);
        }
        getWebRequestHelper().getScheduleClass(model, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The spinner is stopped for every reply, before the unauthorised check, so it does not
        // keep spinning when that check ends processing.
        if (swipe_refresh != null) {
            swipe_refresh.setRefreshing(false);
        }

        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);
        int webRequestId = webRequest.getWebRequestId();
        switch (webRequestId) {
            case 26:
                handleResponse(webRequest);
                break;
            case 0:
                handleLinkResponse(webRequest);
                break;
        }
    }

    private void handleLinkResponse(WebRequest webRequest) {

    }

    private void handleResponse(WebRequest webRequest) {
        LiveClassStudentResponseModel model = webRequest.getResponsePojo(LiveClassStudentResponseModel.class);
        // The list is cleared before parsing, so an unparsable or error reply empties the screen
        // and shows the no-record text instead of leaving stale classes.
        list.clear();
        if (model != null) {
            if (!model.isError()) {
                List<LiveClassStudentModel> data = model.getData();
                if (data != null) {
                    list.addAll(data);
                }
            } else {
                // An error reply shows its server message only when that message is a valid
                // string; otherwise the empty list is the only sign of the error.
                String msg = model.getMessage();
                if (isValidString(msg)) {
                    showErrorMsg(msg);
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }
    }
}
