/*
 * Binds a list of GalleryModel items into item_gallery rows that show each item's name. Taps on a
 * row's layout go to the base adapter's item-click path, using the row position stored as the
 * view's tag. The list is kept by reference, so callers change the data by mutating that list and
 * then notifying the adapter.
 */
package com.app.ui.main.teacher.gallery.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.GalleryModel;

import java.util.List;

public class GalleryAdapter extends AppBaseRecycleAdapter {

    private final List<GalleryModel> list;

    public GalleryAdapter(List<GalleryModel> list) {
        this.list = list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_gallery));
    }

    @Override
    public int getDataCount() {
        // A null list counts as empty, so no rows are created.
        return list == null ? 0 : list.size();
    }

    public GalleryModel getItem(int position) {
        return list.get(position);
    }

    class ViewHolder extends BaseViewHolder {

        private final RelativeLayout rl_layout;
        private final TextView tv_event_name;
        private int width;

        public ViewHolder(View view) {
            super(view);
            rl_layout = view.findViewById(R.id.rl_layout);
            tv_event_name = view.findViewById(R.id.tv_event_name);
        }

        @Override
        public void setData(int position) {
            // The tag and listener are set before the null checks, so a row stays clickable even
            // when its model is missing; onClick reads this tag back as the position.
            rl_layout.setTag(position);
            rl_layout.setOnClickListener(this);

            if (list == null) return;

            GalleryModel model = list.get(position);
            if (model == null) return;

            tv_event_name.setText(model.getName());
        }

        @Override
        public void onClick(View view) {
            performItemClick((int) view.getTag(), view);
        }
    }
}
