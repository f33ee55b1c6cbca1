/*
 * Renders each notice as a row with its date, an optional authorized-by line, HTML notice text and
 * a nested list of attachments driven by NotificationChildAdapter. Links in the notice text are
 * rewired so that a tap stores the URL on the description TextView and performs a click on it.
 * Taps on an attachment are reported through performChildItemClick with both the notice position
 * and the attachment position.
 */
package com.app.ui.main.parent.notification.adapter;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.AlertModel;
import com.app.model.AttachmentModel;
import com.app.ui.MyApplication;
import com.base.BaseRecycleAdapter;
import com.utilities.ItemClickSupport;

import java.util.List;

public class NotificationAdapter extends AppBaseRecycleAdapter {
    /**
     * This list is shared with the owning activity, which changes it in place. The adapter never
     * replaces it.
     */
    private final List<AlertModel> list;

    public NotificationAdapter(List<AlertModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_notification));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Reads the list directly, so pos must be in range and the list non-null.
     */
    public AlertModel getItem(int pos) {
        return list.get(pos);
    }

    class ViewHolder extends BaseViewHolder {

        private final TextView tv_date;
        private final TextView tv_time;
        private final TextView tv_heading;
        private final TextView tv_description;
        private final TextView tv_authorized_by;
        private final RecyclerView recycler_view;
        private NotificationChildAdapter adapter;

        public ViewHolder(View view) {
            super(view);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_heading = (TextView) view.findViewById(R.id.tv_heading);
            tv_description = (TextView) view.findViewById(R.id.tv_description);
            tv_authorized_by = (TextView) view.findViewById(R.id.tv_authorized_by);

            // The heading is hidden once per holder, and setData clears its text on every bind.
            updateViewVisibitity(tv_heading, View.GONE);

            recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        }

        @Override
        public void setData(int position) {
            if (list == null) return;

            AlertModel model = list.get(position);
            if (model == null) return;


            // A fresh layout manager and child adapter are set on every bind, so a recycled holder
            // does not show the attachments of the notice it showed before.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recycler_view.setLayoutManager(layoutManager);
            adapter = new NotificationChildAdapter();
            recycler_view.setAdapter(adapter);

            List<AttachmentModel> attachments = model.getAttachment();
            if (attachments != null && attachments.size() > 0) {
                updateViewVisibitity(recycler_view, View.VISIBLE);
                // The nested list carries its notice's position as a tag. The click listener reads
                // the tag at tap time, so after a rebind the click reports the new notice's
                // position.
                recycler_view.setTag(position);
                adapter.updateData(model.getAttachment());

                ItemClickSupport itemClickSupport = ItemClickSupport.addTo(recycler_view);
                itemClickSupport.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int childPos, View view) {
                        int fullPos = (int) recycler_view.getTag();
                        performChildItemClick(fullPos, childPos, view);
                    }
                });
            } else {
                // A null or empty attachment list hides the nested list.
                updateViewVisibitity(recycler_view, View.GONE);
            }

            tv_date.setText(model.getDate());
            tv_time.setText("");
            tv_heading.setText("");
            // Shows, for example, "Authorized By - Principal" when a name is set, and an empty
            // string otherwise.
            tv_authorized_by.setText(isValidString(model.getAuthorizedBy()) ? "Authorized By - " + model.getAuthorizedBy() : "");
            setTextViewHTML(tv_description, model.getNoticeText());
        }

        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            performItemClick(position, view);
        }
    }

    protected void makeLinkClickable(final TextView text, SpannableStringBuilder strBuilder, final URLSpan span) {
        // Start, end and flags must be read before removeSpan, because a span that has been
        // removed no longer reports its range from the builder.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                MyApplication.getInstance().printLog("11111111111111111", "" + span.getURL());
                // The URL is stored under the tv_description id key. performClick then runs
                // whatever click listener the TextView has.
                text.setTag(R.id.tv_description, span.getURL());
                text.performClick();
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    protected void setTextViewHTML(TextView text, String html) {
        // Each URLSpan in the parsed HTML is swapped for a ClickableSpan over the same range.
        // LinkMovementMethod is set so that taps reach those spans.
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
