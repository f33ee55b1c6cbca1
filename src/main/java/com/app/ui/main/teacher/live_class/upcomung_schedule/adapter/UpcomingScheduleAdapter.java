/*
 * Binds each upcoming class to a row and turns the description HTML into text with tappable links.
 * It reads the same list object the fragment fills, so the fragment must notify it after changes.
 * Tapping a link stores the link's URL as a keyed tag on the description view rather than opening
 * it. The row click then passes the position to the base adapter's item-click handling, where the
 * fragment picks up that tag.
 */
package com.app.ui.main.teacher.live_class.upcomung_schedule.adapter;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.teacher.UpcomingScheduleClassModel;
import com.app.ui.MyApplication;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class UpcomingScheduleAdapter extends AppBaseRecycleAdapter {

    private final List<UpcomingScheduleClassModel> list;

    public UpcomingScheduleAdapter(List<UpcomingScheduleClassModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_upcoming_schedule));
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows instead of failing.
        return list == null ? 0 : list.size();
    }


    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private final TextView tv_date;
        private final TextView tv_time;
        private final TextView tv_class_name;
        private final TextView tv_section_name;
        private final TextView tv_subject_name;
        private final TextView tv_topic_name;
        private final TextView tv_description;

        public ViewHolder(View v) {
            super(v);
            tv_date = v.findViewById(R.id.tv_date);
            tv_time = v.findViewById(R.id.tv_time);
            tv_class_name = v.findViewById(R.id.tv_class_name);
            tv_section_name = v.findViewById(R.id.tv_section_name);
            tv_subject_name = v.findViewById(R.id.tv_subject_name);
            tv_topic_name = v.findViewById(R.id.tv_topic_name);
            tv_description = v.findViewById(R.id.tv_description);
        }

        @Override
        public void setData(int position) {
            // The position goes in the view's plain tag, which onClick reads back. The link URL
            // uses a keyed tag, so the two do not overwrite each other.
            tv_description.setTag(position);
            // Set before the null checks, so a row whose model is missing still reports its
            // position when clicked.
            tv_description.setOnClickListener(this);

            if (list == null) {
                return;
            }

            UpcomingScheduleClassModel model = list.get(position);
            if (model == null) {
                return;
            }

            tv_date.setText(model.getSchedulerDate());
            tv_time.setText(model.getSchedulerTime());
            tv_class_name.setText(model.getClassX());
            tv_section_name.setText(model.getSection());
            tv_subject_name.setText(model.getSubject());
            tv_topic_name.setText(model.getTopic());

            setTextViewHTML(tv_description, model.getDescription());
        }

        @Override
        public void onClick(View v) {
            // Unboxes the Integer that setData stored; the listener is only attached there, so the
            // tag is always set first.
            int position = (int) v.getTag();
            performItemClick(position, v);
        }
    }

    protected void makeLinkClickable(final TextView tv, final SpannableStringBuilder strBuilder, final URLSpan span)
    {
        // Reads the range and flags of the original link so the replacement span covers exactly
        // the same text.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                MyApplication.getInstance().printLog("11111111111111111", "" + span.getURL());
                tv.setTag(R.id.tv_description, span.getURL());
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        // Removing the URLSpan keeps it from opening the link itself; the only action left is
        // storing the URL for the fragment's click handler.
        strBuilder.removeSpan(span);
    }

    protected void setTextViewHTML(TextView tv, String html)
    {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for(URLSpan span : urls) {
            makeLinkClickable(tv, strBuilder, span);
        }
        tv.setText(strBuilder);
        // Without LinkMovementMethod the TextView would not send taps to the clickable spans, so
        // no URL would ever be stored.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
