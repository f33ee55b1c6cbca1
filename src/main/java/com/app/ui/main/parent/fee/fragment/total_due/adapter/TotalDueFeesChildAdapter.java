/*
 * Lists the instalments of one fee group, showing title, due date, instalment, received and due
 * amounts, plus a checkbox image that reflects selection. The list arrives after construction
 * through updateData, and until then the adapter shows no rows. Editable rows pass clicks with
 * their tagged position to performItemClick. Non-editable rows are marked selected during binding
 * and call updateTotalChild so the owner can refresh totals.
 */
package com.app.ui.main.parent.fee.fragment.total_due.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.TypeListModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class TotalDueFeesChildAdapter extends AppBaseRecycleAdapter {

    private List<TypeListModel> list;
    private final Context context;

    public TotalDueFeesChildAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_current_due_child));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * The caller's list is kept by reference, so selection changes made on the same TypeListModel
     * objects show on the next bind; a null list yields zero rows.
     */
    public void updateData(List<TypeListModel> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private final LinearLayout ll_layout;
        private final ImageView cb_box;
        private final TextView tv_title;
        private final TextView tv_due_date;
        private final TextView tv_install_amount;
        private final TextView tv_receive_amount;
        private final TextView tv_due_amount;


        public ViewHolder(View itemView) {
            super(itemView);
            ll_layout = itemView.findViewById(R.id.ll_layout);
            cb_box = itemView.findViewById(R.id.cb_box);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_due_date = itemView.findViewById(R.id.tv_due_date);
            tv_install_amount = itemView.findViewById(R.id.tv_install_amount);
            tv_receive_amount = itemView.findViewById(R.id.tv_receive_amount);
            tv_due_amount = itemView.findViewById(R.id.tv_due_amount);
        }

        @Override
        public void setData(int position) {
            if (list == null)
                return;

            TypeListModel item = list.get(position);

            if (item == null)
                return;

            tv_title.setText(item.getFeeDescription());
            tv_due_date.setText(item.getDueDate());
            tv_install_amount.setText(item.getInstAmtText());
            tv_receive_amount.setText(item.getReceAmtText());
            tv_due_amount.setText(item.getDueAmtText());

            if (item.isEditable()) {
                ll_layout.setTag(position);
                ll_layout.setOnClickListener(this);
                // The image's activated state mirrors the instalment's selection flag.
                cb_box.setActivated(item.isSelected());
            } else {
                // non-editable fees are always selected
                cb_box.setActivated(true);
                // Marking the instalment selected before calling the hook means the fragment
                // counts it in the payable total even though the user never clicked it.
                item.setSelected(true);
                updateTotalChild();
            }

        }

        @Override
        public void onClick(final View v) {
            // The tag set in setData is an Integer, so the cast recovers the instalment position.
            performItemClick((int) v.getTag(), v);
        }
    }

    public void updateTotalChild() {

    }
}
