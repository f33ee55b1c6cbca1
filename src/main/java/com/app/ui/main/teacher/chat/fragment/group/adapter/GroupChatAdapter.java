/*
 * Binds ChatClassModel rows to a list item that shows the class name, an optional section and an
 * unread badge. The adapter keeps the caller's list by reference, so the owner changes that list
 * and then notifies the adapter. A null list is treated as empty.
 */
package com.app.ui.main.teacher.chat.fragment.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.teacher.ChatClassModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

import ru.nikartm.support.ImageBadgeView;

public class GroupChatAdapter extends AppBaseRecycleAdapter
{
    List<ChatClassModel> list;


    public GroupChatAdapter(List<ChatClassModel> list)
    {
        this.list = list;
    }

    /* GENERAL METHODS */

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder()
    {
        View rowItem = inflateLayout(R.layout.item_group_teacher);
        return new ViewHolder(rowItem);
    }


    @Override
    public int getDataCount()
    {
        return list == null ? 0 : this.list.size();
    }

    /* VIEW HOLDER */

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder
    {
        private final RelativeLayout rl_image;
        private final ImageView iv_image_view;
        private final ProgressBar pb_image;
        private final TextView tv_class_name;
        private final TextView tv_time;
        private final ImageBadgeView iv_count;

        public ViewHolder(View view)
        {
            super(view);

            this.rl_image = view.findViewById(R.id.rl_image);
            this.iv_image_view = view.findViewById(R.id.iv_image_view);
            this.pb_image = view.findViewById(R.id.pb_image);
            this.tv_class_name = view.findViewById(R.id.tv_class_name);
            this.tv_time = view.findViewById(R.id.tv_time);
            this.iv_count = view.findViewById(R.id.iv_count);


            // Rows start with the progress bar invisible and the badge and time hidden. setData
            // later shows the badge only when it is needed.
            updateViewVisibitity(pb_image, View.INVISIBLE);
            updateViewVisibitity(iv_count, View.GONE);
            updateViewVisibitity(tv_time, View.GONE);


        }

        @Override
        public void setData(int position)
        {
            if(list == null)
            {
                return;
            }

            final ChatClassModel model = list.get(position);
            if(model == null)
            {
                return;
            }

            String className = model.getName();
            String sectionName = model.getSection_name();
            // The label reads "class - section" when the section name is valid, and the class name
            // alone otherwise. For example, class 5 with section B shows "5 - B".
            if(isValidString(sectionName))
            {
                tv_class_name.setText(className + " - " + sectionName);
            }
            else
            {
                tv_class_name.setText(className);
            }

            int count = model.getNewNotificationCount();

            // The badge value is set on every bind, but the badge is shown only for a count above
            // zero. Both branches set the visibility, so a recycled row never keeps a stale
            // visible badge.
            this.iv_count.setBadgeValue(count);
            if(count > 0)
            {
                updateViewVisibitity(iv_count, View.VISIBLE);
            }
            else
            {
                updateViewVisibitity(iv_count, View.GONE);
            }
        }

        @Override
        public void onClick(View v)
        {
            // The view tag is cast to Integer as the row position, so the tag must hold one before
            // a click arrives.
            performItemClick((Integer)v.getTag(), v);
        }
    }
}
