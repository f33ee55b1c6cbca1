/*
 * Binds a list of leave entries into item_applied_leave rows showing name, scholar number, roll
 * number and from-date. The list is kept by reference, so the caller changes it and then notifies
 * the adapter, and a null list reports zero rows. Each row's container carries its position as a
 * tag, which onClick hands back to performItemClick.
 */
package com.app.ui.main.teacher.leave_application.fragment.rejected.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.teacher.LeaveModel;

import java.util.List;

public class RejectedAdapter extends AppBaseRecycleAdapter {

    private final List<LeaveModel> list;

    public RejectedAdapter(List<LeaveModel> list) {
        this.list=list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_applied_leave));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }


    public LeaveModel getItem(int pos) {
        return list.get(pos);
    }

    class ViewHolder extends BaseViewHolder {

        private final TextView tv_name;
        private final TextView tv_roll_no;
        private final TextView tv_sr_no;
        private final TextView tv_date;
        private final RelativeLayout rl_view;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_sr_no = (TextView) itemView.findViewById(R.id.tv_sr_no);
            tv_roll_no = (TextView) itemView.findViewById(R.id.tv_roll_no);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            rl_view = (RelativeLayout) itemView.findViewById(R.id.rl_view);
        }

        @Override
        public void setData(int pos) {
            // The tag and listener are set before the null checks, so a row stays clickable even
            // when its entry is null; onClick reads this tag back as an Integer position.
            rl_view.setTag(pos);
            rl_view.setOnClickListener(this);
            // Either null check returns early, which leaves the text views as they were on the
            // last bind.
            if(list == null)
                return;
            LeaveModel item = list.get(pos);
            if(item == null)
                return;
            tv_name.setText(item.getName());
          tv_sr_no.setText(item.getScholarNo());
          tv_roll_no.setText(item.getRollNo());
            tv_date.setText(item.getFromDate());
        }

        @Override
        public void onClick(View v) {
            performItemClick((Integer) v.getTag(), v);
        }
    }
}
