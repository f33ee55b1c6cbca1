/*
 * Binds a list of TodayVideoModel rows into recycler items that show each row's order, subject,
 * chapter and topic text. The play icon carries its row position as a tag and passes clicks to
 * performItemClick. Two helpers render HTML into a TextView and swap every URL span for a
 * clickable span. That span stores the link in the view's tag under the key R.id.tv_description
 * and calls performClick, so the view's own click listener handles the link.
 */
package com.app.ui.main.parent.diary.todayViewo.adapter;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.TodayVideoModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class TodayVideoAdapter extends AppBaseRecycleAdapter {
    private final List<TodayVideoModel> list;

    /*****************
     * Constructor
     ****************/
    public TodayVideoAdapter(List<TodayVideoModel> list) {
        this.list=list;
    }
    /*****************
     * Recycle Methods
     ****************/
    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_today_video));
    }
    @Override
    public int getDataCount() { return (list == null) ? 0 : list.size(); }
    /**
     * No bounds or null check here, so position must be below getDataCount and the list must be
     * non-null.
     */
    public TodayVideoModel getItem(int position) { return list.get(position); }

    /***************
     * View Holder
     **************/
    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {
        private final TextView tv_submit_status;
        private final ImageView iv_play_video;
        private final TextView tv_subject_name;
        private final TextView tv_chapter_name;
        private final TextView tv_topic_name;
        private final TextView tv_home_work;

        public ViewHolder(View view) {
            super(view);
            tv_submit_status = view.findViewById(R.id.tv_submit_status);
            iv_play_video = view.findViewById(R.id.iv_play_video);
            tv_subject_name = view.findViewById(R.id.tv_subject_name);
            tv_chapter_name = view.findViewById(R.id.tv_chapter_name);
            tv_topic_name = view.findViewById(R.id.tv_topic_name);
            tv_home_work = view.findViewById(R.id.tv_home_work);

        }

        @Override
        public void setData(int position) {
            // The tag and listener are set before the null checks, so the play icon reports the
            // current position even when the row's model is null.
            iv_play_video.setTag(position);
            iv_play_video.setOnClickListener(this);

            /* Validate null */
            if (list == null) {
                return;
            }
            TodayVideoModel model=list.get(position);
            if (model == null) {
                return;
            }
            tv_submit_status.setText(model.getOrder());
            tv_subject_name.setText(model.getSubjectName());
            tv_chapter_name.setText(model.getChapterName());
            tv_topic_name.setText(model.getTopicName());
        }
        @Override
        public void onClick(View v) {
            // The position comes from the tag that setData stores on each bind, so a recycled
            // holder reports its latest row.
            int position = (int) v.getTag();
            performItemClick(position, v);
        }
    }
    protected void makeLinkClickable(TextView tv_description, SpannableStringBuilder strBuilder, final URLSpan span) {
        // The range and flags are read before the original span is removed, so the replacement
        // covers the same characters with the same span behaviour.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                // The tag uses a key, so the listener on this view must read the URL with
                // R.id.tv_description.
                tv_description.setTag(R.id.tv_description, span.getURL());
                tv_description.performClick();
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        // Removing the URLSpan leaves only the new span over the text, so a tap reaches the custom
        // handler rather than URLSpan's own link opening.
        strBuilder.removeSpan(span);
    }
    protected void setTextViewHTML(TextView text, String html) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // getSpans returns a separate array, so changing spans inside the loop does not disturb
        // the iteration.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(text, strBuilder, span);
        }
        text.setText(strBuilder);
        // Without LinkMovementMethod the TextView would not pass taps on to the clickable spans.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
