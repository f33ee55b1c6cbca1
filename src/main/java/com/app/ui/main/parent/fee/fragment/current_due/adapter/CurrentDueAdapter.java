/*
 * Binds each current-due row as a titled block with a selection marker and a nested list of its
 * fee types, which CurrentDueFeesChildAdapter draws. It holds the caller's list by reference, so
 * rows changed by the caller show after a notify. Taps on a row's layout go to performItemClick,
 * and taps on nested items go to performChildItemClick, both with the row position.
 */
package com.app.ui.main.parent.fee.fragment.current_due.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.CurrentDueModel;
import com.base.BaseRecycleAdapter;
import com.utilities.ItemClickSupport;

import java.util.List;

public class CurrentDueAdapter extends AppBaseRecycleAdapter {

	private final List<CurrentDueModel> list;

	public CurrentDueAdapter(List<CurrentDueModel> list) {
		this.list = list;
	}

	@Override
	public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
		return new ViewHolder(inflateLayout(R.layout.item_current_due));
	}

	@Override
	public int getDataCount() {
		// A null list yields zero rows instead of failing.
		return (list == null ? 0 : list.size());
	}

	class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {
		private final LinearLayout ll_layout;
		private final RecyclerView recycler_view;
		private CurrentDueFeesChildAdapter adapter;
		private final ImageView cb_box;
		private final TextView tv_title;

		public ViewHolder(View itemView) {
			super(itemView);
			ll_layout = itemView.findViewById(R.id.ll_layout);
			cb_box = itemView.findViewById(R.id.cb_box);
			tv_title = itemView.findViewById(R.id.tv_title);
			recycler_view = itemView.findViewById(R.id.recycler_view_child);
		}

		@Override
		public void setData(int pos) {
			if (list == null) {
				return;
			}
			final CurrentDueModel item = list.get(pos);
			if (item == null) {
				return;
			}
			// A fresh layout manager and child adapter are set on every bind because a reused
			// holder may now show a different row.
			LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
			recycler_view.setLayoutManager(manager);
			adapter = new CurrentDueFeesChildAdapter(getContext());
			recycler_view.setAdapter(adapter);
			// The row position is read from this tag when a child is clicked, not captured, so
			// after rebinding the click reports the current row.
			recycler_view.setTag(Integer.valueOf(pos));
			adapter.updateData(item.getTypeList());
			ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
				@Override
				public void onItemClicked(RecyclerView recyclerView, int childPos, View view) {
					performChildItemClick((Integer) recycler_view.getTag(), childPos, view);
				}
			});

			// onClick reads this tag to learn which row was tapped.
			ll_layout.setTag(Integer.valueOf(pos));
			ll_layout.setOnClickListener(this);

			tv_title.setText(item.getFeeDescription());
			// The activated state drives the marker's look from the row's selected flag.
			cb_box.setActivated(item.isSelected());
		}

		@Override
		public void onClick(View v) {
			int pos = (Integer) v.getTag();
			performItemClick(pos, v);
		}
	}
}
