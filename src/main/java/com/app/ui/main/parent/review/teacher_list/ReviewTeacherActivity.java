/*
 * Shows the teachers for one subject that arrives as JSON in the DATA extra, and opens
 * ReviewActivity for the teacher whose row is clicked. initializeComponent reads the subject, sets
 * the title, wires pull-to-refresh and sends the first fetch, then builds the recycler view.
 * getSubjectList sends the student's class id and the subject id to getTeacherList.
 * onWebRequestResponse routes the reply to handleResponse, which refills the list shared with the
 * adapter and shows or hides the empty-state text. The subject is parsed again from the intent
 * each time it is needed rather than kept in a field.
 */
package com.app.ui.main.parent.review.teacher_list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.model.ReviewTeacherModel;
import com.app.model.StudentModel;
import com.app.model.SubjectModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.ReviewRequestModel;
import com.app.model.webresponsemodel.ReviewTeacherResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.review.ReviewActivity;
import com.app.ui.main.parent.review.teacher_list.adapter.ReviewTeacherAdapter;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class ReviewTeacherActivity extends ParentBaseActivity {

    RecyclerView recycler_view;
    SwipeRefreshLayout swipe_refresh;
    private TextView tv_no_record_found;

    /**
     * This list is owned here and passed by reference to ReviewTeacherAdapter, so handleResponse
     * edits what the adapter displays, and it must stay the same instance.
     */
    List<ReviewTeacherModel> list = new ArrayList<>();
    ReviewTeacherAdapter adapter;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_review_teacher;
    }

    /**
     * Returns null when there are no extras or when DATA fails isValidString; otherwise it returns
     * whatever Gson builds from the JSON.
     */
    private SubjectModel getSubjectModel()
    {
        SubjectModel model = null;

        Bundle extra = getIntent().getExtras();
        if (extra != null)
        {
            String data = extra.getString("DATA");

            if (isValidString(data))
            {
                Gson gson = new Gson();
                model = gson.fromJson(data, SubjectModel.class);
                return model;
            }
        }

        return model;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        swipe_refresh = findViewById(R.id.swipe_refresh);
        recycler_view = findViewById(R.id.recycler_view);

        tv_no_record_found = findViewById(R.id.tv_no_record_found);

        // The empty-state text stays hidden until a response decides whether the list is empty.
        updateViewVisibility(tv_no_record_found, View.GONE);

        SubjectModel subjectModel = getSubjectModel();

        // Without a subject, no title is set, refresh is never wired and nothing is fetched, so
        // the screen stays on an empty list.
        if (subjectModel != null) {
            setHeaderTitle(subjectModel.getName());

            swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipe_refresh.setRefreshing(true);
                    getSubjectList();
                }
            });

            getSubjectList();
        }

        // This runs after the first fetch is sent. handleResponse checks adapter for null, and
        // because list is shared, rows added before this point still show once the adapter is
        // attached.
        initRecyclerView();

    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());

        adapter = new ReviewTeacherAdapter(list);

        recycler_view.setAdapter(adapter);

        new ItemClickSupport(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                ReviewTeacherModel model = adapter.getItem(position);

                if (model == null) {
                    return;
                }
                // Only clicks on the row container open the review. The subject and the chosen
                // teacher travel as JSON under DATA and DATA1.
                if (v.getId() == R.id.ll_view) {

                    Bundle bundle = new Bundle();
                    bundle.putString("DATA", new Gson().toJson(getSubjectModel()));
                    bundle.putString("DATA1", new Gson().toJson(model));
                    goToReviewActivity(bundle);
                }
            }
        });
    }

    /**
     * With a null bundle, ReviewActivity is started with no extras.
     */
    public void goToReviewActivity(Bundle bundle) {
        Intent intent = new Intent(this, ReviewActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * A missing subject, user, or student on that user ends the call before any request is sent.
     */
    private void getSubjectList()
    {
        SubjectModel subjectModel = getSubjectModel();
        if (subjectModel == null)
        {
            return;
        }

        UserModel userModel = getUserModel();

        if (userModel == null)
        {
            return;
        }
        ReviewRequestModel requestModel = new ReviewRequestModel();

        StudentModel studentModel = userModel.getStudentModel();

        if (studentModel == null)
        {
            return;
        }

        requestModel.ClassId = studentModel.getClassId();
        requestModel.SubjectId = subjectModel.getId();

        if (swipe_refresh != null) {
            swipe_refresh.setRefreshing(true);
        }

        getWebRequestHelper().getTeacherList(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest request) {
        // The spinner is stopped before the auth check, so it ends even when checkUnAuthCode takes
        // over the response.
        if (swipe_refresh != null) {
            swipe_refresh.setRefreshing(false);
        }

        if (MyApplication.getInstance().checkUnAuthCode(request))
            return;

        super.onWebRequestResponse(request);

        int id = request.getWebRequestId();

        // teacher list request
        if (id == 43) {
            handleResponse(request);
        }
    }

    private void handleResponse(WebRequest request) {

        ReviewTeacherResponseModel responseModel = request.getResponsePojo(ReviewTeacherResponseModel.class);
        // The list is cleared before parsing, so a null or error response leaves it empty and
        // shows the no-record text.
        list.clear();

        if (responseModel != null) {
            if (!responseModel.isError()) {

                List<ReviewTeacherModel> list = responseModel.getData();

                if (list != null)
                {
                    this.list.addAll(list);
                }
            } else {
                String message = responseModel.getMessage();
                if (isValidString(message)) {
                    // A message only appears when isValidString accepts it; otherwise an error
                    // reply just empties the list silently.
                    showErrorMsg(message);
                }
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateNoDataView();
    }

    private void updateNoDataView() {
        // For example, if zero teachers come back, tv_no_record_found becomes visible; if three
        // come back, it is hidden.
        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }
    }
}
