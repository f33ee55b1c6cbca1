/*
 * Binds the daily hostel meal menu into list rows, one row per day, with the day name and its
 * breakfast, lunch, evening snack and dinner. It reads from the list reference it was given, so
 * the owner can change that list in place and notify, or hand it a new list through updateData.
 * Row clicks are passed to the base adapter's item-click handling using the row's position.
 */
package com.app.ui.main.parent.hostal.adapter;

import android.view.View;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.HostelModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class HostelAdapter extends AppBaseRecycleAdapter {

    /**
     * Holds the caller's list itself, not a copy, so changes the caller makes to it show up after
     * notifyDataSetChanged.
     */
    private List<HostelModel.MenuModel> list;

    public HostelAdapter(List<HostelModel.MenuModel> receiptModelList) {
        list = receiptModelList;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_hostel));
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows, so the adapter can be built before any data exists.
        return list == null ? 0 : list.size();
    }

    public HostelModel.MenuModel getItem(int position) {
        return list.get(position);
    }

    /**
     * Replaces the list reference and redraws all rows; the caller's earlier list is no longer
     * read.
     */
    public void updateData(List<HostelModel.MenuModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        TextView tv_days;
        TextView tv_breakfast;
        TextView tv_lunch;
        TextView tv_eve_snack;
        TextView tv_dinner;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_days = (TextView) itemView.findViewById(R.id.tv_days);
            tv_breakfast = (TextView) itemView.findViewById(R.id.tv_breakfast);
            tv_lunch = (TextView) itemView.findViewById(R.id.tv_lunch);
            tv_eve_snack = (TextView) itemView.findViewById(R.id.tv_eve_snack);
            tv_dinner = (TextView) itemView.findViewById(R.id.tv_dinner);
        }

        @Override
        public void setData(int position) {

            // Skips binding when the list has been set to null through updateData.
            if (list == null)
                return;

            HostelModel.MenuModel itemModel = list.get(position);
            // A null entry leaves the row's text views as they were, which may be text from an
            // earlier row reused by the recycler.
            if (itemModel != null) {
                tv_days.setText(itemModel.getDay());
                tv_breakfast.setText(itemModel.getBreakFast());
                tv_lunch.setText(itemModel.getLunch());
                tv_eve_snack.setText(itemModel.getEveSnack());
                tv_dinner.setText(itemModel.getDinner());

            }
        }

        @Override
        public void onClick(View v) {
            // Needs the clicked view's tag to hold the row position as an Integer, which is then
            // passed to performItemClick.
            int pos = (int) v.getTag();
            performItemClick(pos, v);

        }
    }
}
