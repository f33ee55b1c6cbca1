/*
 * Shows a list of WebLinkModel entries as navigation-menu rows, each with an icon loaded through
 * the hosting AppBaseActivity and a name. The row count comes from the list the adapter holds, and
 * updateData swaps that list and redraws every row. Each row's container carries its position as a
 * tag, so a tap is passed on through performItemClick with that position.
 */
package com.app.ui.main.teacher.navmenu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.WebLinkModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class NavMenuTeacherAdapter extends AppBaseRecycleAdapter {

    /**
     * Held by reference and may be null; a null list shows zero rows.
     */
    private List<WebLinkModel> list;

    public NavMenuTeacherAdapter(List<WebLinkModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_nav_menu));
    }

    @Override
    public int getDataCount() {
        return (list == null) ? 0 : list.size();
    }

    /**
     * Replaces the whole list rather than merging, then forces a full redraw, so rows read from
     * the caller's new list from then on.
     */
    public void updateData(List<WebLinkModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {
        private final View view_line;
        private final LinearLayout ll_nav_maneu;
        private final ImageView iv_nav_menu_image;
        private final TextView iv_nav_menu_name;

        public ViewHolder(View itemView) {
            super(itemView);
            view_line = (View)itemView.findViewById(R.id.view_line);
            ll_nav_maneu = (LinearLayout)itemView.findViewById(R.id.ll_nav_maneu);
            iv_nav_menu_image = (ImageView)itemView.findViewById(R.id.iv_nav_menu_image);
            iv_nav_menu_name = (TextView)itemView.findViewById(R.id.iv_nav_menu_name);
        }

        @Override
        public void setData(int position) {
            // The divider is hidden only on the first row, so the menu starts without a separator,
            // and it is shown from index 1 on; visibility is set on every bind because a recycled
            // row keeps whatever state it had before.
            if(position==0){
                updateViewVisibitity(view_line,View.GONE);
            }
            else{
                updateViewVisibitity(view_line,View.VISIBLE);
            }
            // Tag and listener are set before the null checks, so a row whose model is null still
            // reports clicks with its position.
            ll_nav_maneu.setTag(position);
            ll_nav_maneu.setOnClickListener(this);

            if (list == null)
                return;
            WebLinkModel model = list.get(position);
            if (model == null)
                return;
            ((AppBaseActivity)getContext()).loadImage(getContext(),iv_nav_menu_image,null,model.getIcon(),R.drawable.examination_icon);
            iv_nav_menu_name.setText(model.getName());
        }

        @Override
        public void onClick(View v) {
            // Reads back the position stored in setData; the cast to int requires the tag to be an
            // Integer.
            performItemClick((int) v.getTag(), v);
        }
    }
}
