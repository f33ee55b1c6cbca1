/*
 * Shows a list of SyllabusUpdateTeacher items as rows in a recycler list. Each row shows a 1-based
 * serial number, the name, the submit date, a percentage and a completion state. Calling
 * updateData replaces the whole list and redraws every row. Taps on the row's two clickable areas
 * go to the base adapter's item-click handling, with the row position taken from the view tag.
 */
package com.app.ui.main.teacher.sylabus_update.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.teacher.SyllabusUpdateTeacher;

import java.util.List;

public class SyllabusUpdateAdapter extends AppBaseRecycleAdapter {

    private List<SyllabusUpdateTeacher> list;

    public SyllabusUpdateAdapter(List<SyllabusUpdateTeacher> list) {
        this.list = list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_syllabus_update));
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows, so the adapter draws nothing instead of failing.
        return list == null ? 0 : list.size();
    }

    public SyllabusUpdateTeacher getItem(int position) {
        // There is no bounds or null check, so callers must pass a position below getDataCount.
        return list.get(position);
    }

    public List<SyllabusUpdateTeacher> getList() {
        return list;
    }

    public void updateData(List<SyllabusUpdateTeacher> list) {
        // Keeps the caller's list reference rather than a copy, and notifyDataSetChanged redraws
        // every row because no finer change data is given.
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends AppBaseRecycleAdapter.BaseViewHolder {

        private final RelativeLayout rl_details, rl_completed;
        private final TextView tv_sr_no;
        private final TextView tv_topic_name;
        private final TextView tv_date;
        private final TextView tv_progress;
        private final ImageView iv_status;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_sr_no = itemView.findViewById(R.id.tv_sr_no);
            tv_topic_name = itemView.findViewById(R.id.tv_topic_name);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_progress = itemView.findViewById(R.id.tv_progress);

            rl_details = itemView.findViewById(R.id.rl_details);
            rl_completed = itemView.findViewById(R.id.rl_completed);
            iv_status = itemView.findViewById(R.id.iv_status);

        }

        @Override
        public void setData(int position) {

            // The tag stores the position for onClick. Listeners are set before the null checks,
            // so they are wired even when the row's data is missing.
            rl_details.setTag(position);
            rl_details.setOnClickListener(this);

            rl_completed.setTag(position);
            rl_completed.setOnClickListener(this);

            if (list == null) return;

            SyllabusUpdateTeacher item = list.get(position);
            if (item == null) return;

            // The serial number starts at 1, so position 0 shows "1".
            tv_sr_no.setText(String.valueOf(position + 1));
            tv_topic_name.setText(item.getName());
            tv_date.setText(item.getSubmitDate());
            // Adds a percent sign, so a per text of "75" shows as "75%".
            tv_progress.setText(item.getPerText() + "%");

            // The activated state tracks completion, and its look depends on the image's drawable
            // states.
            iv_status.setActivated(item.isIsComplete());

        }

        @Override
        public void onClick(View view) {
            // The cast relies on the Integer tag set in setData. Both areas pass the tapped view,
            // so the listener can tell which one was pressed.
            performItemClick((Integer) view.getTag(), view);
        }
    }

}
