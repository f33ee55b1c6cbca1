/*
 * Binds a list of alerts to rows that show a date, an optional authorized-by line, HTML notice
 * text with tappable links, and a nested list of attachments. Each bind builds a fresh
 * AlertChildAdapter for the row's inner RecyclerView and tags that RecyclerView with the row
 * position, so inner clicks reach performChildItemClick with both the alert position and the
 * attachment index. Links in the notice become ClickableSpans that store the URL on the
 * description TextView and then click that view.
 */
package com.app.ui.main.parent.alert.adapter;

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
import com.utilities.ItemClickSupport;

import java.util.List;

public class AlertAdapter extends AppBaseRecycleAdapter {

    /**
     * Kept as passed in; a null list counts as zero rows.
     */
    private final List<AlertModel> list;

    public AlertAdapter(List<AlertModel> list) {
        this.list = list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_alert));
    }

    @Override
    public int getDataCount() {
        return list==null?0:list.size();
    }

    public AlertModel getItem(int position) {
        return list.get(position);
    }

    class ViewHolder extends BaseViewHolder{

        private final TextView tv_date;
        private final TextView tv_description;
        private final TextView tv_authorized_by;
        private final RecyclerView recycler_view;
        private AlertChildAdapter adapter;

        public ViewHolder(View view) {
            super(view);

            tv_date = view.findViewById(R.id.tv_date);
            tv_description = view.findViewById(R.id.tv_description);
            tv_authorized_by = view.findViewById(R.id.tv_authorized_by);
            recycler_view = view.findViewById(R.id.recycler_view);
        }

        @Override
        public void setData(int position) {

            // A null list or model leaves the row unbound, so the recycled views keep what they
            // showed before.
            if(list==null)return;
            AlertModel model = list.get(position);
            if(model==null)return;

            // A new layout manager and child adapter are made on every bind, so a recycled row
            // never keeps the previous alert's attachments.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(),
                    LinearLayoutManager.VERTICAL, false);
            recycler_view.setLayoutManager(mLayoutManager);
            adapter = new AlertChildAdapter();
            recycler_view.setAdapter(adapter);

            List<AttachmentModel> attachment = model.getAttachment();
            if(attachment!=null && attachment.size()>0){
                updateViewVisibitity(recycler_view,View.VISIBLE);
                // The position is stored on the view and read back at click time, because the
                // listener outlives this bind and the holder may later be rebound to another row.
                recycler_view.setTag(position);
                adapter.updateData(model.getAttachment());


                ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView data_recyclerView, int i, View view) {
                        performChildItemClick((Integer) recycler_view.getTag(),i,view);
                    }
                });
            }else {
                // GONE rather than INVISIBLE, so alerts without attachments take no space.
                updateViewVisibitity(recycler_view,View.GONE);
            }

            tv_date.setText(model.getDate());
            tv_authorized_by.setText(isValidString(model.getAuthorizedBy())?("Authorized By - "+model.getAuthorizedBy()):"");
            setTextViewHTML(tv_description,model.getNoticeText());
        }

        @Override
        public void onClick(View view) {
            performItemClick((Integer) view.getTag(),view);
        }
    }
    /**
     * Swaps one URLSpan for a ClickableSpan over the same range with the same flags. Start, end
     * and flags are read before removeSpan, since a detached span reports -1 for its start and
     * end.
     */
    protected void makeLinkClickable(final TextView text, SpannableStringBuilder strBuilder, final URLSpan span)
    {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan()
        {
            public void onClick(View view)
            {
                MyApplication.getInstance().printLog("11111111111111111",""+span.getURL());
                // The URL is stored on the TextView under the tv_description key, so the view's
                // click handling can read it back from that tag.
                text.setTag(R.id.tv_description,span.getURL());
                text.performClick();
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * Parses the HTML, then replaces each URLSpan found; an anchor tag around the word here yields
     * one URLSpan over "here" that becomes a ClickableSpan. LinkMovementMethod is set last so taps
     * on the text reach those spans.
     */
    protected void setTextViewHTML(TextView text, String html)
    {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls)
        {
            makeLinkClickable(text, strBuilder, span);
        }
        text.setText(strBuilder);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }


}
