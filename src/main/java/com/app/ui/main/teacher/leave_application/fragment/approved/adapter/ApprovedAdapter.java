/*
 * Feeds a list of LeaveModel rows into RecyclerView items using the same item_applied_leave layout
 * as the applied list. getDataCount sets the row count. The ViewHolder writes name, scholar
 * number, roll number and from-date for a position. It also tags the row container with that
 * position, so a tap reaches performItemClick with it. The list reference is shared with the
 * owning fragment, which refills it and notifies the adapter.
 */
package com.app.ui.main.teacher.leave_application.fragment.approved.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.teacher.LeaveModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class ApprovedAdapter extends AppBaseRecycleAdapter {

    /**
     * Same list object the fragment refills; the adapter only reads it.
     */
    private final List<LeaveModel> list;


    public ApprovedAdapter(List<LeaveModel> list) {
        this.list = list;
    }


    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        View view = inflateLayout(R.layout.item_applied_leave);
        return new ViewHolder(view);
    }

    @Override
    public int getDataCount() {
        // A null list gives zero rows.
        return (list == null) ? 0 : list.size();
    }

    public LeaveModel getItem(int position) {
        // Does not guard against a null list or a bad position, so List.get throws in those cases.
        return list.get(position);
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private final TextView tv_sr_no;
        private final TextView tv_roll_no;
        private final TextView tv_name;
        private final TextView tv_date;
        private final RelativeLayout rl_view;


        public ViewHolder(View view) {
            super(view);
            tv_sr_no = view.findViewById(R.id.tv_sr_no);
            tv_roll_no = view.findViewById(R.id.tv_roll_no);
            tv_name = view.findViewById(R.id.tv_name);
            tv_date = view.findViewById(R.id.tv_date);
            rl_view = view.findViewById(R.id.rl_view);
        }

        @Override
        public void setData(int position) {

            // Set before the null checks, so a tap on an empty row still carries its position.
            rl_view.setTag(position);
            rl_view.setOnClickListener(this);

            // On a null list or null entry the previous text stays in the views.
            if (list == null) return;
            LeaveModel model = list.get(position);
            if (model == null) return;

            tv_name.setText(model.getName());
            tv_sr_no.setText(model.getScholarNo());
            tv_roll_no.setText(model.getRollNo());
            tv_date.setText(model.getFromDate());
        }

        @Override
        public void onClick(View view) {
            // Reads back the Integer position that setData stored as the tag.
            performItemClick((Integer) view.getTag(), view);
        }
    }
}
