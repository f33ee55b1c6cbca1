/*
 * Shows each notification model as a row with its date and an HTML description whose links are
 * rewritten so that a tap hands the URL to the description TextView's own click handling. Rows
 * whose model has an attachment file name also show a download card. The card's icon depends on
 * whether the host activity reports that the file for the built URL exists. Taps on the card are
 * passed to the base adapter's item-click path, with the row position carried in the view tag. The
 * adapter must be hosted in a TeacherBaseActivity, because the context is cast to it.
 */
package com.app.ui.main.teacher.notification.adapter;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.MyNotificationModel;
import com.app.model.TeacherModel;
import com.app.ui.MyApplication;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.base.BaseRecycleAdapter;
import com.rest.WebServices;

import java.util.List;

public class MyNotificationAdapter extends AppBaseRecycleAdapter {
    private List<MyNotificationModel> list;

    public MyNotificationAdapter( List<MyNotificationModel> list) {
        this.list = list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new MyNotificationAdapter.ViewHolder(inflateLayout(R.layout.item_my_notification));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    public MyNotificationModel getItem(int pos) {
        return list.get(pos);
    }




    class ViewHolder extends BaseViewHolder {

        private final TextView tv_date;
        private final TextView tv_time;
        private final TextView tv_heading;
        private final TextView tv_description;
        private final TextView tv_authorized_by;
        private final CardView cv_download;
        private final LinearLayout ll_download;
        private final TextView tv_file_name;
        private final ImageView iv_download;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_heading = (TextView) itemView.findViewById(R.id.tv_heading);
            tv_description = (TextView) itemView.findViewById(R.id.tv_description);
            tv_authorized_by = (TextView) itemView.findViewById(R.id.tv_authorized_by);
            cv_download = (CardView) itemView.findViewById(R.id.cv_download);
            ll_download = itemView.findViewById(R.id.ll_download);
            tv_file_name = itemView.findViewById(R.id.tv_file_name);
            iv_download = itemView.findViewById(R.id.iv_download);
            // These three views and the card are hidden once, when the holder is built; setData
            // only ever changes the card, so time, heading and author stay hidden.
            updateViewVisibitity(cv_download, View.GONE);
            updateViewVisibitity(tv_time, View.GONE);
            updateViewVisibitity(tv_heading, View.GONE);
            updateViewVisibitity(tv_authorized_by, View.GONE);

        }

        @Override
        public void setData(int position) {
            if (list == null) {
                return;
            }
            MyNotificationModel model = list.get(position);
            if (model == null) {
                return;
            }

            // onClick reads this tag back to report which row was tapped, so it must be set before
            // any listener can fire.
            ll_download.setTag(position);

            tv_date.setText(model.getDate());
            tv_time.setText("");
            tv_heading.setText("");
            setTextViewHTML(tv_description, model.getNotification());
            String attechmentFile = model.getAttechmentFile();
            // Rows are recycled, so both branches set the listener and the card's visibility;
            // otherwise a row without an attachment could keep the previous row's card.
            if (isValidString(attechmentFile)) {
                ll_download.setOnClickListener(this);
                updateViewVisibitity(cv_download, View.VISIBLE);
                tv_file_name.setText("Attachment");
                TeacherModel teacherModel = ((TeacherBaseActivity) getContext()).getTeacherModel();
                String instituteId = teacherModel.getDefaultInstituteId();
                // For example, institute id "12" and file "a.pdf" give the base URL followed by
                // "account/ViewFile?filename=12/EmpNotification/a.pdf".
                String fileUrl = WebServices.GetPaymentUrl() + "account/ViewFile?filename=" + instituteId + "/EmpNotification/" + attechmentFile;
                if (((TeacherBaseActivity) getContext()).isFileExists(fileUrl)) {
                    iv_download.setImageDrawable(getContext().getDrawable(R.drawable.ic_visibility_black_24dp));
                } else {
                    iv_download.setImageDrawable(getContext().getDrawable(R.drawable.download));
                }
            } else {
                ll_download.setOnClickListener(null);
                updateViewVisibitity(cv_download, View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            // Only ll_download is given this listener, and its tag is always an Integer position
            // set in setData.
            performItemClick((Integer) view.getTag(), view);
        }
    }

    /**
     * Copies the URLSpan's start, end and flags onto a new ClickableSpan and then removes the
     * URLSpan, so only the new span remains on that range. A tap stores the URL in the TextView's
     * tag under key R.id.tv_description and then calls performClick, so any click listener on the
     * TextView can read the tapped link.
     */
    protected void makeLinkClickable(TextView tv, final SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                MyApplication.getInstance().printLog("11111111111111111", ""+span.getURL());
                tv.setTag(R.id.tv_description, span.getURL());
                tv.performClick();
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * Collects every URLSpan across the whole parsed text and rewrites it. LinkMovementMethod is
     * set afterwards because clickable spans in a TextView get no taps without it.
     */
    protected void setTextViewHTML(TextView text, String html) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(text, strBuilder, span);
        }
        text.setText(strBuilder);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
