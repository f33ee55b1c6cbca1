package com.app.ui.main.parent.gallery.fragment.video.adapter;

import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.bumptech.glide.Glide;
import com.utilities.DeviceScreenUtil;

import java.util.List;

/**
 * This class is responsible for printing a list of video url
 */
public class VideoAdapter extends AppBaseRecycleAdapter {

    private List<String> list;

    public VideoAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_videos));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * This class helps in setting up viewholder with the video url
     */
    class ViewHolder extends BaseViewHolder {

        private final RelativeLayout rl_layout;
        private final ImageView iv_image_view;
        private final ProgressBar pb_image;
        private final int width;

        public ViewHolder(View itemView) {
            super(itemView);

            //Initialize View
            rl_layout = itemView.findViewById(R.id.rl_layout);
            iv_image_view = itemView.findViewById(R.id.iv_image_view);
            pb_image = itemView.findViewById(R.id.pb_image);


            //Update ProgressBarVisibility View
            updateViewVisibitity(pb_image, View.INVISIBLE);


            //Setup ImageViews Size
            width = DeviceScreenUtil.getInstance().getWidth(0.25f);

            // A quarter of the screen width per cell matches the four-column grid set in
            // VideoFragment.
            rl_layout.setLayoutParams(DeviceScreenUtil.getInstance().getRelativeLayoutParams(rl_layout, width));

        }

        @Override
        public void setData(int position) {
            if (list == null) {
                return;
            }

            //Getting The url
            String url = list.get(position);
            // An entry is skipped only when both checks reject it. This is looser than the click
            // check in VideoFragment, which needs both to pass.
            if (!URLUtil.isValidUrl(url) && !Patterns.WEB_URL.matcher(url).matches()) {
                return;
            }

            //Loading Image of Video
            Glide.with(getContext())
                    .asBitmap()
                    .load(url)
                    .into(iv_image_view);
        }

        @Override
        public void onClick(View view) {
            performItemClick((Integer) view.getTag(), view);
        }
    }

    /** Get the item of list
     * @param position : int
     * @return (String) element (String)
     */
    public String getItem(int position) {
        return list.get(position);
    }

    /**
     * notifyDataSetChanged on the list
     * @param list : (List) of video url
     */
    public void updateData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
