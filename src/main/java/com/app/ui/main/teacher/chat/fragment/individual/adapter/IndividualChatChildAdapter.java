/*
 * Binds the students of one class as rows showing the name, mobile number and a new-notification
 * badge. The list starts null, so the adapter shows zero rows until updateData supplies data and
 * calls notifyDataSetChanged. Each row's chat and call icons store the row position as a tag. Both
 * icons route through one onClick to performItemClick, which receives the icon itself, so the
 * caller can tell chat from call by the view.
 */
package com.app.ui.main.teacher.chat.fragment.individual.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.teacher.StudentListModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

import ru.nikartm.support.ImageBadgeView;

public class IndividualChatChildAdapter extends AppBaseRecycleAdapter
{
    Context context;
    /**
     * Null until updateData is called; getDataCount treats null as zero rows.
     */
    private List<StudentListModel> list;
    
    public IndividualChatChildAdapter(Context context)
    {
        this.context = context;
    }
    
    @Override
    public BaseViewHolder getViewHolder()
    {
        return new ViewHolder(inflateLayout(R.layout.item_individual_child_teacher));
    }
    
    @Override
    public int getDataCount()
    {
        return list == null ? 0 : list.size();
    }
    
    /**
     * Has no guards, so a null list or an out-of-range pos throws instead of returning null.
     */
    public StudentListModel getItem(int pos)
    {
        return this.list.get(pos);
    }
    
    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder
    {
        
        private final RelativeLayout rl_child;
        private final RelativeLayout rl_image;
        private final ImageView iv_image_view;
        private final ProgressBar pb_image;
        private final TextView tv_name;
        private final TextView tv_mobile_number;
        private final ImageView iv_chat;
        private final ImageBadgeView iv_count;
        private final ImageView iv_call;
        
        public ViewHolder(View view)
        {
            super(view);
            rl_child = view.findViewById(R.id.rl_child);
            rl_image = view.findViewById(R.id.rl_image);
            iv_image_view = view.findViewById(R.id.iv_image_view);
            pb_image = view.findViewById(R.id.pb_image);
            tv_name = view.findViewById(R.id.tv_name);
            tv_mobile_number = view.findViewById(R.id.tv_mobile_number);
            iv_chat = view.findViewById(R.id.iv_chat);
            iv_count = view.findViewById(R.id.iv_count);
            iv_call = view.findViewById(R.id.iv_call);
            
            // Hidden at creation while still keeping its layout space; nothing in this adapter
            // shows it again.
            updateViewVisibitity(pb_image, View.INVISIBLE);
        }
        
        @Override
        public void setData(int position)
        {
            // Tags and listeners are set before the null checks, so both icons always carry the
            // current position.
            iv_chat.setTag(position);
            iv_chat.setOnClickListener(this);
            iv_call.setTag(position);
            iv_call.setOnClickListener(this);
            if (list == null) {
                return;
            }
            
            StudentListModel model = list.get(position);
            if (model == null) {
                return;
            }
            
            tv_name.setText(model.getName());
            tv_mobile_number.setText(model.getMobileNo());
            
            int newNotificationCount = model.getNewNotificationCount();
            // The badge value is set unconditionally, and the badge is shown only for a positive
            // count.
            iv_count.setBadgeValue(newNotificationCount);
            if (newNotificationCount > 0) {
                updateViewVisibitity(iv_count, View.VISIBLE);
            } else {
                updateViewVisibitity(iv_count, View.GONE);
            }
        }
        
        @Override
        public void onClick(View view)
        {
            // The position comes from the icon's tag, and passing the icon lets the handler tell a
            // chat tap from a call tap.
            int position = (int) view.getTag();
            performItemClick(position, view);
        }
    }
    
    /**
     * Returns the same list reference that updateData stored, not a copy.
     */
    public List<StudentListModel> getList() {
        return list;
    }
    
    public void updateData(List<StudentListModel> list) {
        this.list = list;
        // Rebinds every row, because the whole list reference may have changed.
        notifyDataSetChanged();
    }
}
