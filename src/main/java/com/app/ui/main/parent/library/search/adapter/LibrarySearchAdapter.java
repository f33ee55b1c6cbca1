/*
 * Adapts a list of library search results into recycler rows, each showing a book name, an author
 * name and a checkbox that mirrors the item's selected flag. The list is held by reference, so
 * changes the caller makes show up only after a notify call. setLoadMore adds or drops one footer
 * row at index list.size(). getDataCount and getViewType read the same flag, so the row count and
 * row types stay in step.
 */
package com.app.ui.main.parent.library.search.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.LibrarySearchModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class LibrarySearchAdapter extends AppBaseRecycleAdapter {

    /**
     * When true, one footer row follows the data rows. Change it only through setLoadMore, so the
     * matching insert or remove notification is sent.
     */
    private boolean loadMore = false;
    private final List<LibrarySearchModel> list;


    public LibrarySearchAdapter(List<LibrarySearchModel> list) {
        super();
        this.list = list;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
        if (list == null) {
            return;
        }

        // The footer sits just past the last item. With 5 items it is at position 5, which is both
        // where it is inserted and where it is removed from.
        if (loadMore) {
            notifyItemInserted(list.size());
        } else {
            notifyItemRemoved(list.size());
        }
    }

    @Override
    public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Type 1 covers every data row; any other type falls through to the load-more footer
        // layout.
        if (1 == viewType) {
            return new ViewHolder(inflateLayout(R.layout.item_library_search));
        }
        return new LoadMoreViewHolder(inflateLayout(R.layout.item_load_more_adapter));
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return null;
    }


    @Override
    public int getViewType(int position) {
        if (list == null) {
            return 1;
        }

        // 404 marks the trailing load-more row
        if (loadMore && position == list.size()) {
            return 404;
        }
        return 1;
    }

    @Override
    public int getDataCount() {
        if (list == null) {
            return 0;
        }

        // With 5 items and loadMore set, this reports 6 rows, and position 5 is the footer.
        return loadMore ? list.size() + 1 : list.size();
    }

    /**
     * Valid only for data rows; the footer's position equals list.size(), which is out of range
     * for the list.
     */
    public LibrarySearchModel getItem(int position) {
        return this.list.get(position);
    }

    public List<LibrarySearchModel> getList() {
        return list;
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {
        private final CheckBox cb_book;
        private final TextView tv_book_name;
        private final TextView tv_author_name;

        public ViewHolder(View itemView) {
            super(itemView);
            cb_book = (CheckBox) itemView.findViewById(R.id.cb_book);
            tv_book_name = (TextView) itemView.findViewById(R.id.tv_book_name);
            tv_author_name = (TextView) itemView.findViewById(R.id.tv_author_name);
        }

        @Override
        public void setData(int position) {
            if (list == null) {
                return;
            }

            LibrarySearchModel model = list.get(position);
            if (model == null) {
                return;
            }

            tv_book_name.setText(model.getBookName());
            tv_author_name.setText(model.getAuther());
            cb_book.setChecked(model.isSelected());

        }

        @Override
        public void onClick(View v) {
            // Expects the clicked view to carry its adapter position as an Integer tag.
            int position = (int) v.getTag();
            performItemClick(position, v);
        }
    }
}
