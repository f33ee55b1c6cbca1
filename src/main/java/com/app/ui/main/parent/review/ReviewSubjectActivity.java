/*
 * Lists the subjects for the class of the user's student so a parent can pick one to review. The
 * list field is shared with the adapter: handleResponse refills it from each reply and notifies
 * the adapter, and updateNoDataView shows the empty message when the list ends up empty. The first
 * load and pull-to-refresh both go through getSubjectList, whose request carries only the class
 * id. Clicking an item's ll_view opens ReviewTeacherActivity with the subject as JSON under DATA.
 */
package com.app.ui.main.parent.review;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.model.StudentModel;
import com.app.model.SubjectModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.ReviewRequestModel;
import com.app.model.webrequestmodel.SubjectResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.review.adapter.ReviewSubjectAdapter;
import com.app.ui.main.parent.review.teacher_list.ReviewTeacherActivity;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class ReviewSubjectActivity extends ParentBaseActivity {
    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_review_subject;
    }

    SwipeRefreshLayout swipe_refresh;

    RecyclerView recycler_view;
    private TextView tv_no_record_found;

    ReviewSubjectAdapter adapter;

    /**
     * This is the same list instance given to the adapter. It is cleared and refilled in place and
     * never replaced, so the adapter always reads the current rows.
     */
    List<SubjectModel> list = new ArrayList<>();

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        swipe_refresh = findViewById(R.id.swipe_refresh);
        recycler_view = findViewById(R.id.recycler_view);
        tv_no_record_found = findViewById(R.id.tv_no_record_found);
        // Hidden until the first reply decides whether the list is empty.
        updateViewVisibility(tv_no_record_found, View.GONE);

        initRecyclerView();
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                getSubjectList();
            }
        });

        getSubjectList();
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new ReviewSubjectAdapter(list);
        recycler_view.setAdapter(adapter);

        new ItemClickSupport(recycler_view)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                        // A null item ends the click handling.
                        SubjectModel subjectModel = adapter.getItem(position);
                        if (subjectModel == null) {
                            return;
                        }
                        // Only clicks that resolve to the ll_view view open the teacher list;
                        // clicks on other views in the row do nothing.
                        if (view.getId() == R.id.ll_view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("DATA", new Gson().toJson(subjectModel));
                            goToReviewTeacherActivity(bundle);
                        }
                    }
                });
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    public void goToReviewTeacherActivity(Bundle bundle) {
        Intent intent = new Intent(this, ReviewTeacherActivity.class);

        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void getSubjectList() {
        UserModel userModel = getUserModel();
        if (userModel == null) {
            return;
        }

        // Only ClassId is filled; the other request fields keep their defaults.
        ReviewRequestModel reviewRequestModel = new ReviewRequestModel();
        StudentModel studentModel = userModel.getStudentModel();
        if (studentModel == null) {
            return;
        }
        reviewRequestModel.ClassId = studentModel.getClassId();

        // Shows the spinner, which onWebRequestResponse turns off on every reply.
        if (swipe_refresh != null) {
            swipe_refresh.setRefreshing(true);
        }
        getWebRequestHelper().getSubjectList(reviewRequestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Turned off before the auth check so the spinner stops even when the reply is cut short
        // there.
        if (swipe_refresh != null) {
            swipe_refresh.setRefreshing(false);
        }
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }

        super.onWebRequestResponse(webRequest);
        int webRequestId = webRequest.getWebRequestId();
        switch (webRequestId) {
            case 42:
                handleResponse(webRequest);
                break;
        }
    }

    private void handleResponse(WebRequest webRequest) {

        SubjectResponseModel responsePojo = webRequest.getResponsePojo(SubjectResponseModel.class);

        // Cleared before the reply is checked, so an error or unreadable body leaves an empty list
        // and the empty-state text instead of stale subjects.
        list.clear();
        if (responsePojo != null) {
            if (!responsePojo.isError()) {
                List<SubjectModel> data = responsePojo.getData();
                if (data != null) {
                    list.addAll(data);
                }
            } else {
                String message = responsePojo.getMessage();
                if (isValidString(message)) {
                    showErrorMsg(message);
                }
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        updateNoDataView();
    }

    /**
     * Reads the shared list after each reply: zero items shows tv_no_record_found, and one or more
     * hides it.
     */
    private void updateNoDataView() {
        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }
    }
}
