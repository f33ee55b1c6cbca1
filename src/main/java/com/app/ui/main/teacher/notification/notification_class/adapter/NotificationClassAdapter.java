/*
 * Shows a list of class sections as rows, each with the section name and a checkbox image whose
 * activated state follows the model's selected flag. Each bind stores the row position as the tag
 * of the download area and of the checkbox image. Clicks on either view come back to the view
 * holder, which reads that tag and passes position and view to the base adapter's item-click
 * handling, so the listener can tell which row and which control was tapped.
 */
package com.app.ui.main.teacher.notification.notification_class.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.teacher.ClassSectionModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class NotificationClassAdapter extends AppBaseRecycleAdapter
{
    private List<ClassSectionModel> list;

    public NotificationClassAdapter(List<ClassSectionModel> list)
    {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder()
    {
        return new ViewHolder(inflateLayout(R.layout.item_notification_class));
    }

    @Override
    public int getDataCount()
    {
        // A null list gives zero rows, so nothing is bound and setData never reads from it.
        return list == null ? 0 : list.size();
    }

    /**
     * Unlike getDataCount, this has no null guard: it needs a non-null list and a position from 0
     * to size minus 1.
     */
    public ClassSectionModel getItem(int position) {
        return list.get(position);
    }


    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder
    {
        private final LinearLayout ll_download;
        private final ImageView cb_box;
        private final TextView tv_class_name;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ll_download =itemView.findViewById(R.id.ll_download);
            cb_box = itemView.findViewById(R.id.cb_box);
            tv_class_name = itemView.findViewById(R.id.tv_class_name);
        }

        @Override
        public void setData(int position)
        {
            // Tags and listeners are set before the null checks, so even a row with no model still
            // reports its position when clicked.
            ll_download.setTag(position);
            ll_download.setOnClickListener(this);

            cb_box.setTag(position);
            cb_box.setOnClickListener(this);

            if (list == null)
            {
                return;
            }
            ClassSectionModel model = list.get(position);
            if (model == null)
            {
                return;
            }
            tv_class_name.setText(model.getName());
            cb_box.setActivated(model.isSelected());

        }

        @Override
        public void onClick(View v)
        {
            // Relies on the Integer position stored as the tag in setData; a view without that tag
            // would fail here.
            performItemClick((Integer) v.getTag(), v);
        }
    }
}
