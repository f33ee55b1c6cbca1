/*
 * Binds faculty rows for the chat list: subject, name, contact number, an unread count badge and a
 * photo. It reads from the list object it is given, so the owning activity refills that list and
 * then notifies the adapter. Each row's chat and call icons store their position as a tag, and
 * onClick hands that position and the tapped view to performItemClick for the activity to handle.
 */
package com.app.ui.main.parent.chat.teacher_list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.FacultyModel;
import com.base.BaseRecycleAdapter;
import com.bumptech.glide.Glide;

import java.util.List;

public class ChatListAdapter extends AppBaseRecycleAdapter {

    /**
     * Not copied: the caller's list is stored as is, so changes the caller makes to it are what
     * this adapter shows.
     */
    List<FacultyModel> list;

    public ChatListAdapter(List<FacultyModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_faculty));
    }


    @Override
    public int getDataCount() {
        // A null list counts as zero rows.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * Position must be from 0 to getDataCount() - 1; list.get throws outside that range.
     */
    public FacultyModel getItem(int position) {
        return list.get(position);
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private final ImageView iv_teacher_image;
        private final ImageView iv_chat;
        private final ImageView iv_call;
        private final TextView tv_subject_name;
        private final TextView tv_teacher_name;
        private final TextView tv_teacher_mobile_no;
        private final TextView tv_chat_count;
        private final ProgressBar pb_image;

        public ViewHolder(View itemView) {
            super(itemView);
            pb_image = itemView.findViewById(R.id.pb_image);
            iv_teacher_image = itemView.findViewById(R.id.iv_teacher_image);
            tv_subject_name = itemView.findViewById(R.id.tv_subject_name);
            iv_chat = itemView.findViewById(R.id.iv_chat);
            tv_chat_count = itemView.findViewById(R.id.tv_chat_count);
            iv_call = itemView.findViewById(R.id.iv_call);
            tv_teacher_name = itemView.findViewById(R.id.tv_teacher_name);
            tv_teacher_mobile_no = itemView.findViewById(R.id.tv_teacher_mobile_no);


        }

        @Override
        public void setData(int position) {
            // Tags and listeners are set on every bind, before the null checks, so a recycled
            // holder reports its current position rather than the one it was first bound to.
            iv_chat.setTag(position);
            iv_chat.setOnClickListener(this);

            iv_call.setTag(position);
            iv_call.setOnClickListener(this);


            if (list == null) {
                return;
            }

            FacultyModel model = list.get(position);
            if (model == null) {
                return;
            }

            tv_subject_name.setText(model.getSubject());
            tv_teacher_name.setText(model.getName());

            String contactNo = model.getContactNo();
            tv_teacher_mobile_no.setText(contactNo);

            // The call icon is shown only when the number passes isValidString, so a call click
            // always has a number behind it.
            if (isValidString(contactNo)) {
                updateViewVisibitity(iv_call, View.VISIBLE);
            } else {
                updateViewVisibitity(iv_call, View.GONE);
            }

            // The count is written even when it is zero, but the badge shows only above zero: 0
            // hides it, 4 shows "4".
            int notificationcount = model.getNewNotificationCount();
            tv_chat_count.setText(String.valueOf(notificationcount));
            if (notificationcount > 0) {
                updateViewVisibitity(tv_chat_count, View.VISIBLE);
            } else {
                updateViewVisibitity(tv_chat_count, View.GONE);
            }

            String image = model.getPhoto();
            // A row without a photo shows the placeholder, so a recycled view does not keep its
            // previous image.
            if (isValidString(image)) {
                ((AppBaseActivity) getContext()).loadImage(getContext(), iv_teacher_image, pb_image, image, R.drawable.no_image, 50);
            } else {
                // Clearing cancels any Glide load still running for this recycled view, so a late
                // result cannot replace the placeholder set below.
                Glide.with(getContext()).clear(iv_teacher_image);
                updateViewVisibitity(pb_image, View.GONE);
                iv_teacher_image.setImageResource(R.drawable.no_image);
            }
        }

        @Override
        public void onClick(View v) {
            // The tag is the Integer stored in setData, unboxed here; performItemClick passes it
            // on with the tapped view.
            int position = (int) v.getTag();
            performItemClick(position, v);
        }
    }
}
