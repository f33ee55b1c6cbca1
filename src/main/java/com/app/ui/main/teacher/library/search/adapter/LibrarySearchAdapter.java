/*
 * Binds library search results to rows that show the book name, the author and a checkbox set from
 * each model's selected flag. The list passed to the constructor is held as is, so getItem and
 * getList return the same objects the rows render. A null list gives zero rows, and row clicks go
 * to performItemClick with the position read from the clicked view's tag.
 */
package com.app.ui.main.teacher.library.search.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.LibrarySearchModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class LibrarySearchAdapter extends AppBaseRecycleAdapter {

    private final List<LibrarySearchModel> list;

    public LibrarySearchAdapter(List<LibrarySearchModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_library_search));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    public LibrarySearchModel getItem(int pos) {
        // No null or bounds check here, unlike getDataCount, so pos must index an existing entry
        // of a non-null list.
        return list.get(pos);
    }

    public List<LibrarySearchModel> getList() {
        return list;
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {
        private final CheckBox cb_book;
        private final TextView tv_book_name;
        private final TextView tv_author_name;

        public ViewHolder(View v) {
            super(v);
            cb_book = v.findViewById(R.id.cb_book);
            tv_book_name = v.findViewById(R.id.tv_book_name);
            tv_author_name = v.findViewById(R.id.tv_author_name);
        }

        @Override
        public void setData(int pos) {
            // A null list or a null entry leaves the row's previous texts and checkbox state in
            // place.
            if (list == null) {
                return;
            }
            LibrarySearchModel model = list.get(pos);
            if (model == null) {
                return;
            }
            tv_book_name.setText(model.getBookName());
            tv_author_name.setText(model.getAuther());
            // The checkbox only mirrors the model's flag; nothing in this adapter writes the flag
            // back.
            cb_book.setChecked(model.isSelected());
        }

        @Override
        public void onClick(View v) {
            // Expects the clicked view to carry its position as an Integer tag, since the tag is
            // unboxed to int.
            performItemClick((int) v.getTag(), v);
        }
    }

}
