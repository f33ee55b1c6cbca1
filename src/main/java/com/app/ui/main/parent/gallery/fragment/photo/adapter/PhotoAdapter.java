package com.app.ui.main.parent.gallery.fragment.photo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseRecycleAdapter;
import com.utilities.DeviceScreenUtil;

import java.util.List;

/**
 * This class is responsible for printing a list of images
 */
public class PhotoAdapter extends AppBaseRecycleAdapter {

    /**
     * The adapter holds this reference without copying, so changes made by the owner show up after
     * a notify call; null is allowed and shows as zero items.
     */
    private List<String> list;

    public PhotoAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_photos));
    }

    @Override
    public int getDataCount() {
        // A null list counts as empty, so the adapter can exist before any data arrives.
        return list == null ? 0 : list.size();
    }

    /**
     * This class helps in setting up viewholder with the image url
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

            // Each cell is sized to a quarter of the screen width, for example 270 px on a 1080 px
            // wide screen, to fit a four-column grid.
            rl_layout.setLayoutParams(DeviceScreenUtil.getInstance().getRelativeLayoutParams(rl_layout, width));

        }

        @Override
        public void setData(int position) {
            // setData can run after updateData(null), so a null list draws nothing and leaves the
            // old image in a recycled cell.
            if (list == null) {
                return;
            }

            //Getting The url
            String url = list.get(position);
            // Blank or invalid entries are skipped, which leaves whatever image the recycled cell
            // showed before.
            if (!isValidString(url)) {
                return;
            }

            //Loading Image
            ((AppBaseActivity) getContext()).loadImage(getContext(), iv_image_view,
                    pb_image, url,
                    R.drawable.no_image);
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
        // Unlike getDataCount, this does not guard against a null list or an out-of-range
        // position.
        return list.get(position);
    }

    /**
     * notifyDataSetChanged on the list
     * @param list : (List) of class images
     */
    public void updateData(List<String> list) {
        // Replaces the list reference rather than copying it, then redraws every item.
        this.list = list;
        notifyDataSetChanged();
    }
}
