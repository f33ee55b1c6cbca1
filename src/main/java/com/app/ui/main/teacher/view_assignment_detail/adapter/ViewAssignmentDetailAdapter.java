/*
 * Binds a list of diary entries into rows that show date, subject, submit status and homework text
 * rendered from HTML. Each row also holds a nested vertical list of the entry's attachment links,
 * handled by ViewAssignmentDetailChildAdapter. The base adapter asks getDataCount for the row
 * count and creates rows through getViewHolder. Each ViewHolder reads the shared list by position
 * in setData.
 */
package com.app.ui.main.teacher.view_assignment_detail.adapter;

import android.content.res.ColorStateList;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.AttachmentModel;
import com.app.model.DiaryModel;
import com.base.BaseRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewAssignmentDetailAdapter extends AppBaseRecycleAdapter {
    private final List<DiaryModel> list;

    public ViewAssignmentDetailAdapter(List<DiaryModel> list) {
        this.list = list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_diary));
    }

    @Override
    public int getDataCount() {
        // A null list is treated as empty, so no rows are requested.
        return list == null ? 0 : list.size();
    }

    public DiaryModel getItem(int index) {
        return list.get(index);
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private final TextView tv_home_work;
        private final TextView tv_subject_name;
        private final TextView tv_date;
        private final TextView tv_submit_status;
        private final LinearLayout ll_submit_status;
        private final RecyclerView recycler_view;
        /**
         * Captured once from the inflated layout before any bind, so it keeps the unbound colour
         * list that non-pending entries get back.
         */
        private final ColorStateList defaultStatusColors;
        private ViewAssignmentDetailChildAdapter adapter;

        public ViewHolder(View view) {
            super(view);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            ll_submit_status = (LinearLayout) view.findViewById(R.id.ll_submit_status);
            tv_submit_status = (TextView) view.findViewById(R.id.tv_submit_status);
            defaultStatusColors = tv_submit_status.getTextColors();
            tv_subject_name = (TextView) view.findViewById(R.id.tv_subject_name);
            tv_home_work = (TextView) view.findViewById(R.id.tv_home_work);
            recycler_view = view.findViewById(R.id.recycler_view);
        }

        /**
         * Rows are reused, so every field, including the status colour, is set again on each bind.
         */
        @Override
        public void setData(int position) {
            if (list == null) {
                return;
            }
            DiaryModel dataModel = list.get(position);
            if (dataModel == null) {
                return;
            }

            // A new layout manager and child adapter are built on every bind, so the nested list
            // never shows a previous entry's attachments.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            recycler_view.setLayoutManager(layoutManager);
            // The nested list shows the links of this entry's attachments.
            List<String> links = new ArrayList<>();
            if (dataModel.getAttachment() != null) {
                for (AttachmentModel attachment : dataModel.getAttachment()) {
                    // Each attachment contributes its link as is; a null link stays in the list,
                    // and that child row then gets its tags and click listeners but no label or
                    // icon.
                    links.add(attachment.getLink());
                }
            }
            adapter = new ViewAssignmentDetailChildAdapter(links);
            recycler_view.setAdapter(adapter);
            // Stores the row position so a click handler can read it back with getTag.
            recycler_view.setTag(position);

            tv_date.setText(dataModel.getDate());
            tv_submit_status.setText(dataModel.getStatus());
            tv_subject_name.setText(dataModel.getSubject());

            // Legacy mode separates block-level HTML elements with blank lines in the rendered
            // text.
            Spanned text = HtmlCompat.fromHtml(dataModel.getHwtext(), HtmlCompat.FROM_HTML_MODE_LEGACY);
            tv_home_work.setText(text);

            // Pending entries show red text; other entries get the layout's original colour back,
            // so a recycled row does not keep the red of a previous entry.
            if (dataModel.isPending()) {
                tv_submit_status.setTextColor(getContext().getResources().getColor(R.color.color_red));
            } else {
                tv_submit_status.setTextColor(defaultStatusColors);
            }
        }

        @Override
        public void onClick(View view) {
            // The clicked view's tag must be an Integer position; the cast fails for a view whose
            // tag is missing or of another type.
            performItemClick((Integer) view.getTag(), view);
        }
    }
}
