/*
 * Defines an adapter whose holder looks up date, time, heading and description text views in the
 * day-card layout, and whose getDataCount reports zero rows. setData binds nothing, and onClick
 * passes the view's Integer tag as a position to performItemClick.
 */
package com.app.ui.main.parent.timeTable.adapter;

import android.view.View;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;

public class TimeTableIntervalAdapter extends AppBaseRecycleAdapter {
    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_time_table_assembly));
    }

    @Override
    public int getDataCount() {
        return 0;
    }

    class ViewHolder extends BaseViewHolder {


        private final TextView tv_date;
        private final TextView tv_time;
        private final TextView tv_heading;
        private final TextView tv_description;

        public ViewHolder(View view) {
            super(view);
            tv_date=view.findViewById(R.id.tv_date);
            tv_time=view.findViewById(R.id.tv_time);
            tv_heading=view.findViewById(R.id.tv_heading);
            tv_description=view.findViewById(R.id.tv_description);
        }

        @Override
        public void setData(int position) {

        }

        @Override
        public void onClick(View view) {
            int index = (Integer) view.getTag();
            performItemClick(index, view);
        }
    }
}
