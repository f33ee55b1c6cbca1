/*
 * Binds each BookIssueModel in a caller-owned list to an item_past_issued row showing book name,
 * author, issue date and return date. Each new ViewHolder hides its date block once at
 * construction, and setData only sets text, so that block stays hidden in every row. getDataCount
 * sizes the list, setData indexes it by position, and clicks go through performItemClick.
 */
package com.app.ui.main.parent.library.fragment.past.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.BookIssueModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class PastIssuedAdapter extends AppBaseRecycleAdapter {

    /**
     * Held by reference, so changes the caller makes appear once the caller notifies the adapter.
     */
    private final List<BookIssueModel> list;

    public PastIssuedAdapter(List<BookIssueModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_past_issued));
    }

    @Override
    public int getDataCount() {
        // A null list yields zero rows, and setData then returns before reading the list.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {
        private final LinearLayout ll_date;
        private final TextView tv_return_date;
        private final TextView tv_issued_date;
        private final TextView tv_book_name;
        private final TextView tv_author_name;

        public ViewHolder(View view) {
            super(view);
            ll_date = (LinearLayout) view.findViewById(R.id.ll_date);
            tv_return_date = (TextView) view.findViewById(R.id.tv_return_date);
            tv_issued_date = (TextView) view.findViewById(R.id.tv_issued_date);
            tv_book_name = (TextView) view.findViewById(R.id.tv_book_name);
            tv_author_name = (TextView) view.findViewById(R.id.tv_author_name);

            // Hidden once per holder; setData never shows it again, so the date block stays hidden
            // even after a view is reused.
            updateViewVisibitity(ll_date, View.GONE);
        }

        @Override
        public void setData(int i) {

            if (PastIssuedAdapter.this.list == null) return;

            BookIssueModel model = PastIssuedAdapter.this.list.get(i);

            // Skips binding for a null entry, so a reused row keeps its earlier text.
            if (model == null) return;

            tv_return_date.setText(model.getReturnDate());
            tv_issued_date.setText(model.getIssueDate());
            tv_book_name.setText(model.getBookName());
            tv_author_name.setText(model.getAuther());
        }

        @Override
        public void onClick(View v) {
            // Relies on the view's tag being an Integer, which is unboxed and passed to
            // performItemClick with the view.
            performItemClick((Integer) v.getTag(), v);
        }
    }
}
