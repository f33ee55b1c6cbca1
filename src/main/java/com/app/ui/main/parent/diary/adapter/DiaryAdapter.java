/*
 * Binds a list of diary entries to rows that show the date, subject, submit status and homework
 * text rendered from HTML, plus a nested vertical list of the entry's attachments driven by a
 * DiaryChildAdapter. A tap on the homework text reaches performItemClick with the row position. A
 * tap on an attachment reaches performChildItemClick with the parent row position, read from the
 * nested list's tag, and the attachment position. Links inside the homework HTML become clickable
 * spans whose onClick logs the URL and stores it as a tag on the text view.
 */
package com.app.ui.main.parent.diary.adapter;

import android.content.res.ColorStateList;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.DiaryModel;
import com.app.ui.MyApplication;
import com.utilities.ItemClickSupport;

import java.util.List;

public class DiaryAdapter extends AppBaseRecycleAdapter {

    /**
     * Kept by reference from the constructor, so the adapter reflects changes to the caller's list
     * only after it is notified.
     */
    private final List<DiaryModel> list;

    public DiaryAdapter(List<DiaryModel> list) {
        this.list = list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        View view = inflateLayout(R.layout.item_diary);
        return new ViewHolder(view);
    }

    @Override
    public int getDataCount() {
        int count = 0;
        // A null list counts as zero rows, so setData is not asked to bind anything.
        if (list == null) {
            return count;
        }
        count = list.size();
        return count;
    }

    /**
     * No bounds or null check: the list must be non-null and position within 0..size-1, or
     * list.get throws.
     */
    public DiaryModel getItem(int position) {
        return list.get(position);
    }

    class ViewHolder extends BaseViewHolder {
        private final TextView tv_date;
        private final TextView tv_subject_name;
        private final TextView tv_home_work;
        private final RecyclerView recycler_view;
        private final LinearLayout ll_submit_status;
        private final TextView tv_submit_status;
        private final ColorStateList defaultStatusColors;
        private DiaryChildAdapter adapter;

        public ViewHolder(View view) {
            super(view);
            tv_date = view.findViewById(R.id.tv_date);
            ll_submit_status = view.findViewById(R.id.ll_submit_status);
            tv_submit_status = view.findViewById(R.id.tv_submit_status);
            // Read once, before any setData call, so this holds the layout's original status
            // colours and can undo the red used for pending entries.
            defaultStatusColors = tv_submit_status.getTextColors();
            tv_subject_name = view.findViewById(R.id.tv_subject_name);
            tv_home_work = view.findViewById(R.id.tv_home_work);
            recycler_view = view.findViewById(R.id.recycler_view);
        }

        @Override
        public void setData(int position) {
            if (list == null) {
                return;
            }
            final DiaryModel data = list.get(position);
            // A null entry returns before any view is touched, so the row keeps whatever a
            // previous bind left in it.
            if (data == null) {
                return;
            }
            // onClick reads this tag back to report which row was tapped.
            tv_home_work.setTag(position);
            tv_home_work.setOnClickListener(this);
            // A new layout manager and child adapter are created on every bind, so the nested list
            // starts from this entry's attachments only.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            recycler_view.setLayoutManager(linearLayoutManager);
            adapter = new DiaryChildAdapter();
            recycler_view.setAdapter(adapter);
            // setData rewrites this tag on each bind, so child clicks report the row currently
            // shown rather than the one the listener was first attached for.
            recycler_view.setTag(position);
            adapter.updateData(data.getAttachment());
            ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int childPosition, View v) {
                    final Integer tag = (Integer) recycler_view.getTag();
                    performChildItemClick(tag, childPosition, v);
                }
            });
            tv_date.setText(data.getDate());
            tv_submit_status.setText(data.getStatus());
            tv_subject_name.setText(data.getSubject());
            // Pending entries show red text; other entries get the layout's original colour back,
            // so a recycled row does not keep the red of a previous entry.
            if (data.isPending()) {
                tv_submit_status.setTextColor(getContext().getResources().getColor(R.color.color_red));
            } else {
                tv_submit_status.setTextColor(defaultStatusColors);
            }
            setTextViewHTML(tv_home_work, data.getHwtext());
        }


        @Override
        public void onClick(View v) {
            // Only tv_home_work registers this listener here, and its tag is set in setData before
            // the listener is attached.
            int position = (int) v.getTag();
            performItemClick(position, v);
        }
    }

    protected void makeLinkClickable(final TextView maintext, SpannableStringBuilder strBuilder,
                                     final URLSpan span) {
        // Start, end and flags are read before the URLSpan is removed, because getSpanStart and
        // getSpanEnd return -1 for a span no longer attached.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);

        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                MyApplication.getInstance().printLog("11111111111111111", span.getURL() + "");
                // The tapped URL is stored under the R.id.tv_home_work key, where
                // getTag(R.id.tv_home_work) on the same view returns it.
                maintext.setTag(R.id.tv_home_work, span.getURL());

            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    protected void setTextViewHTML(TextView text, String HTML) {
        // Anchor tags in the markup become URLSpans, which the loop below swaps for clickable
        // spans.
        CharSequence sequence = Html.fromHtml(HTML);

        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(text, strBuilder, span);
        }
        text.setText(strBuilder);
        // Without a link movement method, taps on the clickable spans would not reach their
        // onClick.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
