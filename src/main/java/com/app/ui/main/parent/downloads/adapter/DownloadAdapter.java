/*
 * Binds a list of DownloadModel entries to rows inflated from item_download and shows each entry's
 * name. The whole row container ll_item is the click target and carries its adapter position as a
 * tag. onClick forwards that position and the view to performItemClick. DownloadActivity acts only
 * on clicks whose view id is ll_item.
 */
package com.app.ui.main.parent.downloads.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.DownloadModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class DownloadAdapter extends AppBaseRecycleAdapter {

    List<DownloadModel> list;

    public DownloadAdapter(List<DownloadModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_download));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    public DownloadModel getItem(int position) {
        return list.get(position);
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private final LinearLayout ll_item;
        private final ImageView iv_image;
        private final TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);

            ll_item = itemView.findViewById(R.id.ll_item);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_title = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void setData(int position) {
            // The tag and listener are set before the null check, so a row whose entry is null is
            // still clickable. The activity's own null check on getItem then ignores that tap.
            ll_item.setTag(position);
            ll_item.setOnClickListener(this);

            DownloadModel model = list.get(position);
            if (model == null) {
                return;
            }

            tv_title.setText(model.getName());
        }

        @Override
        public void onClick(View v) {
            performItemClick((int) v.getTag(), v);
        }
    }
}
