/*
 * Lists a student's past issued books from a BookIssueModel list, with swipe to refresh, an
 * empty-state label and a search button that starts LibrarySearchActivity. initializeComponent
 * binds the views and attaches a PastIssuedAdapter that reads this fragment's own list. A refresh
 * calls the hosting LibraryActivity and leaves the spinner running until updateData delivers rows.
 * updateData refills the shared list in place, notifies the adapter and toggles the label.
 */
package com.app.ui.main.parent.library.fragment.past;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.BookIssueModel;
import com.app.ui.main.parent.library.LibraryActivity;
import com.app.ui.main.parent.library.fragment.past.adapter.PastIssuedAdapter;
import com.app.ui.main.parent.library.search.LibrarySearchActivity;
import com.app.uitilites.ListPaddingDecoration;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class PastIssuedFragment extends AppBaseFragment {

    SwipeRefreshLayout swipe_refresh;
    TextView tv_search_book;
    RecyclerView recycler_view;
    /**
     * The adapter holds this same reference, so updates must clear and refill it rather than
     * assign a new list.
     */
    private final List<BookIssueModel> list = new ArrayList<>();
    PastIssuedAdapter adapter;
    private TextView tv_no_record_found;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_past_issued;
    }

    /**
     * Initialize the controls
     */
    @Override
    public void initializeComponent() {
        super.initializeComponent();
        // Needs the inflated view, so this may only run after the fragment's view exists.
        swipe_refresh = getView().findViewById(R.id.swipe_refresh);
        recycler_view = getView().findViewById(R.id.recycler_view);
        tv_no_record_found = (TextView) getView().findViewById(R.id.tv_no_record_found);
        tv_search_book = getView().findViewById(R.id.tv_search_book);
        // The fragment is the click listener, and onClick below picks the action by view id.
        tv_search_book.setOnClickListener(this);
        initRecyclerView();

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                if (getActivity() == null) return;
                ((LibraryActivity) getActivity()).getStudentLibrary(false);
            }
        });

    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());

        adapter = new PastIssuedAdapter(list);
        recycler_view.setAdapter(adapter);

        if (getActivity() != null) {
            // Added only while attached, because the decoration is built from the activity.
            recycler_view.addItemDecoration(new ListPaddingDecoration(getActivity(), getResources().getDimension(com.intuit.sdp.R.dimen._17sdp)));
        }


        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search_book) {
            // Starts the search screen without extras.
            goToLibrarySearchActivity(null);
        }
    }

    private void goToLibrarySearchActivity(Bundle extras) {

        Intent intent = new Intent(getActivity(), LibrarySearchActivity.class);

        if (extras != null)
            intent.putExtras(extras);

        startActivity(intent);
    }

    public void updateData(List<BookIssueModel> list) {
        // Stops the spinner that onRefresh started; it is null-checked so calls made before
        // initializeComponent do not fail.
        if (swipe_refresh != null)
            swipe_refresh.setRefreshing(false);

        // A null argument leaves the list empty, which shows the empty-state label.
        this.list.clear();

        if (list != null)
            this.list.addAll(list);

        if (adapter != null) adapter.notifyDataSetChanged();


        // For example, two rows hide the label and zero rows make it visible.
        if (this.list.size() > 0)
            updateViewVisibility(tv_no_record_found, View.GONE);
        else
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
    }

}
