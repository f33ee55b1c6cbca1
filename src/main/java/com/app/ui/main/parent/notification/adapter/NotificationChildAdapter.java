/*
 * Lists a notice's attachments as numbered rows, each with an icon showing whether the file is
 * already on disk. A row tap becomes an item click carrying the row position, which is stored as a
 * tag on the download area.
 */
package com.app.ui.main.parent.notification.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.AttachmentModel;
import com.app.ui.main.parent.ParentBaseActivity;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class NotificationChildAdapter extends AppBaseRecycleAdapter {

    private List<AttachmentModel> list;

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_alert_child));
    }

    @Override
    public int getDataCount() {
        // A null list gives 0 rows and an empty list gives one placeholder row that setData hides.
        // Otherwise there is one row per attachment, so 3 attachments give 3 rows.
        return list == null ? 0 : list.size() == 0 ? 1 : list.size();
    }

    public void updateData(List<AttachmentModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseViewHolder {

        private final CardView cv_download;
        private final LinearLayout ll_download;
        private final TextView tv_file_name;
        private final ImageView iv_download;

        public ViewHolder(View view) {
            super(view);

            cv_download = (CardView) view.findViewById(R.id.cv_download);
            ll_download = (LinearLayout) view.findViewById(R.id.ll_download);
            tv_file_name = (TextView) view.findViewById(R.id.tv_file_name);
            iv_download = (ImageView) view.findViewById(R.id.iv_download);
        }

        @Override
        public void setData(int position) {

            // The placeholder row keeps its space but is made invisible and loses its click
            // listener. Real rows reattach the listener because holders are reused.
            ll_download.setTag(position);
            if (list == null || list.size() <= 0) {
                ll_download.setOnClickListener(null);
                updateViewVisibitity(cv_download, View.INVISIBLE);
                return;
            } else {
                ll_download.setOnClickListener(this);
                updateViewVisibitity(cv_download, View.VISIBLE);
            }

            AttachmentModel model = list.get(position);
            if (model == null) return;
            // Labels are 1-based, so position 0 reads "Attachment 1".
            tv_file_name.setText("Attachment " + (position + 1));

            // The context must be a ParentBaseActivity. Its isFileExists chooses the view icon for
            // a downloaded file and the download icon otherwise.
            if (((ParentBaseActivity) getContext()).isFileExists(model.getLink())) {
                iv_download.setImageDrawable(getContext().getDrawable(R.drawable.ic_visibility_black_24dp));

            } else {
                iv_download.setImageDrawable(getContext().getDrawable(R.drawable.download));
            }
        }

        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            performItemClick(position, view);
        }
    }
}
