/*
 * Binds chapter names into rows that each carry an edit and a delete icon, reading from the same
 * list instance the fragment edits. Each icon is tagged with its row position, and its click is
 * forwarded through performItemClick so the RecyclerView's item listener receives the icon view
 * and can act by its id.
 */
package com.app.ui.main.teacher.create_chapter_topic.chapter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.CreateChapterModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class ChapterAdapter extends AppBaseRecycleAdapter {

    /**
     * Shares the caller's list without copying, so outside changes appear after a notify call.
     */
    private List<CreateChapterModel> list;

    public ChapterAdapter(List<CreateChapterModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_chapter));
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows.
        return (list == null) ? 0 : list.size();
    }

    public CreateChapterModel getItem(int position) {
        return list.get(position);
    }

    public List<CreateChapterModel> getList() {
        return list;
    }

    public void updateData(List<CreateChapterModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private final TextView tv_chapter_name;
        private final ImageView iv_edit;
        private final ImageView iv_delete;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_chapter_name = itemView.findViewById(R.id.tv_chapter_name);
            iv_edit = itemView.findViewById(R.id.iv_edit);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }

        @Override
        public void setData(int position) {

            // Tags and listeners are set before the null checks, so the icons stay clickable even
            // for a row with no model.
            iv_edit.setTag(position);
            iv_edit.setOnClickListener(this);

            iv_delete.setTag(position);
            iv_delete.setOnClickListener(this);

            if (list == null)
                return;

            CreateChapterModel model = list.get(position);
            if (model == null)
                return;

            tv_chapter_name.setText(model.getName());

        }

        @Override
        public void onClick(View view) {
            // The position tag set in setData is passed with the icon view so the listener can
            // tell edit from delete.
            int position = (Integer) view.getTag();
            performItemClick(position, view);
        }
    }
}
