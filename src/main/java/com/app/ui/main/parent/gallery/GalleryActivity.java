/*
 * Shows a parent's gallery list and refreshes it on start, on pull-to-refresh, on student change
 * and on session change. Each refresh calls getGallery, which builds a request from the user's
 * default institute, branch, student and session ids. The reply comes back through
 * onWebRequestResponse, which stops the progress and refresh indicators and sends request id 21 to
 * handleResponse. handleResponse replaces the contents of the list shared with GalleryAdapter.
 * Tapping a row turns its GalleryModel into JSON under the key "DATA" and opens
 * GalleryDetailActivity, which parses it back.
 */
package com.app.ui.main.parent.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.model.GalleryModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webresponsemodel.GalleryResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.gallery.adapter.GalleryAdapter;
import com.app.uitilites.ListPaddingDecoration;
import com.base.BaseFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends ParentBaseActivity {
    //instances
    private final List<GalleryModel> list = new ArrayList<>();
    GalleryAdapter adapter;

    //components
    SwipeRefreshLayout swipe_refresh;
    RecyclerView recycler_view;
    private FloatingActionButton iv_add_dialog;

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return -1;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_gallery;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        swipe_refresh = findViewById(R.id.swipe_refresh);
        recycler_view = findViewById(R.id.recycler_view);
        iv_add_dialog = findViewById(R.id.iv_add_dialog);
        // The add button gets a click listener but is hidden on the next line, so it never shows
        // on this screen.
        iv_add_dialog.setOnClickListener(this);
        updateViewVisibility(iv_add_dialog, View.GONE);

        // The adapter is built before the first request, so the reply has a list and an adapter to
        // update.
        initRecyclerView();
        getGallery();

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // onWebRequestResponse turns the spinner off again, whatever the reply holds.
                swipe_refresh.setRefreshing(true);
                getGallery();
            }
        });
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new GalleryAdapter(list);
        recycler_view.setAdapter(adapter);

        recycler_view.addItemDecoration(new ListPaddingDecoration(this, getResources().getDimension(com.intuit.sdp.R.dimen._17sdp)));
        recycler_view.setNestedScrollingEnabled(false);

        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int postion, View v) {
                // getItem reads the shared list directly, so postion must still be within the
                // current data.
                GalleryModel model = adapter.getItem(postion);
                if (model == null) {
                    return;
                }

                // Only taps on the row's rl_layout view open details, because GalleryAdapter makes
                // that view the click source and passes it here.
                if (v.getId() == R.id.rl_layout) {
                    Bundle bundle = new Bundle();
                    // GalleryDetailActivity.getGalleryModel reads this same "DATA" key and parses
                    // the JSON back into a GalleryModel.
                    bundle.putString("DATA", new Gson().toJson(model));
                    goToGalleryDetailActivity(bundle);
                }
            }
        });
    }

    private void goToGalleryDetailActivity(Bundle bundle) {
        Intent intent = new Intent(this, GalleryDetailActivity.class);

        if (bundle != null) {
            intent.putExtras(bundle);
        }

        startActivity(intent);
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    @Override
    public void onStudentChange(StudentModel model) {
        super.onStudentChange(model);

        getGallery();
    }

    @Override
    public void onClickSession(SessionModel model) {
        super.onClickSession(model);

        // A session switch refreshes both the inherited dashboard data and this list.
        getDashBoardData();
        getGallery();
    }

    public void getGallery() {
        UserModel userModel = getUserModel();

        // With no user, no request is sent and the list keeps what it shows.
        if (userModel == null) {
            return;
        }

        StudentDashBoardRequestModel requestModel = new StudentDashBoardRequestModel();
        requestModel.InstituteId = userModel.getDefaultInstituteId();
        requestModel.BranchId = userModel.getDefaultBranchId();
        requestModel.StudentId = userModel.getDefaultStudentId();
        requestModel.SessionId = userModel.getDefaultSessionId();
        // This activity is passed as the callback for the request, and the gallery reply is
        // handled as id 21 in onWebRequestResponse.
        getWebRequestHelper().getGallery(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest request) {
        // Both indicators are cleared before the unauthorized check, so they stop even when that
        // check ends handling early.
        dismissProgressBar();

        if (swipe_refresh != null) {
            swipe_refresh.setRefreshing(false);
        }

        if (MyApplication.getInstance().checkUnAuthCode(request)) {
            return;
        }
        super.onWebRequestResponse(request);

        int id = request.getWebRequestId();
        // Only id 21 reaches handleResponse. Other ids are seen only by the base class.
        switch (id) {
            // gallery request
            case 21:
                handleResponse(request);
                break;
        }
    }

    private void handleResponse(WebRequest request) {
        GalleryResponseModel responseModel = request.getResponsePojo(GalleryResponseModel.class);

        // The list is emptied first. An error reply or a null response then leaves no rows rather
        // than stale ones from the last load.
        list.clear();
        if (responseModel != null) {

            if (!responseModel.isError()) {
                List<GalleryModel> data = responseModel.getData();
                if (data != null) {
                    list.addAll(data);
                }

            } else {
                String msg = responseModel.getMessage();
                // An empty or missing error message shows nothing, but the list has still been
                // cleared.
                if (isValidString(msg)) {
                    showErrorMsg(msg);
                }
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
