/*
 * Renders each fee group as a title, a checkbox image and a nested list of its instalments,
 * reading the list it was given by reference. Each bind builds a fresh TotalDueFeesChildAdapter
 * for the row and tags the nested RecyclerView with the group position. Instalment clicks are then
 * forwarded as child clicks that carry that group position. The child adapter's updateTotalChild
 * hook is wired to this adapter's updateTotal, so non-editable rows at either level can ask the
 * owner to refresh totals while binding.
 */
package com.app.ui.main.parent.fee.fragment.total_due.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.CurrentDueModel;
import com.base.BaseRecycleAdapter;
import com.utilities.ItemClickSupport;

import java.util.List;

public class TotalDueAdapter extends AppBaseRecycleAdapter {

    private final List<CurrentDueModel> list;

    public TotalDueAdapter(List<CurrentDueModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_total_due));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    public CurrentDueModel getItem(int index) {
        return list.get(index);
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private final LinearLayout ll_layout;
        private final ImageView cb_box;
        private final TextView tv_title;
        /**
         * Reassigned on every bind, so it refers only to the child adapter for the row this holder
         * last bound.
         */
        private TotalDueFeesChildAdapter adapter;
        private final RecyclerView recycler_view;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_layout = itemView.findViewById(R.id.ll_layout);
            cb_box = itemView.findViewById(R.id.cb_box);
            tv_title = itemView.findViewById(R.id.tv_title);
            recycler_view = itemView.findViewById(R.id.recycler_view_child);
        }

        @Override
        public void setData(int position) {
            if (list == null)
                return;

            CurrentDueModel item = list.get(position);

            if (item == null)
                return;

            // A new layout manager, child adapter and click support are created on each bind, so
            // the nested list always reflects the group's current type list after a
            // notifyDataSetChanged.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recycler_view.setLayoutManager(layoutManager);
            adapter = new TotalDueFeesChildAdapter(getContext()) {
                @Override
                public void updateTotalChild() {
                    updateTotal();
                }
            };

            recycler_view.setAdapter(adapter);
            recycler_view.setTag(position);

            adapter.updateData(item.getTypeList());
            ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(final RecyclerView parent, int position, View clickedView) {
                    // The listener's own position parameter shadows the bound one and is the
                    // instalment index. The group index is read from the tag at click time, so it
                    // matches the row last bound.
                    performChildItemClick((int) recycler_view.getTag(), position, clickedView);
                }
            });

            tv_title.setText(item.getFeeDescription());

            if (item.isEditable()) {
                ll_layout.setTag(position);
                ll_layout.setOnClickListener(this);
                cb_box.setActivated(item.isSelected());
            } else {
                // non-editable fees are always selected
                ll_layout.setOnClickListener(null);
                cb_box.setActivated(true);
                // Only the group flag is set here, and the fragment's total sums selected
                // instalments, so this on its own adds nothing. It does re-run updateTotal each
                // time such a row is bound.
                item.setSelected(true);
                updateTotal();
            }

        }

        @Override
        public void onClick(final View v) {
            performItemClick((int) v.getTag(), v);
        }
    }

    /**
     * Empty by default; the owner overrides it to recompute totals, and instalment rows reach it
     * through updateTotalChild.
     */
    public void updateTotal() {

    }
}
