/*
 * Supplies attachment rows to a RecyclerView-style base adapter, one row per AttachmentModel, each
 * labelled by its 1-based position. updateData swaps in the backing list and redraws. Each
 * ViewHolder binds its row from that shared list and reports taps on the download area through
 * performItemClick with the row position, which getItem can turn back into a model.
 */
package com.app.ui.main.parent.assignment_view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.AttachmentModel;
import com.app.ui.main.parent.ParentBaseActivity;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class ViewAttachmentAdapter extends AppBaseRecycleAdapter {

    private List<AttachmentModel> list;

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_attachment));
    }

    @Override
    public int getDataCount() {
        // A null list, as before updateData is first called, counts as zero rows, so no ViewHolder
        // is bound.
        return list == null ? 0 : list.size();
    }

    public void updateData(List<AttachmentModel> list) {
        this.list = list;

        // Redraws every row, as the new list may differ in any position.
        notifyDataSetChanged();
    }

    public AttachmentModel getItem(int position) {
        return list.get(position);
    }

    public List<AttachmentModel> getList() {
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
            tv_file_name = itemView.findViewById(R.id.tv_file_name);
            iv_edit = itemView.findViewById(R.id.iv_edit);
            iv_download = itemView.findViewById(R.id.iv_download);
            // Both icons start hidden, although setData still changes the download icon's image on
            // each bind.
            updateViewVisibitity(iv_edit, View.GONE);
            updateViewVisibitity(iv_download, View.GONE);
        }

        @Override
        public void setData(int position) {
            // Tag and listener are set before the null checks, so even a row with no model stays
            // clickable and reports its position.
            ll_download.setTag(position);
            ll_download.setOnClickListener(this);

            if (list == null) {
                return;
            }

            AttachmentModel model = list.get(position);
            if (model == null) {
                return;
            }

            // The label is 1-based: row 0 shows "Attachment 1".
            tv_file_name.setText("Attachment " + (position + 1));
            // already downloaded files get a "view" icon instead of the download icon
            if (((ParentBaseActivity) getContext()).isFileExists(model.getLink())) {
                iv_download.setImageDrawable(getContext().getDrawable(R.drawable.ic_visibility_black_24dp));
            } else
                iv_download.setImageDrawable(getContext().getDrawable(R.drawable.download));
        }

        @Override
        public void onClick(View v) {
            // The tag holds the row position set in setData, so it unboxes to an int.
            int position = (int) v.getTag();
            performItemClick(position, v);
        }
    }
}
