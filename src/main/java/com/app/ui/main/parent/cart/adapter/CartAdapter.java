/*
 * Adapter over a cart list it receives and keeps by reference, so rows reflect whatever the caller
 * puts in that list once notified. Each row shows the book name and author, a blank date and a
 * fixed count of 1, with the plus/minus controls hidden. A tap on the row's delete icon is
 * reported with the row position through performItemClick.
 */
package com.app.ui.main.parent.cart.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.LibraryCartModel;

import java.util.List;

public class CartAdapter extends AppBaseRecycleAdapter {
    List<LibraryCartModel> list;

    public CartAdapter(List<LibraryCartModel> list) {
        this.list = list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_cart));
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    public LibraryCartModel getItem(int position) {
        return list.get(position);
    }

    class ViewHolder extends BaseViewHolder {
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
            tv_date = itemView.findViewById(R.id.tv_date);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            tv_book_name = itemView.findViewById(R.id.tv_book_name);
            tv_author_name = itemView.findViewById(R.id.tv_author_name);
            ll_plus_minus = itemView.findViewById(R.id.ll_plus_minus);
            iv_minus = itemView.findViewById(R.id.iv_minus);
            tv_count = itemView.findViewById(R.id.tv_count);
            iv_plus = itemView.findViewById(R.id.iv_plus);
            updateViewVisibitity(ll_plus_minus,View.GONE);
        }

        @Override
        public void setData(int position) {
            // The tag and listener are set before the null checks, so the delete icon carries the
            // current position even when the row model is null; onClick reads the position back
            // from this tag.
            iv_delete.setTag(position);
            iv_delete.setOnClickListener(this);
            if (list == null) {
                return;
            }
            LibraryCartModel leaveModel = list.get(position);
            if (leaveModel == null) {
                return;
            }
            tv_date.setText("");
            tv_book_name.setText(leaveModel.getBookName());
            tv_author_name.setText(leaveModel.getAuther());
            tv_count.setText("1");
        }

        @Override
        public void onClick(View v) {
            // The cast relies on setData having stored an Integer tag on every view this listener
            // is attached to.
            int pos = (int) v.getTag();
            performItemClick(pos, v);
        }
    }
}
