/*
 * Shows the attachments of one diary entry as rows, each with a download card, and adds submit and
 * view-assignment cards to the first row only. An empty list still yields one row with the
 * download card hidden but the two assignment cards shown, while a null list yields no rows at
 * all. Data arrives through updateData, which replaces the list and redraws everything. Every
 * click goes to performItemClick with the row position taken from the tapped view's tag.
 */
package com.app.ui.main.parent.diary.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.AttachmentModel;
import com.app.ui.main.parent.ParentBaseActivity;

import java.util.List;

public class DiaryChildAdapter extends AppBaseRecycleAdapter {

    /**
     * Stays null until updateData is called; null and empty give different row counts in
     * getDataCount.
     */
    private List<AttachmentModel> list;

    @Override
    public BaseViewHolder getViewHolder() {
        View view = inflateLayout(R.layout.item_diary_child);
        return new ViewHolder(view);
    }

    @Override
    public int getDataCount() {
        int count = 0;
        if (list == null) {
            return count;
        }
        count = list.size();
        // Example: an empty list reports 1 row so the assignment cards stay reachable; three
        // attachments report 3 rows.
        if (count == 0) {
            return 1;
        }
        return count;
    }

    class ViewHolder extends BaseViewHolder {
        private final CardView cv_download;
        private final LinearLayout ll_download;
        private final TextView tv_file_name;
        private final CardView cv_view_assignment;
        private final LinearLayout ll_view_assignment;
        private final ImageView iv_download;
        private final CardView cv_submit_assignment;
        private final LinearLayout ll_submit_assignment;
        private final TextView tv_submit_assignment;
        private final ImageView iv_submit_assignment;

        public ViewHolder(View view) {
            super(view);
            cv_download = view.findViewById(R.id.cv_download);
            ll_download = view.findViewById(R.id.ll_download);
            tv_file_name = view.findViewById(R.id.tv_file_name);
            iv_download = view.findViewById(R.id.iv_download);

            cv_submit_assignment = view.findViewById(R.id.cv_submit_assignment);
            ll_submit_assignment = view.findViewById(R.id.ll_submit_assignment);
            tv_submit_assignment = view.findViewById(R.id.tv_submit_assignment);
            iv_submit_assignment = view.findViewById(R.id.iv_submit_assignment);

            cv_view_assignment = view.findViewById(R.id.cv_view_assignment);
            ll_view_assignment = view.findViewById(R.id.ll_view_assignment);

        }

        @Override
        public void setData(int position) {

            // Tags are set on all three click targets before any branch, so onClick can read a
            // position from whichever one is tapped.
            ll_download.setTag(position);
            ll_submit_assignment.setTag(position);
            ll_submit_assignment.setOnClickListener(this);
            ll_view_assignment.setTag(position);
            ll_view_assignment.setOnClickListener(this);

            // This branch is the forced single row of an empty list, so list.get is never reached
            // with position 0 on an empty list. INVISIBLE keeps the card's space in the layout,
            // where GONE would collapse it.
            if (list == null || list.size() <= 0) {
                ll_download.setOnClickListener(null);
                updateViewVisibitity(cv_download, View.INVISIBLE);
            } else {
                ll_download.setOnClickListener(this);
                updateViewVisibitity(cv_download, View.VISIBLE);
                final AttachmentModel attachmentModel = list.get(position);
                if (attachmentModel == null) {
                    // Returning here skips the file name, the icon and the assignment-card block
                    // below.
                    return;
                }
                // Labels are numbered from the position, so position 0 shows "Attachment 1"
                // whatever the link is.
                tv_file_name.setText("Attachment " + (position + 1));
                // The cast needs the hosting context to be a ParentBaseActivity, or it throws. The
                // icon switches to the visibility drawable when isFileExists reports the link's
                // file present.
                boolean fileExists = ((ParentBaseActivity) getContext()).isFileExists(attachmentModel.getLink());
                if (fileExists) {
                    iv_download.setImageDrawable(getContext().getDrawable(R.drawable.ic_visibility_black_24dp));
                } else {
                    iv_download.setImageDrawable(getContext().getDrawable(R.drawable.download));
                }
            }
            // Only the first row keeps the assignment cards and their listeners; the others remove
            // both, so a recycled first row does not leave them clickable.
            if (position == 0) {
                updateViewVisibitity(cv_submit_assignment, View.VISIBLE);
                updateViewVisibitity(cv_view_assignment, View.VISIBLE);
                ll_submit_assignment.setOnClickListener(this);
                ll_view_assignment.setOnClickListener(this);

            } else {
                updateViewVisibitity(cv_submit_assignment, View.GONE);
                updateViewVisibitity(cv_view_assignment, View.GONE);
                ll_submit_assignment.setOnClickListener(null);
                ll_view_assignment.setOnClickListener(null);
            }
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            performItemClick(position, v);
        }
    }

    /**
     * Replaces the list by reference and redraws all rows; passing null empties the nested list.
     */
    public void updateData(List<AttachmentModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
