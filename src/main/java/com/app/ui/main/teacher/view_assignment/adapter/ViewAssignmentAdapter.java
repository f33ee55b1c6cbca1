/*
 * Binds a list of student assignment rows to a recycler view, with each row showing serial number,
 * roll number, name and status. A tap on a row's details area is passed to performItemClick from
 * the base adapter, along with the row's position. The adapter holds the list reference itself,
 * and updateData swaps that reference and redraws every row.
 */
package com.app.ui.main.teacher.view_assignment.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.teacher.ViewAssignmentAStudentListModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class ViewAssignmentAdapter extends AppBaseRecycleAdapter {

    /**
     * May be null; getDataCount and setData both check for it.
     */
    private List<ViewAssignmentAStudentListModel> list;

    public ViewAssignmentAdapter(List<ViewAssignmentAStudentListModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_view_assignment_teacher));
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows, so an adapter built before data arrives shows nothing
        // instead of failing.
        return list == null ? 0 : list.size();
    }

    public ViewAssignmentAStudentListModel getItem(int i) {
        return list.get(i);
    }
public List<ViewAssignmentAStudentListModel>  getList(){
       return list;
    }
    public void updateData(List<ViewAssignmentAStudentListModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {
        private final TextView tv_sr_no;
        private final TextView tv_roll_no;
        private final TextView tv_name;
        private final TextView tv_status;
        private final RelativeLayout rl_details;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_sr_no = itemView.findViewById(R.id.tv_sr_no);
            tv_roll_no = itemView.findViewById(R.id.tv_roll_no);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_status = itemView.findViewById(R.id.tv_status);
            rl_details = itemView.findViewById(R.id.rl_details);
        }

        @Override
        public void setData(int position) {
            // The position is stored as the tag before the null checks, so a click still reports
            // its position even for a row whose model is null.
            rl_details.setTag(position);
            rl_details.setOnClickListener(this);

            if (list == null) {
                return;
            }

            ViewAssignmentAStudentListModel model = list.get(position);
            if (model == null) {
                return;
            }

             tv_sr_no.setText(model.getSRNo());
             tv_roll_no.setText(model.getRollno());
             tv_name.setText(model.getName());
             tv_status.setText(model.getStatus());
        }

        @Override
        public void onClick(View v) {
            // setData always stores an Integer position as the tag, so this cast holds for every
            // bound row.
            performItemClick((Integer) v.getTag(), v);
        }
    }
}
