package com.app.ui.main.parent.faculty.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.FacultyModel;

import java.util.List;

/**
 * Recycler adapter for faculty cards, sharing the list owned by FacultyActivity.
 */
public class FacultyAdapter extends AppBaseRecycleAdapter {

    List<FacultyModel> list;

    public FacultyAdapter(List<FacultyModel> list) {
        this.list = list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_faculty));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends BaseViewHolder {

        private final ProgressBar pb_image;
        private final ImageView iv_teacher_image;
        private final TextView tv_subject_name;
        private final ImageView iv_call;
        private final ImageView iv_chat;
        private final TextView tv_teacher_name;
        private final LinearLayout ll_mobile;
        private final TextView tv_teacher_mobile_no;
        private final LinearLayout ll_email;
        private final TextView tv_teacher_email;
        private final TextView tv_chat_count;

        public ViewHolder(View itemView) {
            super(itemView);
            pb_image = itemView.findViewById(R.id.pb_image);
            iv_teacher_image = itemView.findViewById(R.id.iv_teacher_image);
            tv_subject_name = itemView.findViewById(R.id.tv_subject_name);
            iv_chat = itemView.findViewById(R.id.iv_chat);
            tv_chat_count = itemView.findViewById(R.id.tv_chat_count);
            iv_call = itemView.findViewById(R.id.iv_call);
            tv_teacher_name = itemView.findViewById(R.id.tv_teacher_name);
            ll_mobile = itemView.findViewById(R.id.ll_mobile);
            tv_teacher_mobile_no = itemView.findViewById(R.id.tv_teacher_mobile_no);
            ll_email = itemView.findViewById(R.id.ll_email);
            tv_teacher_email = itemView.findViewById(R.id.tv_teacher_email);
            // The chat icon is always visible; the unread badge starts hidden and is shown per row
            // in setData.
            updateViewVisibitity(iv_chat, View.VISIBLE);
            updateViewVisibitity(tv_chat_count, View.GONE);
        }

        @Override
        public void setData(int position) {
            // Only the chat and call icons carry position tags and listeners; taps elsewhere on
            // the card are not reported.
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
            tv_teacher_mobile_no.setText(model.getContactNo());
            tv_teacher_email.setText(model.getEmail());

            // The call icon is hidden along with the number row, so the activity never gets a call
            // tap for a row without a contact number.
            if(model.isContactNo()){
                updateViewVisibitity(ll_mobile, View.VISIBLE);
                updateViewVisibitity(iv_call, View.VISIBLE);
            }else{
                updateViewVisibitity(ll_mobile, View.GONE);
                updateViewVisibitity(iv_call, View.GONE);
            }

            if(model.isEmail()){
                updateViewVisibitity(ll_email, View.VISIBLE);
            }else{
                updateViewVisibitity(ll_email, View.GONE);
            }

            // The badge is shown only for a positive count; every other value hides it, which also
            // resets recycled rows.
            if (model.getNewNotificationCount() > 0) {
                tv_chat_count.setText(String.valueOf(model.getNewNotificationCount()));
                updateViewVisibitity(tv_chat_count, View.VISIBLE);
            } else {
                updateViewVisibitity(tv_chat_count, View.GONE);
            }
            String photo = model.getPhoto();
            // With no valid photo the image view is left untouched, so a recycled row can keep the
            // previous teacher's picture.
            if (isValidString(photo)) {
                // The cast assumes the adapter's context is an AppBaseActivity; any other context
                // would throw ClassCastException.
                Context context = getContext();
                ((AppBaseActivity) context).loadImage(getContext(), iv_teacher_image, pb_image, photo, R.drawable.no_image,50);
            }
        }

        @Override
        public void onClick(View v) {
            performItemClick((Integer) v.getTag(), v);
        }

    }

    /**
     * Returns the raw list entry, which may be null; the activity checks for that before using it.
     */
    public FacultyModel getItem(int position) {
        return list.get(position);
    }
}
