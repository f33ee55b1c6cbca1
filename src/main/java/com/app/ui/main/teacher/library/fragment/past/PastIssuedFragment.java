/*
 * Shows past book issues in a list with pull-to-refresh and a link to the library search screen.
 * The fragment owns one list that it shares with its adapter. A swipe asks the host
 * LibraryActivity to reload through getStudentLibrary. updateData is the entry point that replaces
 * the list contents, stops the refresh spinner and shows or hides the empty-state text.
 */
package com.app.ui.main.teacher.library.fragment.past;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.BookIssueModel;
import com.app.ui.main.teacher.library.LibraryActivity;
import com.app.ui.main.teacher.library.fragment.past.adapter.PastIssuedAdapter;
import com.app.ui.main.teacher.library.search.LibrarySearchActivity;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class PastIssuedFragment extends AppBaseFragment {
    /**
     * Created once and handed to the adapter. updateData changes it in place instead of replacing
     * it, so the adapter keeps reading the same instance.
     */
    private final List<BookIssueModel> list = new ArrayList<>();
    PastIssuedAdapter adapter;
    TextView tv_search_book;
    SwipeRefreshLayout swipe_refresh;
    RecyclerView recycler_view;

    private TextView tv_no_record_found;

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        // The views are looked up through getView(), so this only works after the fragment's view
        // has been created.
        swipe_refresh = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh);
        recycler_view = (RecyclerView) getView().findViewById(R.id.recycler_view);
        tv_no_record_found = (TextView) getView().findViewById(R.id.tv_no_record_found);
        tv_search_book = (TextView) getView().findViewById(R.id.tv_search_book);
        // The fragment is the click listener, and onClick routes clicks by view id.
        tv_search_book.setOnClickListener(this);

        initRecyclerView();

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                // With no host activity, no reload is requested, so the spinner started just above
                // is stopped here.
                if (getActivity() == null) {
                    swipe_refresh.setRefreshing(false);
                    return;
                }
                ((LibraryActivity) getActivity()).getStudentLibrary();
            }
        });

    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new PastIssuedAdapter(list);
        recycler_view.setAdapter(adapter);
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_search_book) {
            // Opens the search screen with no extras.
            goToLibrarySearchActivity(null);
        }
    }

    /**
     * Extras are optional; a null bundle starts the activity with a bare intent.
     */
    private void goToLibrarySearchActivity(Bundle extras) {
        Intent intent = new Intent(getActivity(), LibrarySearchActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_past_issued;
    }

    /**
     * Replaces the shown items with models; a null models list is treated as empty. swipe_refresh
     * and adapter are null-checked because they are only set in initializeComponent.
     */
    public void updateData(List<BookIssueModel> models) {
        if (swipe_refresh != null && swipe_refresh.isRefreshing()) {
            swipe_refresh.setRefreshing(false);
        }
        // The list is cleared before adding, so new results replace the old ones instead of being
        // appended.
        list.clear();
        if (models != null) {
            list.addAll(models);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // For example, 3 models leave the list at size 3 and hide the no-record text, while 0 or
        // null shows it.
        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }
    }
}
