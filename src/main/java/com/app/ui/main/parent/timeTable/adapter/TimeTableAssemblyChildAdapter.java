/*
 * Fills the period rows for one day with period number, start time, subject and teacher, and shows
 * a divider line before every row except the first. Its list starts null, so it shows nothing
 * until updateData supplies a day's periods and redraws.
 */
package com.app.ui.main.parent.timeTable.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.TimeModel;

import java.util.List;

public class TimeTableAssemblyChildAdapter extends AppBaseRecycleAdapter {
    List<TimeModel.TimeListModel> list;

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_time_table_assembly_child));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    public void updateData(List<TimeModel.TimeListModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseViewHolder {

        private final LinearLayout ll_time;
        private final TextView tv_period_no;
        private final TextView tv_period_time;
        private final TextView tv_subject_name;
        private final TextView tv_teacher_name;
        private final View view_line;

        public ViewHolder(View view) {
            super(view);
            ll_time=view.findViewById(R.id.ll_time);
            tv_period_no=view.findViewById(R.id.tv_period_no);
            tv_period_time=view.findViewById(R.id.tv_period_time);
            tv_subject_name=view.findViewById(R.id.tv_subject_name);
            tv_teacher_name=view.findViewById(R.id.tv_teacher_name);
            view_line=view.findViewById(R.id.view_line);
        }

        @Override
        public void setData(int position) {
            if (list == null)
                return;
            TimeModel.TimeListModel boardTypeModel = list.get(position);
            if(boardTypeModel==null)return;
            // The first entry is the label row the timetable screen inserts when a day has
            // periods, so the divider is hidden only above it; from position 1 onward the line
            // shows.
            if(position == 0){
                updateViewVisibitity(view_line,View.GONE);
            }else{
                updateViewVisibitity(view_line,View.VISIBLE);
            }
            // String.valueOf turns whatever getPeriodNo returns into text; for the label row that
            // is "Period No.".
            tv_period_no.setText(String.valueOf(boardTypeModel.getPeriodNo()));
            tv_period_time.setText(boardTypeModel.getTimeFrom());
            tv_subject_name.setText(boardTypeModel.getPeriodName());
            tv_teacher_name.setText(boardTypeModel.getTeacherName());

        }

        @Override
        public void onClick(View view) {
            int index = (Integer) view.getTag();
            performItemClick(index, view);
        }
    }
}
