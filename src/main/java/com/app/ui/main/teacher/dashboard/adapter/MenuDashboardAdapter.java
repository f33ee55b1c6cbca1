/*
 * Binds a list of WebLinkModel entries to menu rows, supplying the row count and row holders to
 * the app's base recycler adapter. Each holder's setData chooses the icon, fallback drawable and
 * label from the model's local and self flags. A row click carries the row position in the view
 * tag and passes it to performItemClick. updateData replaces the list and redraws all rows.
 */
package com.app.ui.main.teacher.dashboard.adapter;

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
import com.base.BaseRecycleAdapter;

import java.util.List;

public class MenuDashboardAdapter extends AppBaseRecycleAdapter {
    private List<WebLinkModel> list;

    public MenuDashboardAdapter(List<WebLinkModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_menu));
    }

    @Override
    public int getDataCount() {
        // A null list gives zero rows, so an adapter built with null shows nothing until
        // updateData supplies a list.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {
        private final RelativeLayout rl_menu;
        private final ImageView iv_menu_image;
        private final TextView tv_menu_name;

        public ViewHolder(View view) {
            super(view);
            rl_menu = ((RelativeLayout) view.findViewById(R.id.rl_menu));
            iv_menu_image = ((ImageView) view.findViewById(R.id.iv_menu_image));
            tv_menu_name = ((TextView) view.findViewById(R.id.tv_menu_name));
        }

        @Override
        public void setData(int position) {
            // Tag and listener are set before the null checks, so a row whose model is missing
            // still reports its position when clicked.
            rl_menu.setTag(position);
            rl_menu.setOnClickListener(this);
            if (list == null) {
                return;
            }
            WebLinkModel model = list.get(position);
            if (model == null) {
                return;
            }
            // Row views are reused, so without this a green tint left by a local row would carry
            // over to a self or other row.
            iv_menu_image.clearColorFilter();
            if (model.isLocal()) {
                ((AppBaseActivity) MenuDashboardAdapter.this.getContext()).loadImage(MenuDashboardAdapter.this.getContext(), iv_menu_image, null, model.getIcon(), R.drawable.calendar_icon_3x);
                // Only this branch sets a color filter; it is cleared above for every row.
                iv_menu_image.setColorFilter(ContextCompat.getColor(MenuDashboardAdapter.this.getContext(), R.color.colorGreen), PorterDuff.Mode.MULTIPLY);
                // Local entries ignore the model's name and always show this fixed label.
                tv_menu_name.setText("Time Table");
            } else if (model.isSelf()) {
                String name = model.getName();
                ((AppBaseActivity) MenuDashboardAdapter.this.getContext()).loadImage(MenuDashboardAdapter.this.getContext(), iv_menu_image, null, model.getIcon(),
                        R.drawable.examination_icon);
                tv_menu_name.setText(name);

            } else {
                // Other entries fall back to the model's own drawable rather than a fixed
                // resource.
                String name = model.getName();
                ((AppBaseActivity) MenuDashboardAdapter.this.getContext()).loadImage(MenuDashboardAdapter.this.getContext(), iv_menu_image, null, model.getIcon(),
                        model.getDrawable());
                tv_menu_name.setText(name);
            }
        }

        @Override
        public void onClick(View view) {
            // The tag is the Integer position stored in setData.
            performItemClick((Integer) view.getTag(), view);
        }
    }

    public void updateData(List<WebLinkModel> list) {
        this.list = list;
        // Every row is redrawn, since no difference between the old and new lists is worked out.
        notifyDataSetChanged();
    }

}
