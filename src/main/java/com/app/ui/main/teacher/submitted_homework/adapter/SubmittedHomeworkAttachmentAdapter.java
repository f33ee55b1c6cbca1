/*
 * Binds a list of assignment attachments into recycler rows. Each row is labelled by its one-based
 * position, and its icon depends on whether the hosting activity reports the file at the item's
 * URL path as present. Data arrives only through updateData, which swaps the list reference and
 * redraws every row. A tap on a row's download area goes back through performItemClick, with the
 * row position stored as the view's tag.
 */
package com.app.ui.main.teacher.submitted_homework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.teacher.ViewAssignmentAttachmentModel;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class SubmittedHomeworkAttachmentAdapter extends AppBaseRecycleAdapter{
    /**
     * Stays null until updateData is first called; getDataCount and setData both treat null as an
     * empty list.
     */
    private List<ViewAssignmentAttachmentModel> list;

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_attachment));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the caller's list reference rather than a copy, so the caller's later edits show up on
     * the next bind.
     */
    public void updateData(List<ViewAssignmentAttachmentModel> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public ViewAssignmentAttachmentModel getItem(int position){
        return list.get(position);
    }

    public List<ViewAssignmentAttachmentModel> getList() {
        return list;
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {
        private final ImageView iv_download;
        private final ImageView iv_edit;
        private final TextView tv_file_name;
        private final LinearLayout ll_download;

        public ViewHolder(View view) {
            super(view);
            ll_download = (LinearLayout) view.findViewById(R.id.ll_download);
            tv_file_name = (TextView) view.findViewById(R.id.tv_file_name);
            iv_edit = (ImageView) view.findViewById(R.id.iv_edit);
            iv_download = (ImageView) view.findViewById(R.id.iv_download);

            // The edit icon is hidden once, when the holder is built, so no row of this adapter
            // ever shows it.
            updateViewVisibitity(iv_edit, View.GONE);
        }

        @Override
        public void setData(int position) {

            // The tag and listener are set before the null checks, so the tap still reports its
            // position even when the list or item is null.
            ll_download.setTag(position);
            ll_download.setOnClickListener(this);

            if (list == null) {
                return;
            }

            ViewAssignmentAttachmentModel item = list.get(position);
            if(item == null){
                return;
            }

            // Position 0 reads "Attachment 1", position 2 reads "Attachment 3".
            tv_file_name.setText("Attachment "+(position+1));

            // Show a "view" icon when the file is already downloaded, otherwise a download icon
            boolean fileExists = ((TeacherBaseActivity) SubmittedHomeworkAttachmentAdapter.this.getContext()).isFileExists(item.getUrlPath());
            if(fileExists){
                iv_download.setImageDrawable(SubmittedHomeworkAttachmentAdapter.this.getContext().getDrawable(R.drawable.ic_visibility_black_24dp));
            }else{
                iv_download.setImageDrawable(SubmittedHomeworkAttachmentAdapter.this.getContext().getDrawable(R.drawable.download));
            }

        }

        @Override
        public void onClick(View v) {
            // Unboxes the Integer position that setData stored as the tag.
            int position = (int) v.getTag();
            performItemClick(position, v);
        }
    }
}
