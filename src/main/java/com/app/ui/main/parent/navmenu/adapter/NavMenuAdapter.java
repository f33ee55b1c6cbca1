/*
 * Binds a list of WebLinkModel entries to menu rows, each showing an icon and a name, with a
 * divider above every row except the first. During binding, the ViewHolder stores the row position
 * as a tag on the row layout, and a tap turns that tag back into an item click for the row.
 */
package com.app.ui.main.parent.navmenu.adapter;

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

public class NavMenuAdapter extends AppBaseRecycleAdapter {

    /**
     * updateData replaces this list as a whole. A null list gives zero rows.
     */
    private List<WebLinkModel> list;

    public NavMenuAdapter(List<WebLinkModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_nav_menu));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    public void updateData(List<WebLinkModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseViewHolder {

        private final View view_line;
        private final LinearLayout ll_nav_maneu;
        private final ImageView iv_nav_menu_image;
        private final TextView iv_nav_menu_name;

        public ViewHolder(View view) {
            super(view);
            view_line = view.findViewById(R.id.view_line);
            ll_nav_maneu = (LinearLayout) view.findViewById(R.id.ll_nav_maneu);
            iv_nav_menu_image = (ImageView) view.findViewById(R.id.iv_nav_menu_image);
            iv_nav_menu_name = (TextView) view.findViewById(R.id.iv_nav_menu_name);
        }

        @Override
        public void setData(int position) {

            // Row 0 hides its divider so no line appears above the first entry. The else branch is
            // needed because a recycled holder keeps the visibility from its previous row.
            if (position == 0)
                updateViewVisibitity(view_line, View.GONE);
            else
                updateViewVisibitity(view_line, View.VISIBLE);

            // The tag and listener are set before the null checks, so a row stays clickable even
            // when its model is null. onClick reads the tag back as the position.
            ll_nav_maneu.setTag(position);
            ll_nav_maneu.setOnClickListener(this);

            if (list == null) return;
            WebLinkModel model = list.get(position);
            if (model == null) return;

            // The adapter's context must be an AppBaseActivity or this cast throws.
            // examination_icon is passed to loadImage together with the model's icon.
            AppBaseActivity activity = (AppBaseActivity) getContext();
            activity.loadImage(getContext(),iv_nav_menu_image,null,model.getIcon(),R.drawable.examination_icon);

            iv_nav_menu_name.setText(model.getName());
        }

        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            performItemClick(position, view);
        }
    }
}
