/*
 * Binds a list of teacher models to rows built from item_review_teacher and fills each row's name
 * text. The caller owns the list and keeps it in sync, while getItem looks entries up by the same
 * position the rows use. Clicks on a row's container are reported with the position that was
 * stored as that container's tag during binding.
 */
package com.app.ui.main.parent.review.teacher_list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.ReviewTeacherModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class ReviewTeacherAdapter extends AppBaseRecycleAdapter {

    /**
     * This keeps the caller's list reference rather than a copy, and a null list makes
     * getDataCount return zero.
     */
    private final List<ReviewTeacherModel> list;

    public ReviewTeacherAdapter(List<ReviewTeacherModel> list)
    {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_review_teacher));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    public ReviewTeacherModel getItem(int position)
    {
        return list.get(position);
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private final LinearLayout ll_view;
        private final ImageView iv_image;
        private final TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);

            ll_view = itemView.findViewById(R.id.ll_view);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_name = itemView.findViewById(R.id.tv_name);

        }

        @Override
        public void setData(int position) {
            if (list == null) {
                return;
            }
            ReviewTeacherModel model = list.get(position);
            // A null entry leaves the row with whatever a previous bind put there, including its
            // old tag and listener.
            if (model == null) {
                return;
            }
            // Because the position is stored on every bind, a recycled row never reports a stale
            // index.
            ll_view.setTag(position);
            ll_view.setOnClickListener(this);

            tv_name.setText(model.getName());

        }

        @Override
        public void onClick(View view) {
            int pos = (int) view.getTag();
            performItemClick(pos, view);
        }
    }
}
