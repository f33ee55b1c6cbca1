/*
 * Renders one card per day, with the day name on top and a horizontal child list of that day's
 * periods underneath. Each bind creates a new TimeTableAssemblyChildAdapter and passes it the
 * day's period list. Taps on a period come back to the host through performChildItemClick with
 * both the day position and the period position.
 */
package com.app.ui.main.parent.timeTable.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.TimeModel;
import com.utilities.DeviceScreenUtil;
import com.utilities.ItemClickSupport;

import java.util.List;

public class TimeTableAssemblyAdapter extends AppBaseRecycleAdapter {
    /**
     * Held by reference, so changes the caller makes to this list appear after the next
     * notifyDataSetChanged.
     */
    List<TimeModel> list;

    public TimeTableAssemblyAdapter(List<TimeModel> list) {
        this.list = list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_time_table_assembly));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends BaseViewHolder {

        private final LinearLayout ll_time;
        private final TextView tv_day_name;
        private final TextView tv_day_time;
        private final RelativeLayout rl_layout;
        private final RecyclerView recycler_view;
        private TimeTableAssemblyChildAdapter adapter;

        public ViewHolder(View view) {
            super(view);
            ll_time = view.findViewById(R.id.ll_time);
            tv_day_name = view.findViewById(R.id.tv_day_name);
            tv_day_time = view.findViewById(R.id.tv_day_time);
            rl_layout = view.findViewById(R.id.rl_layout);
            recycler_view = view.findViewById(R.id.recycler_view_child);
            // ll_time is widened to the device width from DeviceScreenUtil; the cast means ll_time
            // must sit inside a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) ll_time.getLayoutParams());
            layoutParams.width = DeviceScreenUtil.getInstance().getWidth();
            ll_time.setLayoutParams(layoutParams);
        }

        @Override
        public void setData(int position) {
            if (list == null)
                return;
            TimeModel data = list.get(position);
            if (data == null)
                return;
            LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recycler_view.setLayoutManager(layoutManager1);
            adapter = new TimeTableAssemblyChildAdapter();
            recycler_view.setNestedScrollingEnabled(false);
            recycler_view.setAdapter(adapter);
            // The day position is stored on the child list and read back at tap time, so a
            // recycled holder reports the day it currently shows.
            recycler_view.setTag(position);
            adapter.updateData(data.getTimeListModel());
            ItemClickSupport.addTo(recycler_view).setOnItemClickListener(
                    new ItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                            // Here position is the period index within the day; it shadows the day
                            // position of setData.
                            performChildItemClick((Integer) recycler_view.getTag(), position, v);
                        }
                    }
            );
            tv_day_name.setText(data.getDayName());
            // Cleared on each bind so no stale text survives recycling.
            tv_day_time.setText("");
        }

        @Override
        public void onClick(View view) {
            int index = (Integer) view.getTag();
            performItemClick(index, view);
        }
    }
}
