/*
 * Binds a list of TopicModel entries to rows from the item_chapter layout, each showing a name
 * with edit and delete icons. Each icon is tagged with its row position, and clicks go to
 * performItemClick, so a handler can tell which row and which icon was tapped.
 */
package com.app.ui.main.teacher.create_chapter_topic.topic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.teacher.TopicModel;

import java.util.List;

public class TopicAdapter extends AppBaseRecycleAdapter {

    private List<TopicModel> list;

    public TopicAdapter(List<TopicModel> list) {
        this.list = list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_chapter));
    }

    @Override
    public int getDataCount() {
        // A null list counts as empty, so no rows are drawn before data is supplied.
        return list == null ? 0 : list.size();
    }

    public TopicModel getItem(int position) {
       return list.get(position);
    }

    public List<TopicModel> getList() {
        return list;
    }

    class ViewHolder extends BaseViewHolder {
        private final TextView tv_chapter_name;
        private final ImageView iv_edit;
        private final ImageView iv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_chapter_name = (TextView) itemView.findViewById(R.id.tv_chapter_name);
            iv_edit = (ImageView) itemView.findViewById(R.id.iv_edit);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }

        @Override
        public void setData(int position) {
            // Tags and listeners are set before the null checks, so both icons stay clickable even
            // when the row has no item.
            iv_edit.setTag(position);
            iv_edit.setOnClickListener(this);
            iv_delete.setTag(position);
            iv_delete.setOnClickListener(this);

            if(list == null)return;
            TopicModel item = list.get(position);
            if(item == null)return;
            tv_chapter_name.setText(item.getName());
        }

        @Override
        public void onClick(View v) {
            // The tag holds the position set in setData, for example 3 for the fourth row.
            int po = (int) v.getTag();
            performItemClick(po, v);
        }
    }


    public void updateData(List<TopicModel> list) {
        // Replacing the whole list redraws every row.
        this.list = list;
        notifyDataSetChanged();
    }
}
