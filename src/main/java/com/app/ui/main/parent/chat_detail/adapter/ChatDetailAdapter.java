/*
 * Supplies chat rows to a recycler list built on AppBaseRecycleAdapter. The row count and item
 * lookup both read the held list, and each row is inflated from item_chat. The holder sends taps
 * on the row container back through performItemClick with that row's position.
 */
package com.app.ui.main.parent.chat_detail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.ChatModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class ChatDetailAdapter extends AppBaseRecycleAdapter {
	List<ChatModel> list = null;

	public ChatDetailAdapter(List<ChatModel> list) {
	}

	@Override
	public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
		return new ViewHolder(inflateLayout(R.layout.item_chat));

	}

	@Override
	public int getDataCount() {
		// A null list reports zero rows, so the recycler shows nothing instead of failing.
		return list == null ? 0 : list.size();
	}

	public ChatModel getItem(int position) {
		// Throws if position is outside the list, so callers pass a position below getDataCount.
		return list.get(position);
	}

	class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {
		private final RelativeLayout rl_chat;
		private final ImageView iv_image;
		private final ImageView iv_count;
		private final TextView tv_user_name, tv_message, tv_time;

		public ViewHolder(View v) {
			super(v);
			rl_chat = (RelativeLayout) v.findViewById(R.id.rl_chat);
			iv_image = (ImageView) v.findViewById(R.id.iv_image);
			tv_user_name = (TextView) v.findViewById(R.id.tv_user_name);
			tv_message = (TextView) v.findViewById(R.id.tv_message);
			tv_time = (TextView) v.findViewById(R.id.tv_time);
			iv_count = (ImageView) v.findViewById(R.id.iv_count);
		}

		@Override
		public void setData(int position) {
			// The position stored as the tag is read back in onClick, so the shared listener needs
			// no per-row state; rebinding a recycled row overwrites the tag.
			rl_chat.setTag(position);
			rl_chat.setOnClickListener(this);
		}


		@Override
		public void onClick(View v) {
			performItemClick((int) v.getTag(), v);
		}
	}
}
