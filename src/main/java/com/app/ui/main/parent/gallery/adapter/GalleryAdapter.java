/*
 * Binds GalleryModel rows to item_gallery views, showing each entry's name. It holds the caller's
 * list by reference, so GalleryActivity fills that list and calls notifyDataSetChanged to show new
 * data. Row clicks are caught on rl_layout, whose tag carries the bound position, and passed on to
 * performItemClick.
 */
package com.app.ui.main.parent.gallery.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.GalleryModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class GalleryAdapter extends AppBaseRecycleAdapter {
    //instances
    private final List<GalleryModel> list;

    public GalleryAdapter(List<GalleryModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_gallery));
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {
        //components
        private final TextView tv_event_name;
        private final RelativeLayout rl_layout;
        private int width;

        public ViewHolder(View item) {
            super(item);

            rl_layout = (RelativeLayout) item.findViewById(R.id.rl_layout);
            tv_event_name = (TextView) item.findViewById(R.id.tv_event_name);
        }

        @Override
        public void setData(int position) {
            // The tag and listener are set before the null checks, so a row stays clickable even
            // when its model is null.
            rl_layout.setTag(position);
            rl_layout.setOnClickListener(this);
            if (list == null) {
                return;
            }

            GalleryModel selectedSubjectModel = list.get(position);
            if (selectedSubjectModel == null) {
                return;
            }

            this.tv_event_name.setText(selectedSubjectModel.getName());
        }

        @Override
        public void onClick(View v) {

            // The tag set in setData holds the position at bind time and is read back here to
            // report which row was tapped.
            int position = (int) v.getTag();
            performItemClick(position, v);
        }

    }

    public GalleryModel getItem(int position) {
        // There is no bounds check here: position must be within the list, or list.get throws.
        return list.get(position);
    }
}
