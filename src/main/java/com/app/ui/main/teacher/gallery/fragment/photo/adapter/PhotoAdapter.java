/*
 * Displays a list of image URLs as grid cells in item_photos_teacher rows, each sized from a
 * quarter-screen width fraction. Each image is loaded through the hosting AppBaseActivity, with
 * no_image as the fallback drawable. The list is the caller's reference, which the caller mutates
 * in place, unless updateData swaps it.
 */
package com.app.ui.main.teacher.gallery.fragment.photo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseRecycleAdapter;
import com.utilities.DeviceScreenUtil;

import java.util.List;

public class PhotoAdapter extends AppBaseRecycleAdapter {

    private List<String> list;

    public PhotoAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_photos_teacher));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    public String getItem(int position) {
        return list.get(position);
    }

    /**
     * Replaces the stored reference and redraws every row; later changes to the old list are no
     * longer seen.
     */
    public void updateData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseViewHolder {

        private final ImageView iv_image_view;
        private final RelativeLayout rl_layout;
        private final int width;
        private final ProgressBar pb_image;

        public ViewHolder(View view) {
            super(view);
            rl_layout = view.findViewById(R.id.rl_layout);
            iv_image_view = view.findViewById(R.id.iv_image_view);
            pb_image = view.findViewById(R.id.pb_image);

            // The progress bar starts invisible and is handed to loadImage on each bind.
            updateViewVisibitity(pb_image, View.INVISIBLE);

            // The 0.25f fraction is requested from DeviceScreenUtil and applied to the cell's
            // RelativeLayout, matching the four-column grid the fragment sets up.
            width = DeviceScreenUtil.getInstance().getWidth(0.25f);
            rl_layout.setLayoutParams(DeviceScreenUtil.getInstance().getRelativeLayoutParams(rl_layout, width));
        }

        @Override
        public void setData(int position) {
            if (list == null) return;
            String url = list.get(position);
            // An invalid URL returns before loading, so a recycled cell keeps the image it last
            // showed; loading also requires the view's context to be an AppBaseActivity.
            if (!isValidString(url)) return;
            ((AppBaseActivity) getContext()).loadImage(getContext(), iv_image_view, pb_image, url, R.drawable.no_image);
        }

        @Override
        public void onClick(View view) {
            performItemClick((int) view.getTag(), view);
        }
    }
}
