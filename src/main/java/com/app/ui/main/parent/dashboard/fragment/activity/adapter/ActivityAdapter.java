/*
 * Shows a list of student activity records as rows with only a date and a description. The list is
 * held by reference: getDataCount reads its size, setData binds one entry per row, and updateData
 * swaps in a new list and redraws every row. The time and status views in each row are hidden when
 * the row is created and are never shown again.
 */
package com.app.ui.main.parent.dashboard.fragment.activity.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.StudentActivityModel;

import java.util.List;

public class ActivityAdapter extends AppBaseRecycleAdapter {
    private List<StudentActivityModel> list;

    public ActivityAdapter(List<StudentActivityModel> list) {
        this.list = list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_activity));
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows, so the adapter can be created with no data without
        // failing.
        return (list != null) ? list.size() : 0;
    }

    /**
     * Only the reference is stored, and then every row is redrawn.
     */
    public void updateData(List<StudentActivityModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseViewHolder {

        private final TextView tv_date;
        private final TextView tv_time;
        private final LinearLayout ll_status;
        private final TextView tv_status;
        private final TextView tv_description;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_time = itemView.findViewById(R.id.tv_time);
            ll_status = itemView.findViewById(R.id.ll_status);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_description = itemView.findViewById(R.id.tv_description);
            // Both views stay hidden for every row, because setData never sets or shows them.
            updateViewVisibitity(tv_time, View.GONE);
            updateViewVisibitity(ll_status, View.GONE);
        }

        @Override
        public void setData(int position) {

            // A null list or a null entry returns before any text is set, so a recycled row keeps
            // the text from its previous binding.
            if (list == null) {
                return;
            }
            StudentActivityModel item = list.get(position);
            if (item == null) {
                return;
            }
            tv_date.setText(item.getActivityDate());
            tv_description.setText(item.getActivityName());
        }

        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag();
            performItemClick(position, v);
        }

    }

}
