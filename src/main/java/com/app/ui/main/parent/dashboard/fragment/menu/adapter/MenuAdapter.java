/*
 * Shows web link entries as menu tiles, each with an icon and a name. The icon source, fallback
 * drawable, tint and label depend on whether the entry is local, self or neither. setData stores
 * the row position on each tile and registers the holder as its click listener. onClick reads that
 * position back and passes it to performItemClick.
 */
package com.app.ui.main.parent.dashboard.fragment.menu.adapter;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.WebLinkModel;

import java.util.List;

public class MenuAdapter extends AppBaseRecycleAdapter {
    private List<WebLinkModel> list;

    public MenuAdapter(List<WebLinkModel> list) {
        this.list = list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_menu));
    }

    @Override
    public int getDataCount() {
        return (list != null) ? list.size() : 0;
    }

    public void updateData(List<WebLinkModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseViewHolder {

        private final RelativeLayout rl_menu;
        private final ImageView iv_menu_image;
        private final TextView tv_menu_name;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_menu = itemView.findViewById(R.id.rl_menu);
            iv_menu_image = itemView.findViewById(R.id.iv_menu_image);
            tv_menu_name = itemView.findViewById(R.id.tv_menu_name);

        }

        @Override
        public void setData(int position) {
            // The tag and listener are set before the null checks, so even a tile with no data
            // reports its position when clicked; onClick casts this tag back to Integer.
            rl_menu.setTag(position);
            rl_menu.setOnClickListener(this);

            if (list == null) {
                return;
            }
            WebLinkModel item = list.get(position);
            if (item == null) {
                return;
            }
            // Clears any tint left on a recycled view, because only the local branch applies a
            // colour filter.
            iv_menu_image.clearColorFilter();
            // Local entries use the calendar fallback, a green multiply tint and a fixed label
            // instead of getName. Self entries fall back to the examination icon. All others fall
            // back to the entry's own drawable. Each branch casts the context to AppBaseActivity.
            if (item.isLocal()) {
                ((AppBaseActivity)getContext()).loadImage(getContext(),iv_menu_image,null,item.getIcon(),R.drawable.calendar_icon_3x);
                iv_menu_image.setColorFilter(ContextCompat.getColor(getContext(),R.color.colorGreen), PorterDuff.Mode.MULTIPLY);
                tv_menu_name.setText("Time Table");
            } else if (item.isSelf()) {
                String name = item.getName();
                ((AppBaseActivity)getContext()).loadImage(getContext(),iv_menu_image,null,item.getIcon(),R.drawable.examination_icon);
                tv_menu_name.setText(name);
            } else {
                String name = item.getName();
                ((AppBaseActivity)getContext()).loadImage(getContext(),iv_menu_image,null,item.getIcon(),item.getDrawable());
                tv_menu_name.setText(name);
            }

        }



        @Override
        public void onClick(View v) {
            // The tag is the position stored in setData when this tile was last bound.
            Integer position = (Integer) v.getTag();
            performItemClick(position, v);
        }

    }

}
