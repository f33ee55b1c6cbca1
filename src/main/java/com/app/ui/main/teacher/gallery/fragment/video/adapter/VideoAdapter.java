/*
 * Shows each video URL as a thumbnail cell in item_videos_teacher rows, sized from a
 * quarter-screen width fraction. On each bind, the URL is turned into a YouTube thumbnail URL by
 * the hosting AppBaseActivity, then loaded with menu_head_bg as the fallback image. The list is
 * the caller's reference unless updateData swaps it.
 */
package com.app.ui.main.teacher.gallery.fragment.video.adapter;

import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseRecycleAdapter;
import com.utilities.DeviceScreenUtil;

import java.util.List;

public class VideoAdapter extends AppBaseRecycleAdapter {

    private List<String> list;

    public VideoAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_videos_teacher));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    public String getItem(int position) {
        return list.get(position);
    }

    /**
     * Swaps the reference and redraws all rows; edits to the previous list stop showing.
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

            updateViewVisibitity(pb_image, View.INVISIBLE);

            // The 0.25f width fraction matches the four-column grid that VideoFragment requests.
            width = DeviceScreenUtil.getInstance().getWidth(0.25f);
            rl_layout.setLayoutParams(DeviceScreenUtil.getInstance().getRelativeLayoutParams(rl_layout, width));
        }

        @Override
        public void setData(int position) {
            // With no list there is nothing to bind, and getDataCount has already reported zero
            // rows.
            if (list == null) return;

            String url = list.get(position);

            if (!URLUtil.isValidUrl(url) && !Patterns.WEB_URL.matcher(url).matches()) return;

            // Both calls cast the view's context, so this adapter must live in an AppBaseActivity;
            // the thumbnail URL comes from that activity's helper.
            String path = ((AppBaseActivity) getContext()).getYoutubeThumbnailUrlFromVideoUrl(url);
            ((AppBaseActivity) getContext()).loadImage(getContext(), iv_image_view, pb_image, path, R.drawable.menu_head_bg);
        }

        @Override
        public void onClick(View view) {
            performItemClick((int) view.getTag(), view);
        }
    }
}
