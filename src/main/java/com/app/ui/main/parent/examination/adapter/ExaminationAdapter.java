/*
 * Shows examination results as rows in a recycler list, one row per list entry with a serial
 * number, the exam name, its percentage text and its rank. getDataCount treats a null list as
 * empty. Each ViewHolder binds its row in setData and sends clicks on the result text, the result
 * area and the whole row to performItemClick, carrying the row position as the clicked view's tag.
 * getItem lets the click handler fetch the entry behind that position.
 */
package com.app.ui.main.parent.examination.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.ExaminationModel;

import java.util.List;

public class ExaminationAdapter extends AppBaseRecycleAdapter {

    /**
     * Holds the reference passed to the constructor, so the caller's later changes to that same
     * list show up once the adapter is notified; it may be null.
     */
    List<ExaminationModel.ListModel> list;

    public ExaminationAdapter(List<ExaminationModel.ListModel> list) {
        this.list = list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_examination));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends BaseViewHolder {

        private final TextView tv_sr_no;
        private final TextView tv_examination;
        private final TextView tv_result;
        private final TextView tv_rank;
        private final RelativeLayout rl_view_result;
        private final LinearLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_sr_no = itemView.findViewById(R.id.tv_sr_no);
            tv_examination = itemView.findViewById(R.id.tv_examination);
            tv_result = itemView.findViewById(R.id.tv_result);
            tv_rank = itemView.findViewById(R.id.tv_rank);
            rl_view_result = itemView.findViewById(R.id.rl_view_result);

        }

        @Override
        public void setData(int position) {

            // The position tags are set before the null checks below, so a row whose model is null
            // still reports its position when clicked.
            tv_result.setTag(position);
            tv_result.setOnClickListener(this);
            rl_view_result.setTag(position);
            rl_view_result.setOnClickListener(this);
            ll_item.setTag(position);
            ll_item.setOnClickListener(this);

			/*
			 *Alternate row background according to position
			 */
            ll_item.setActivated(position % 2 == 0);

            if (list == null) {
                return;
            }
            ExaminationModel.ListModel model = list.get(position);
            if (model == null) {
                return;
            }

            // The serial number is one-based: position 0 shows "1" and position 4 shows "5".
            tv_sr_no.setText((position + 1) + "");
            tv_examination.setText(model.getName());
            tv_result.setText(model.getPercentageText());
            tv_rank.setText("(" + model.getRank() + ")");
            // The rank text is always set, but a rank of zero or less hides it, so rank 0 never
            // shows as "(0)".
            if (model.getRank() <= 0) {
                updateViewVisibitity(tv_rank, View.GONE);
            } else {
                updateViewVisibitity(tv_rank, View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // The cast relies on setData having tagged every view that uses this listener with its
            // Integer position.
            performItemClick((Integer) v.getTag(), v);
        }

    }

    /**
     * Reads the list directly by the position that onClick passed along.
     */
    public ExaminationModel.ListModel getItem(int position) {
        return list.get(position);
    }
}
