/*
 * Displays the books currently issued, using data supplied from outside. The host LibraryActivity
 * loads the data and passes it in through updateData, and a pull-to-refresh asks that activity to
 * load again. A search label opens LibrarySearchActivity. The list is one final instance shared
 * with the adapter and refilled in place.
 */
package com.app.ui.main.teacher.library.fragment.current;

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
import com.app.ui.main.teacher.library.fragment.current.adapter.CurrentIssuedAdapter;
import com.app.ui.main.teacher.library.search.LibrarySearchActivity;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class CurrentIssuedFragment extends AppBaseFragment {

    SwipeRefreshLayout swipe_refresh;
    RecyclerView recycler_view;
    TextView tv_search_book;
    private TextView tv_no_record_found;


    CurrentIssuedAdapter adapter;

    /**
     * Final and shared with the adapter, so updateData must clear and refill it rather than assign
     * a new list.
     */
    private final List<BookIssueModel> list = new ArrayList<>();

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_current_issued;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        swipe_refresh = getView().findViewById(R.id.swipe_refresh);
        recycler_view = getView().findViewById(R.id.recycler_view);
        tv_search_book = getView().findViewById(R.id.tv_search_book);
        tv_no_record_found = getView().findViewById(R.id.tv_no_record_found);
        tv_search_book.setOnClickListener(this);
        initRecyclerView();
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                // Without a host activity there is nothing to reload, so the spinner is stopped at
                // once; otherwise the host must be a LibraryActivity, whose getStudentLibrary
                // reload is expected to end in updateData, which stops the spinner.
                if (getActivity() == null){
                    swipe_refresh.setRefreshing(false);
                    return;
                }
                ((LibraryActivity)getActivity()).getStudentLibrary();

            }
        });

    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new CurrentIssuedAdapter(list);
        recycler_view.setAdapter(adapter);
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_search_book) {
            // No extras are passed, so the search screen opens without any preset.
            goToLibrarySearchActivity(null);
        }
    }

    private void goToLibrarySearchActivity(Bundle bundle) {

        Intent i;
        i = new Intent(getActivity(), LibrarySearchActivity.class);
        if (bundle != null)
            i.putExtras(bundle);
        startActivity(i);
    }

    public void updateData(List<BookIssueModel> bookIssueModels) {
        // The null checks let updateData run before initializeComponent has built the views and
        // adapter; the list is still filled, and the adapter created later wraps it.
        if (swipe_refresh != null) {
            if (swipe_refresh.isRefreshing())
                swipe_refresh.setRefreshing(false);
        }
        list.clear();
        if (bookIssueModels != null)
            list.addAll(bookIssueModels);
        if (adapter != null)
            adapter.notifyDataSetChanged();
        // For example, a null or empty input gives a size of 0, so the no-record text is shown.
        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }
    }
}
