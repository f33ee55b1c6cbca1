/*
 * Binds a list of receipt models to rows that show date, number and amount text. Each row's
 * download area carries its position as a tag, and clicks on it go with that position to
 * performItemClick, so the owner can fetch the receipt through getItem.
 */
package com.app.ui.main.parent.fee.fragment.receipt.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.ReceiptModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class ReceiptAdapter extends AppBaseRecycleAdapter {

    private final List<ReceiptModel> list;

    public ReceiptAdapter(List<ReceiptModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_receipt));
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    public ReceiptModel getItem(int index) {
        // There is no bounds or null check, so a null list or an index outside the list throws.
        return list.get(index);
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private final TextView tv_date;
        private final TextView tv_receipt_no;
        private final TextView tv_receipt_amount;
        private final LinearLayout ll_download;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_receipt_no = itemView.findViewById(R.id.tv_receipt_no);
            tv_receipt_amount = itemView.findViewById(R.id.tv_receipt_amount);
            ll_download = itemView.findViewById(R.id.ll_download);
        }

        @Override
        public void setData(int position) {

            // The tag and listener are set before the null checks, so the download area stays
            // clickable even when the model is null and the texts keep whatever the recycled view
            // held.
            ll_download.setTag(position);
            ll_download.setOnClickListener(this);

            if (list == null)
                return;

            ReceiptModel item = list.get(position);
            if (item == null)
                return;

            tv_date.setText(item.getDate());
            tv_receipt_no.setText(item.getNo());
            tv_receipt_amount.setText(item.getAmountText());
        }

        @Override
        public void onClick(final View v) {
            // The tag set in setData is an Integer, so the cast unboxes it back to the row
            // position.
            performItemClick((int) v.getTag(), v);
        }
    }
}
