/*
 * Lists attached files in a recycler view, one row per file, labelled by position as "Attachment
 * 1", "Attachment 2" and so on rather than by file name. The list is handed in through updateData
 * and the row count follows it. Each row hides its edit and download icons, tags its download area
 * with the row position and reports taps on it through performItemClick.
 */
package com.app.ui.main.parent.assignment_submit.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.base.BaseRecycleAdapter;

import java.io.File;
import java.util.List;

public class AttachmentAdapter extends AppBaseRecycleAdapter {
    /**
     * Null until updateData is first called; getDataCount then reports zero rows.
     */
    private List<File> list;

    public AttachmentAdapter() {
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        View view;
        view = inflateLayout(R.layout.item_attachment);
        return new ViewHolder(view);
    }

    @Override
    public int getDataCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Keeps the given list reference and rebinds every row; passing null empties the view.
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

            ll_download = itemView.findViewById(R.id.ll_download);
            tv_file_name = (TextView) itemView.findViewById(R.id.tv_file_name);
            iv_edit = (ImageView) itemView.findViewById(R.id.iv_edit);
            iv_download = (ImageView) itemView.findViewById(R.id.iv_download);

            // Both icons start hidden and no code here makes them visible again.
            updateViewVisibitity(iv_edit, View.GONE);
            updateViewVisibitity(iv_download, View.GONE);
        }

        @Override
        public void setData(int position) {
            // The position tag lets onClick recover which row was tapped. It is set before the
            // null checks, so the row stays clickable even when it has no file.
            ll_download.setTag(position);
            ll_download.setOnClickListener(this);

            if (list == null) {
                return;
            }
            File model = list.get(position);
            if (model == null) {
                return;
            }

            // The label uses only the index, so position 0 shows "Attachment 1".
            tv_file_name.setText("Attachment " + (position + 1));
        }

        @Override
        public void onClick(View view) {
            performItemClick((Integer) view.getTag(), view);
        }
    }
}
