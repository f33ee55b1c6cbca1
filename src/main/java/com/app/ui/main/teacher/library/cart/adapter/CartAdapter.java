/*
 * Binds cart entries to item_cart rows that show the book name and author, with a delete icon that
 * reports its row position back through the base adapter's click handling. The list is the
 * caller's own instance, so the row count and contents follow its changes once the caller notifies
 * the adapter.
 */
package com.app.ui.main.teacher.library.cart.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.LibraryCartModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class CartAdapter extends AppBaseRecycleAdapter {

    /**
     * Held by reference, not copied; getDataCount returns 0 when it is null.
     */
    List<LibraryCartModel> list;

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        View view = inflateLayout(R.layout.item_cart);
        return new ViewHolder(view);
    }

    public CartAdapter(List<LibraryCartModel> list) {
        this.list = list;
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Expects a position within the current list, as given by the item-click listener.
     */
    public LibraryCartModel getItem(int position) {
        return list.get(position);
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private final TextView tv_date;
        private final ImageView iv_delete;
        private final TextView tv_book_name;
        private final TextView tv_author_name;
        private final LinearLayout ll_plus_minus;
        private final ImageView iv_minus;
        private final TextView tv_count;
        private final ImageView iv_plus;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);

            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            tv_book_name = (TextView) itemView.findViewById(R.id.tv_book_name);
            tv_author_name = (TextView) itemView.findViewById(R.id.tv_author_name);
            ll_plus_minus = (LinearLayout) itemView.findViewById(R.id.ll_plus_minus);
            iv_minus = (ImageView) itemView.findViewById(R.id.iv_minus);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            iv_plus = (ImageView) itemView.findViewById(R.id.iv_plus);

            // The plus/minus quantity controls are hidden on every row.
            updateViewVisibitity(ll_plus_minus, View.GONE);

        }

        @Override
        public void setData(int pos) {
            // The tag and listener are set before the null checks, so the delete icon answers taps
            // even when the row has no data.
            iv_delete.setTag(pos);
            iv_delete.setOnClickListener(this);
            if (list == null)
                return;
            LibraryCartModel model = list.get(pos);
            if (model == null)
                return;
            tv_date.setText("");
            tv_book_name.setText(model.getBookName());
            tv_author_name.setText(model.getAuther());
            tv_count.setText("1");

        }

        @Override
        public void onClick(View view) {
            // The position comes from the tag set in setData, and the icon itself is passed on so
            // CartActivity can check its id against iv_delete.
            performItemClick((Integer) view.getTag(), view);
        }
    }

}
