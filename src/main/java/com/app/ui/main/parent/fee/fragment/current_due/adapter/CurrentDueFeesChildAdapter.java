/*
 * Lists the fee types of one due row: title, due date, and instalment, received and due amounts as
 * ready-made text, plus a selection marker. updateData swaps in a new list and redraws everything.
 * A null list shows no items.
 */
package com.app.ui.main.parent.fee.fragment.current_due.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.TypeListModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class CurrentDueFeesChildAdapter extends AppBaseRecycleAdapter {

	private final Context context;
	/**
	 * Held by reference, not copied; set only through updateData.
	 */
	private List<TypeListModel> list;

	public CurrentDueFeesChildAdapter(Context context) {
		this.context = context;
	}

	@Override
	public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
		return new ViewHolder(inflateLayout(R.layout.item_current_due_child));
	}

	@Override
	public int getDataCount() {
		return (list == null ? 0 : list.size());
	}

	public void updateData(List<TypeListModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {
		private final ImageView cb_box;
		private final TextView tv_title;
		private final TextView tv_due_date;
		private final TextView tv_install_amount;
		private final TextView tv_receive_amount;
		private final TextView tv_due_amount;

		public ViewHolder(View itemView) {
			super(itemView);
			cb_box = itemView.findViewById(R.id.cb_box);
			tv_title = itemView.findViewById(R.id.tv_title);
			tv_due_date = itemView.findViewById(R.id.tv_due_date);
			tv_install_amount = itemView.findViewById(R.id.tv_install_amount);
			tv_receive_amount = itemView.findViewById(R.id.tv_receive_amount);
			tv_due_amount = itemView.findViewById(R.id.tv_due_amount);

			// The marker is hidden when each holder is created, and an invisible view receives no
			// taps.
			updateViewVisibitity(cb_box, View.INVISIBLE);
		}

		@Override
		public void setData(int pos) {
			if (list == null) {
				return;
			}
			final TypeListModel item = list.get(pos);
			if (item == null) {
				return;
			}

			// onClick reads this tag to find the tapped item's position.
			cb_box.setTag(Integer.valueOf(pos));
			cb_box.setOnClickListener(this);

			tv_title.setText(item.getFeeDescription());
			tv_due_date.setText(item.getDueDate());
			tv_install_amount.setText(item.getInstAmtText());
			tv_receive_amount.setText(item.getReceAmtText());
			tv_due_amount.setText(item.getDueAmtText());
			cb_box.setActivated(item.isSelected());
		}

		@Override
		public void onClick(View v) {
			// Reports the item position to the base adapter's click handling.
			int pos = (Integer) v.getTag();
			performItemClick(pos, v);
		}
	}
}
