/*
 * Binds a list of live-class schedule entries into rows of the item_live_class layout, filling
 * date, time, teacher, subject, topic and an HTML description in each row. Taps on the description
 * or on the join view are passed on with the row position through performItemClick, and the join
 * view is shown only when the entry has a valid link. Links inside the description are replaced by
 * spans that store the tapped URL on the description view under the tv_description key, where the
 * click receiver can read it.
 */
package com.app.ui.main.parent.live_class.adapter;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.LiveClassStudentModel;
import com.app.ui.MyApplication;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class LiveClassAdapter extends AppBaseRecycleAdapter {

    /**
     * Held by reference and read on every bind, so changes made to this list by the owner show up
     * after the adapter is refreshed; null is allowed and counts as empty.
     */
    private final List<LiveClassStudentModel> list;

    public LiveClassAdapter(List<LiveClassStudentModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_live_class));
    }

    class ViewHolder extends BaseViewHolder {
        private final TextView tv_date;
        private final TextView tv_time;
        private final TextView tv_teacher_name;
        private final TextView tv_subject_name;
        private final TextView tv_topic_name;
        private final TextView tv_description;
        private final TextView tv_join_class;

        public ViewHolder(View view) {
            super(view);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_teacher_name = (TextView) view.findViewById(R.id.tv_teacher_name);
            tv_subject_name = (TextView) view.findViewById(R.id.tv_subject_name);
            tv_topic_name = (TextView) view.findViewById(R.id.tv_topic_name);
            tv_description = (TextView) view.findViewById(R.id.tv_description);
            tv_join_class = (TextView) view.findViewById(R.id.tv_join_class);
            // Hidden by default so each new row starts without the join view; setData shows it
            // again only for entries whose link passes isValidString.
            updateViewVisibitity(tv_join_class, View.GONE);
        }

        @Override
        public void setData(int position) {
            // The position tags and listeners are set before the null checks, so taps still report
            // a position even when the list or the entry is missing.
            tv_description.setTag(position);
            tv_description.setOnClickListener(this);
            tv_join_class.setTag(position);
            tv_join_class.setOnClickListener(this);

            // With a null list or entry the row keeps whatever text it last showed, because
            // nothing below this point runs.
            if (list == null)
                return;

            LiveClassStudentModel mItem = list.get(position);

            if (mItem == null)
                return;

            tv_date.setText(mItem.getSchedulerDate());
            tv_time.setText(mItem.getSchedulerTime());
            tv_teacher_name.setText(mItem.getTeacherName());
            tv_subject_name.setText(mItem.getSubject());
            tv_topic_name.setText(mItem.getTopic());

            String urllink = mItem.getUrllink();
            if (isValidString(urllink)) {
                updateViewVisibitity(tv_join_class, View.VISIBLE);
            } else {
                updateViewVisibitity(tv_join_class, View.GONE);
            }
            setTextViewHTML(tv_description, mItem.getDescription());
        }

        @Override
        public void onClick(View v) {
            // Reads the position stored by setData; both clickable views carry the same position,
            // and v tells the receiver which of them was tapped.
            performItemClick((Integer) v.getTag(), v);
        }
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Puts a ClickableSpan over the same start, end and flags as the URLSpan and then removes the
     * URLSpan, so the link keeps its place in the text but no longer opens the URL on its own.
     */
    protected void makeLinkClickable(final TextView text, SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                MyApplication.getInstance().printLog("11111111111111111", "" + span.getURL());
                // Stored as a keyed tag, which is separate from the plain position tag, so the URL
                // and the row position sit on the description view side by side.
                text.setTag(R.id.tv_description, span.getURL());
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    protected void setTextViewHTML(TextView text, String html) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // Collects every URLSpan over the whole text, and makeLinkClickable replaces each one in
        // turn.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(text, strBuilder, span);
        }
        text.setText(strBuilder);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // tapping a link would do nothing.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
