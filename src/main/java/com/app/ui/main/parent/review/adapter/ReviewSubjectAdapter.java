/*
 * Binds a list of subject models to rows built from item_review_subject, showing each subject's
 * name and making each row's container clickable. The list is held by reference, so the caller
 * changes the rows by changing that list and notifying the adapter, and getItem reads the same
 * list by position. Each bound row stores its position as the container's tag, and onClick reads
 * it back to report the click.
 */
package com.app.ui.main.parent.review.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.SubjectModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class ReviewSubjectAdapter extends AppBaseRecycleAdapter {

    /**
     * This is the same list object the caller passed in, and a null list is shown as zero rows.
     */
    private final List<SubjectModel> list;

    public ReviewSubjectAdapter(List<SubjectModel> list)
    {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_review_subject));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    public SubjectModel getItem(int position)
    {
        return list.get(position);
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private final LinearLayout ll_view;
        private final ImageView iv_image;
        private final TextView tv_subject_name;

        public ViewHolder(View itemView) {
            super(itemView);

            ll_view = itemView.findViewById(R.id.ll_view);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_subject_name = itemView.findViewById(R.id.tv_subject_name);

        }

        @Override
        public void setData(int position) {
            if (list == null) {
                return;
            }
            SubjectModel subjectModel = list.get(position);
            if (subjectModel == null) {
                return;
            }
            // The tag is rewritten on every bind, so a recycled row reports its current position
            // rather than the one it was first bound to.
            ll_view.setTag(position);
            ll_view.setOnClickListener(this);

            tv_subject_name.setText(subjectModel.getName());

        }

        @Override
        public void onClick(View view) {
            int pos = (int) view.getTag();
            // The clicked view is passed along with the position, so a listener can tell which
            // view inside the row was tapped.
            performItemClick(pos, view);
        }
    }
}
