/*
 * Shows a list of File objects as numbered rows labelled "Attachment 1", "Attachment 2" and so on,
 * without using the file names. Callers hand over the list through updateData, which keeps that
 * list and redraws every row. Each row's download container stores its position as a tag, so a tap
 * on it is passed to performItemClick with that position.
 */
package com.app.ui.main.teacher.homework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.base.BaseRecycleAdapter;

import java.io.File;
import java.util.List;

public class HomeworkAttachmentAdapter extends AppBaseRecycleAdapter {

    /**
     * Kept by reference from updateData; while it is null the adapter reports zero rows.
     */
    private List<File> list;

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_attachment));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes the caller makes
     * to it appear on the next redraw.
     */
    public void updateData(List<File> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<File> getList() {
        return list;
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private final LinearLayout ll_download;
        private final TextView tv_file_name;
        private final ImageView iv_edit;
        private final ImageView iv_download;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_download = (LinearLayout) itemView.findViewById(R.id.ll_download);
            tv_file_name = (TextView) itemView.findViewById(R.id.tv_file_name);
            iv_edit = (ImageView) itemView.findViewById(R.id.iv_edit);
            iv_download = (ImageView) itemView.findViewById(R.id.iv_download);

            // Both icons are hidden once, when the holder is created, and setData never changes
            // them, so a row shows only its label.
            updateViewVisibitity(iv_edit, View.GONE);
            updateViewVisibitity(iv_download, View.GONE);
        }

        @Override
        public void setData(int position) {
            // The tag and listener are set before the null checks, so a tap still reports its
            // position even when the list or the entry is null.
            ll_download.setTag(position);
            ll_download.setOnClickListener(this);

            if (list == null) {
                return;
            }
            File model = list.get(position);
            if (model == null) {
                return;
            }
            // Labels count from one: position 0 reads "Attachment 1" and position 4 reads
            // "Attachment 5".
            int count = position + 1;
            tv_file_name.setText("Attachment " + count);
        }

        @Override
        public void onClick(View v) {
            // Unboxes the Integer position that setData stored as the tag.
            int position = (int) v.getTag();
            performItemClick(position, v);
        }
    }
}
