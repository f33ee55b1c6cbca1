/*
 * Binds BookIssueModel entries from a caller-supplied list to item_current_issued rows that show
 * book name, author, issue date and return date. getDataCount gives the row count, and
 * ViewHolder.setData uses its position argument to index the list. Row clicks are forwarded
 * through performItemClick.
 */
package com.app.ui.main.parent.library.fragment.current.adapter;

import android.view.View;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.BookIssueModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class CurrentIssuedAdapter extends AppBaseRecycleAdapter {

    /**
     * Not copied: this is the caller's list, so edits there appear once the caller notifies the
     * adapter.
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
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {
        private final TextView tv_return_date;
        private final TextView tv_issued_date;
        private final TextView tv_book_name;
        private final TextView tv_author_name;

        public ViewHolder(View view) {
            super(view);
            tv_return_date = (TextView) view.findViewById(R.id.tv_return_date);
            tv_issued_date = (TextView) view.findViewById(R.id.tv_issued_date);
            tv_book_name = (TextView) view.findViewById(R.id.tv_book_name);
            tv_author_name = (TextView) view.findViewById(R.id.tv_author_name);
        }

        @Override
        public void setData(int i) {

            if (CurrentIssuedAdapter.this.list == null) return;

            BookIssueModel model = CurrentIssuedAdapter.this.list.get(i);

            // A null entry returns before binding, so the row keeps whatever text its views
            // already hold.
            if (model == null) return;

            tv_return_date.setText(model.getReturnDate());
            tv_issued_date.setText(model.getIssueDate());
            tv_book_name.setText(model.getBookName());
            tv_author_name.setText(model.getAuther());
        }

        @Override
        public void onClick(View v) {
            // The view's tag must hold an Integer; it is unboxed and passed with the view to
            // performItemClick.
            performItemClick((Integer) v.getTag(), v);
        }
    }
}
