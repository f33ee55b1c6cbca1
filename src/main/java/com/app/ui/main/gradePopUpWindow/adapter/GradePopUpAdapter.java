/*
 * Binds sub-subject items to rows that show each item's name, and marks at most one row, the
 * selected one, as activated. It keeps the list it is given rather than a copy, so the owner's
 * changes to that list show up on the next bind. Changing the selection rebinds every row, so only
 * the new row keeps the activated state.
 */
package com.app.ui.main.gradePopUpWindow.adapter;

import android.view.View;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.teacher.SubSubjectListModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class GradePopUpAdapter extends AppBaseRecycleAdapter {
    private final List<SubSubjectListModel> list;
    /**
     * Adapter position of the selected row; -1 matches no position, so no row starts selected.
     */
    private int isSelected = -1;

    public GradePopUpAdapter(List<SubSubjectListModel> list) {
        this.list = list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_grade));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Delegates to List.get, so an out-of-range position throws instead of returning null.
     */
    public SubSubjectListModel getItem(int pos) {
        return list.get(pos);
    }


    public void setIsSelected(int position) {
        isSelected=position;
        // Full rebind so the previously selected row is redrawn with activation off.
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseViewHolder {

        private final TextView tv_student_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_student_name = itemView.findViewById(R.id.tv_student_name);
        }

        @Override
        public void setData(int position) {
            if (list == null)
                return;

            SubSubjectListModel student = list.get(position);
            if (student == null)
                return;

            // Activation is set on every bind, so a recycled view never carries over an earlier
            // row's selection.
            tv_student_name.setActivated(position == isSelected);
            tv_student_name.setText(student.getName());
        }

        @Override
        public void onClick(View v) {
            // The row position comes from the view's tag, which must hold an Integer for the cast.
            performItemClick((int) v.getTag(), v);
        }
    }
}
