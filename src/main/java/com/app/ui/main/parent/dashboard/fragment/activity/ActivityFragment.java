/*
 * Lists a student's activity records in a recycler view, with a no-record message when the list is
 * empty. A swipe refresh asks the hosting ParentBaseActivity to fetch activities. The result
 * arrives through handleActivityResponse, which stops the spinner and refills the list the adapter
 * was built on.
 */
package com.app.ui.main.parent.dashboard.fragment.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.StudentActivityModel;
import com.app.model.webresponsemodel.StudentActivityResponseModel;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.dashboard.fragment.activity.adapter.ActivityAdapter;
import com.base.BaseFragment;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class ActivityFragment extends AppBaseFragment {

    private SwipeRefreshLayout swipe_refresh_activity;

    private RecyclerView recycler_view;
    /**
     * One list instance is shared with the adapter created in initRecyclerView. It is cleared and
     * refilled in place and never reassigned.
     */
    private final List<StudentActivityModel> list = new ArrayList<>();
    private ActivityAdapter adapter;
    private TextView tv_no_record_found;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_activity;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        swipe_refresh_activity = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_activity);
        recycler_view = (RecyclerView) getView().findViewById(R.id.recycler_view);
        tv_no_record_found = (TextView) getView().findViewById(R.id.tv_no_record_found);

        // The message stays hidden until the first response shows whether any records exist.
        updateViewVisibility(tv_no_record_found, View.GONE);

        initRecyclerView();

        onPageSelected();

        swipe_refresh_activity.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If the fragment is detached, the fetch is skipped and the spinner keeps running.
                if (getActivity() == null) {
                    return;
                }

                ((ParentBaseActivity) getActivity()).getStudentActivity();
            }
        });
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());

        adapter = new ActivityAdapter(list);
        recycler_view.setAdapter(adapter);
        recycler_view.setHasFixedSize(true);
        recycler_view.setNestedScrollingEnabled(true);

        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
            }
        });
    }

    @Override
    public void onPageSelected() {
    }

    /**
     * A null or error response empties the list. Otherwise the list's contents are replaced by the
     * response data, and a null data list leaves it empty. In both cases the adapter is given the
     * list, and the no-record message shows only when the list is empty.
     */
    public void handleActivityResponse(StudentActivityResponseModel studentActivityResponseModel) {
        if (swipe_refresh_activity != null) {
            swipe_refresh_activity.setRefreshing(false);
        }

        if (studentActivityResponseModel != null && !studentActivityResponseModel.isError()) {
            list.clear();

            List<StudentActivityModel> studentActivityModels = studentActivityResponseModel.getData();

            if (studentActivityModels != null)
                list.addAll(studentActivityModels);
        } else {
            list.clear();

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        if (adapter != null) {
            adapter.updateData(list);
        }

        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        return -1;
    }
}
