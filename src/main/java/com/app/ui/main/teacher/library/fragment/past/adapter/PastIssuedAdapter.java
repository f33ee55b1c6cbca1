/*
 * Binds BookIssueModel entries to rows built from item_past_issued, showing the return date, issue
 * date, book name and author. It works like the current-issued adapter: it holds the caller's list
 * reference, treats a null list as empty and skips null entries. Each ViewHolder hides its ll_date
 * container when it is constructed.
 */
package com.app.ui.main.teacher.library.fragment.past.adapter;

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
     * The caller's own list instance, read at bind time, so caller updates show after the adapter
     * is notified.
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
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private final LinearLayout ll_date;
        private final TextView tv_return_date;
        private final TextView tv_issued_date;
        private final TextView tv_book_name;
        private final TextView tv_author_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_date = (LinearLayout) itemView.findViewById(R.id.ll_date);
            tv_return_date = (TextView) itemView.findViewById(R.id.tv_return_date);
            tv_issued_date = (TextView) itemView.findViewById(R.id.tv_issued_date);
            tv_book_name = (TextView) itemView.findViewById(R.id.tv_book_name);
            tv_author_name = (TextView) itemView.findViewById(R.id.tv_author_name);

            // ll_date is hidden once per holder at construction; setData still writes the date
            // text views inside it.
            PastIssuedAdapter.this.updateViewVisibitity(ll_date, View.GONE);
        }

        @Override
        public void setData(int pos) {
            // Returns early for a null list or a null entry, leaving the row's views unchanged.
            if (list == null) {
                return;
            }

            BookIssueModel model = list.get(pos);
            if (model == null) {
                return;
            }

            tv_return_date.setText(model.getReturnDate());
            tv_issued_date.setText(model.getIssueDate());
            tv_book_name.setText(model.getBookName());
            tv_author_name.setText(model.getAuther());

        }

        @Override
        public void onClick(View v) {
            // The row position is read from the view's tag, which must be an Integer for the cast
            // to succeed.
            performItemClick((Integer) v.getTag(), v);
        }
    }
}
