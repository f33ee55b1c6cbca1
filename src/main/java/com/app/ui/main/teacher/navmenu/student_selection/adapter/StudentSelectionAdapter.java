/*
 * Shows one row per StudentListModel with serial number, roll number, name and a check mark whose
 * activated state follows the model's selected flag. It keeps the caller's list by reference.
 * getItem and getList expose that list so the owning screen can flip a selection and read the
 * result back, and update swaps the list and redraws.
 */
package com.app.ui.main.teacher.navmenu.student_selection.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.teacher.StudentListModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class StudentSelectionAdapter extends AppBaseRecycleAdapter {

    /**
     * May be null, which getDataCount reports as zero rows.
     */
    private List<StudentListModel> list;

    public StudentSelectionAdapter(List<StudentListModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_student_selection));
    }

    @Override
    public int getDataCount() {
        return (list == null) ? 0 : list.size();
    }

    public StudentListModel getItem(int position){
        // Indexes without checks: a position outside 0 to size minus one throws
        // IndexOutOfBoundsException, and a null list throws NullPointerException.
        return list.get(position);
    }

    public List<StudentListModel> getList() {
        // Returns the live list, not a copy, so changes made through it show up in the adapter.
        return list;
    }

    public void update(List<StudentListModel> list){
        this.list=list;
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {
        private final ImageView iv_checked;
        private final LinearLayout ll_header;
        private final TextView tv_sr_no;
        private final TextView tv_roll_no;
        private final TextView tv_student_name;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);
            ll_header = (LinearLayout) itemView.findViewById(R.id.ll_header);
            tv_sr_no = (TextView)itemView.findViewById(R.id.tv_sr_no);
            tv_roll_no = (TextView)itemView.findViewById(R.id.tv_roll_no);
            tv_student_name = (TextView)itemView.findViewById(R.id.tv_student_name);
        }

        @Override
        public void setData(int position) {

            if (list == null)
                return;
            StudentListModel model = list.get(position);
            if (model == null)
                return;

            tv_sr_no.setText(model.getSRNo());
            tv_roll_no.setText(model.getRollno());
            tv_student_name.setText(model.getName());

            // The activated state drives the check mark, and it is set on every bind so a recycled
            // row does not keep another student's mark.
            iv_checked.setActivated(model.isSelected());

        }

        @Override
        public void onClick(View v) {
            // Forwards the click with the position read from the clicked view's tag; the cast
            // requires that tag to be an Integer.
            performItemClick((int) v.getTag(), v);
        }
    }
}
