/*
 * Binds a list of DownloadListModel entries to rows inflated from item_download_detail and shows
 * each entry's subtitle. The list is held by reference, so its owner must refill it in place and
 * then notify the adapter. Each row's two icons store their adapter position as a view tag. A tap
 * on either icon passes that position and the tapped view on to performItemClick.
 */
package com.app.ui.main.parent.download_detail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.DownloadListModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class DownloadDetailAdapter extends AppBaseRecycleAdapter {

    List<DownloadListModel> list;

    public DownloadDetailAdapter(List<DownloadListModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_download_detail));
    }

    @Override
    public int getDataCount() {
        // A null list counts as empty, so no row is created and setData never reads it.
        return list == null ? 0 : list.size();
    }

    public DownloadListModel getItem(int position) {
        return list.get(position);
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private final LinearLayout ll_item;
        private final ImageView iv_image;
        private final TextView tv_title;
        private final ImageView iv_download;
        private final ImageView iv_view_download;

        public ViewHolder(View itemView) {
            super(itemView);

            ll_item = itemView.findViewById(R.id.ll_item);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_download = itemView.findViewById(R.id.iv_download);
            iv_view_download = itemView.findViewById(R.id.iv_view_download);
        }

        @Override
        public void setData(int position) {
            // A null entry leaves the row untouched: no title, tag or click listener is set for
            // it.
            DownloadListModel model = list.get(position);
            if (model == null) {
                return;
            }
            // The tags carry the position so that onClick can tell which row was tapped from the
            // view alone.
            iv_download.setTag(position);
            iv_view_download.setTag(position);

            iv_download.setOnClickListener(this);
            iv_view_download.setOnClickListener(this);

            tv_title.setText(model.getSubTitlte());
        }

        @Override
        public void onClick(View v) {
            performItemClick((int) v.getTag(), v);
        }
    }
}
