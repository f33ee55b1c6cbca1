/*
 * Renders each leave entry into an item_leave_detail row: employee name, start and end dates, day
 * count text, leave type, status and approver remark. The status text is coloured by the entry's
 * own getColor. The list is held by reference, so the owning screen clears and refills it and then
 * calls notifyDataSetChanged. A null list counts as zero rows.
 */
package com.app.ui.main.teacher.leave_detail.adapter;

import android.view.View;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.teacher.LeavesModel;

import java.util.List;

public class LeaveDetailAdapter extends AppBaseRecycleAdapter {

    private List<LeavesModel> list;

    public LeaveDetailAdapter(List<LeavesModel> list) {
        this.list=list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_leave_detail));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    public LeavesModel getItem(int pos) {
        return list.get(pos);
    }

    class ViewHolder extends BaseViewHolder {

        private final TextView tv_name;
        private final TextView tv_start_date;
        private final TextView tv_end_date;
        private final TextView tv_working_days;
        private final TextView tv_leave_type;
        private final TextView tv_status;
        private final TextView tv_remark;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_start_date = (TextView) itemView.findViewById(R.id.tv_start_date);
            tv_end_date = (TextView) itemView.findViewById(R.id.tv_end_date);
            tv_working_days = (TextView) itemView.findViewById(R.id.tv_working_days);
            tv_leave_type = (TextView) itemView.findViewById(R.id.tv_leave_type);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);
        }

        @Override
        public void setData(int pos) {
            // A null list or null entry returns before any view is touched, so a recycled holder
            // keeps the text of the entry it showed last.
            if(list == null)
                return;
            LeavesModel item = list.get(pos);
            if(item == null)
                return;
            tv_name.setText(item.getEpmName());
            tv_start_date.setText(item.getStartDate());
            tv_end_date.setText(item.getEndDate());
            tv_working_days.setText(item.getNoOfDaysText());
            tv_leave_type.setText(item.getLeaveType());
            tv_status.setText(item.getLeaveStatus());
            tv_remark.setText(item.getApproverDescription());
            // The colour is resolved per entry through the adapter's context and set on every
            // bind. A recycled row therefore never keeps the status colour of the entry it showed
            // before, as long as the entry is non-null.
            tv_status.setTextColor(item.getColor(LeaveDetailAdapter.this.getContext()));
        }

        @Override
        public void onClick(View v) {
            performItemClick((Integer) v.getTag(), v);
        }
    }
}
