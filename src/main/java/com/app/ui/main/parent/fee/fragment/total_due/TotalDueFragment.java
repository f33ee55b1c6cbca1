/*
 * Shows fee groups with selectable instalments and keeps a running total of what the user has
 * chosen to pay. updateData refills the list that the adapter shares. Every selection change ends
 * in updateTotalDueFees, whether it comes from a group row, an instalment row or a non-editable
 * row that marks itself selected while binding. That method rebuilds the selected instalments, the
 * discount and the payable total on the hosting FeeActivity, then writes the amount and its words
 * into the header. Pull-to-refresh asks the activity to reload, and updateData switches the
 * spinner off.
 */
package com.app.ui.main.parent.fee.fragment.total_due;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.CurrentDueModel;
import com.app.model.TypeListModel;
import com.app.ui.main.parent.fee.FeeActivity;
import com.app.ui.main.parent.fee.fragment.total_due.adapter.TotalDueAdapter;
import com.app.uitilites.NumberToWords;
import com.base.BaseFragment;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TotalDueFragment extends AppBaseFragment {

    /**
     * The fragment owns this list and hands it to the adapter by reference, so it is cleared and
     * refilled in place; assigning a new list would leave the adapter showing the old rows.
     */
    private final List<CurrentDueModel> list = new ArrayList<>();
    SwipeRefreshLayout swipe_refresh;
    RecyclerView recycler_view;
    private TextView tv_due_text;
    private TextView tv_due_amount;
    private TextView tv_no_record_found;
    /**
     * Rebuilt from zero on every updateTotalDueFees call rather than adjusted per click.
     */
    private int totalDueFees = 0;
    TotalDueAdapter adapter;
    private double totalDiscount = 0.0;

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        // getView() must already return the inflated layout here, otherwise these lookups throw.
        swipe_refresh = getView().findViewById(R.id.swipe_refresh);
        recycler_view = getView().findViewById(R.id.recycler_view);
        tv_due_text = getView().findViewById(R.id.tv_due_text);
        tv_due_amount = getView().findViewById(R.id.tv_due_amount);
        tv_no_record_found = getView().findViewById(R.id.tv_no_record_found);

        initRecyclerView();

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);

                // If the fragment is detached, the spinner stays on, since only updateData turns
                // it off.
                if (getActivity() == null)
                    return;

                ((FeeActivity) getActivity()).getStudentFee(false);
            }
        });
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        // The override routes updateTotal into the fragment's total. Non-editable rows call
        // updateTotal while binding, so rows forced to selected are counted.
        adapter = new TotalDueAdapter(list) {
            @Override
            public void updateTotal() {
                updateTotalDueFees();
            }
        };
        recycler_view.setAdapter(adapter);
        recycler_view.setNestedScrollingEnabled(false);

        new ItemClickSupport(recycler_view) {

            @Override
            public void onChildItemClicked(final RecyclerView parent, int groupPosition, int childPosition, View clickedView) {

                // groupPosition comes from the nested list's tag in TotalDueAdapter, and
                // childPosition is the instalment within that group.
                CurrentDueModel item = adapter.getItem(groupPosition);
                if (item == null)
                    return;

                List<TypeListModel> typeList = item.getTypeList();
                if (typeList == null)
                    return;

                if (clickedView.getId() == R.id.ll_layout) {

                    TypeListModel subItem = typeList.get(childPosition);
                    subItem.setSelected(!subItem.isSelected());
                    adapter.notifyDataSetChanged();

                    // the group's selection follows the first child's state
                    Iterator<TypeListModel> iterator = typeList.iterator();
                    // For example, with child A selected and child B not, the group shows
                    // selected; toggling B alone never changes the group flag.
                    if (iterator.hasNext()) {
                        if (!iterator.next().isSelected()) {
                            item.setSelected(false);
                        } else {
                            item.setSelected(true);
                        }
                    }

                    updateTotalDueFees();
                }
            }
        }.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(final RecyclerView parent, int position, View clickedView) {

                CurrentDueModel item = adapter.getItem(position);
                if (item == null)
                    return;

                List<TypeListModel> typeList = item.getTypeList();
                if (typeList == null)
                    return;

                if (clickedView.getId() == R.id.ll_layout) {

                    // Both branches set every child to the group's new state, so children that
                    // disagreed with the group come back in step.
                    if (item.isSelected()) {

                        for (TypeListModel subItem : typeList) {
                            subItem.setSelected(false);
                        }

                    } else {

                        for (TypeListModel subItem : typeList) {
                            subItem.setSelected(true);
                        }

                    }

                    // The children were set from the old group state, so after the flip the group
                    // and its children agree: a selected group clears every child and then becomes
                    // unselected.
                    item.setSelected(!item.isSelected());

                }

                // This runs even when the click did not hit ll_layout, so such clicks still rebind
                // the rows and recompute the total.
                adapter.notifyDataSetChanged();
                updateTotalDueFees();
            }
        });
    }

    /**
     * A null list empties the screen, shows the no-record text and drives the total to zero.
     */
    public void updateData(List<CurrentDueModel> modelList) {

        if (swipe_refresh != null && swipe_refresh.isRefreshing())
            swipe_refresh.setRefreshing(false);

        list.clear();

        if (modelList != null)
            list.addAll(modelList);

        // If this runs before initializeComponent, the list still fills, and the adapter created
        // later shares the same list object.
        if (adapter != null)
            adapter.notifyDataSetChanged();

        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }

        updateTotalDueFees();
    }

    private void updateTotalDueFees() {
        totalDueFees = 0;
        // Both totals are reset before the activity check, so without an activity the fields read
        // zero while the header keeps its old text.
        totalDiscount = 0.0;

        if (getActivity() == null)
            return;

        ((FeeActivity) getActivity()).clearListSend();

        for (CurrentDueModel item : list) {

            // A group with a null type list adds nothing.
            if (item.getTypeList() == null)
                continue;

            for (TypeListModel subItem : item.getTypeList()) {

                if (subItem.isSelected()) {

                    // setTotalDiscount receives the running sum after each selected instalment, so
                    // the last call carries the full discount; if nothing is selected, it is not
                    // called at all.
                    subItem.setDiscountAmount(subItem.getCurrentDiscount());
                    totalDueFees += subItem.getDueAmt();
                    totalDiscount += subItem.getCurrentDiscount();
                    ((FeeActivity) getActivity()).setListSend(subItem);
                    ((FeeActivity) getActivity()).setTotalDiscount(totalDiscount);
                }
            }
        }

        ((FeeActivity) getActivity()).setTotalPayableFee(totalDueFees);

        // A total of zero or less shows NA, but the words line is still built from the number.
        if (totalDueFees > 0)
            tv_due_amount.setText(totalDueFees + "/-");
        else
            tv_due_amount.setText("NA/-");
        String text = NumberToWords.convert(totalDueFees);
        tv_due_text.setText(capitalizeFirstChar(text) + " Only");
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return -1;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_total_due;
    }
}
