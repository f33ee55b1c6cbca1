/*
 * Lists attachment links as rows labelled "Attachment n", showing a view icon when the hosting
 * activity reports the file as present and a download icon otherwise. Edit and download clicks go
 * to the base adapter's item click with the row position, and updateData swaps in a new list and
 * redraws every row.
 */
package com.app.ui.main.teacher.view_assignment_detail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class ViewAssignmentDetailChildAdapter extends AppBaseRecycleAdapter {
    private List<String> list;

    public ViewAssignmentDetailChildAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_attachment));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    public void updateData(List<String> list) {
        this.list = list;
        // All rows are rebound, since no per-item changes are tracked.
        notifyDataSetChanged();
    }

    public String getItem(int index) {
        return list.get(index);
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private final LinearLayout ll_download;
        private final TextView tv_file_name;
        private final ImageView iv_edit;
        private final ImageView iv_download;

        public ViewHolder(View view) {
            super(view);
            ll_download = (LinearLayout) view.findViewById(R.id.ll_download);
            tv_file_name = (TextView) view.findViewById(R.id.tv_file_name);
            iv_edit = view.findViewById(R.id.iv_edit);
            iv_download = view.findViewById(R.id.iv_download);
        }

        @Override
        public void setData(int position) {

            // Tags and listeners are set before the null checks, so even a row whose entry is null
            // reports clicks with its position; such a row keeps whatever label and icon it showed
            // before.
            iv_edit.setTag(position);
            iv_edit.setOnClickListener(this);

            ll_download.setTag(position);
            ll_download.setOnClickListener(this);

            if (list == null) {
                return;
            }
            String dataModel = list.get(position);
            if (dataModel == null) {
                return;
            }

            // The label is one-based: position 0 shows "Attachment 1".
            tv_file_name.setText("Attachment " + (position + 1));

            // The context must be a TeacherBaseActivity, otherwise this cast throws
            // ClassCastException.
            boolean isExists = ((TeacherBaseActivity) getContext()).isFileExists(dataModel);
            if (isExists) {
                iv_download.setImageDrawable(getContext().getDrawable(R.drawable.ic_visibility_black_24dp));
            } else {
                iv_download.setImageDrawable(getContext().getDrawable(R.drawable.download));
            }
        }

        @Override
        public void onClick(View view) {
            // Both the edit icon and the download layout route here; the listener can tell them
            // apart by the view passed along.
            performItemClick((Integer) view.getTag(), view);
        }
    }
}
