/*
 * Backs the student popup's RecyclerView, showing each student's name and activating the text view
 * of the one row whose position equals the selected index, which starts at -1 for none. The list
 * is held by reference, so a caller that refills it and notifies the adapter changes what is
 * shown.
 */
package com.app.ui.main.student_window.adapter;

import android.view.View;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.StudentModel;

import java.util.List;

public class StudentPopUpAdapter extends AppBaseRecycleAdapter {
    private final List<StudentModel> list;
    private int isSelected = -1;

    public StudentPopUpAdapter(List<StudentModel> list) {
        this.list = list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_students));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    public StudentModel getItem(int position) {
        // Unlike getDataCount this has no null check, so it needs a non-null list and a position
        // inside it.
        return list.get(position);
    }


    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
        notifyDataSetChanged();
    }


    class ViewHolder extends BaseViewHolder {
        private final TextView tv_student_name;

        public ViewHolder(View v) {
            super(v);
            tv_student_name = v.findViewById(R.id.tv_student_name);
        }

        @Override
        public void setData(int position) {
            if (list == null)
                return;
            StudentModel model = list.get(position);
            if (model == null)
                return;
            // Activation is set on every bind, true or false, so a recycled row never keeps an old
            // highlight.
            tv_student_name.setActivated(position == isSelected);
            tv_student_name.setText(model.getName());
        }

        @Override
        public void onClick(View view) {
            performItemClick((Integer) view.getTag(), view);
        }
    }

}
