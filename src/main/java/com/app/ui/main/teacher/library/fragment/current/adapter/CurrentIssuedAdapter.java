/*
 * Binds a list of BookIssueModel entries to rows built from item_current_issued, with each row
 * showing the return date, issue date, book name and author. The adapter keeps the list reference
 * it was given instead of a copy, so the row count and contents follow whatever the caller puts
 * into that list. getDataCount and each ViewHolder's setData are the overrides that supply the
 * count and fill a row for a position.
 */
package com.app.ui.main.teacher.library.fragment.current.adapter;

import android.view.View;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.BookIssueModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class CurrentIssuedAdapter extends AppBaseRecycleAdapter {
    /**
     * The caller's own list instance, so changes the caller makes appear here once the adapter is
     * notified.
     */
    private final List<BookIssueModel> list;

    public CurrentIssuedAdapter(List<BookIssueModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_current_issued));
    }

    @Override
    public int getDataCount() {
        // A null list counts as empty, so no rows are produced.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private final TextView tv_return_date;
        private final TextView tv_issued_date;
        private final TextView tv_book_name;
        private final TextView tv_author_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_return_date = (TextView) itemView.findViewById(R.id.tv_return_date);
            tv_issued_date = (TextView) itemView.findViewById(R.id.tv_issued_date);
            tv_book_name = (TextView) itemView.findViewById(R.id.tv_book_name);
            tv_author_name = (TextView) itemView.findViewById(R.id.tv_author_name);
        }

        @Override
        public void setData(int pos) {
            // A null list or a null entry makes setData return early, leaving that row's text
            // views as they were.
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
            // Expects the clicked view's tag to hold the row position as an Integer; a tag of any
            // other type fails the cast.
            performItemClick((Integer) v.getTag(), v);
        }
    }
}
