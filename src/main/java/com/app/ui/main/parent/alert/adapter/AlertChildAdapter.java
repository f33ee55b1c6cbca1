/*
 * Shows the attachments of one alert as rows labelled by their 1-based number, with an icon chosen
 * by whether the host ParentBaseActivity reports the attachment's link as an existing file.
 * updateData swaps in a new list and rebinds every row; each row carries its position as a tag,
 * and onClick forwards it to performItemClick.
 */
package com.app.ui.main.parent.alert.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.AttachmentModel;
import com.app.ui.main.parent.ParentBaseActivity;

import java.util.List;

public class AlertChildAdapter extends AppBaseRecycleAdapter {

    private List<AttachmentModel> list;

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_alert_child));
    }

    @Override
    public int getDataCount() {
        // A null list gives no rows, an empty list gives one placeholder row, otherwise one row
        // per attachment: 0 items give 1 row, 3 items give 3 rows.
        return list==null?0:list.size()==0?1:list.size();
    }

    class ViewHolder extends BaseViewHolder{

        private final CardView cv_download;
        private final LinearLayout ll_download;
        private final TextView tv_file_name;
        private final ImageView iv_download;

        public ViewHolder(View view) {
            super(view);

            cv_download = view.findViewById(R.id.cv_download);
            ll_download = view.findViewById(R.id.ll_download);
            tv_file_name = view.findViewById(R.id.tv_file_name);
            iv_download = view.findViewById(R.id.iv_download);
        }

        @Override
        public void setData(int position) {
            // Tagged before branching so real and placeholder rows both carry their position.
            ll_download.setTag(position);
            if(list!=null && list.size()>0){

                ll_download.setOnClickListener(this);
                updateViewVisibitity(cv_download,View.VISIBLE);
                AttachmentModel model = list.get(position);
                if(model==null)return;
                // Position 0 shows "Attachment 1".
                tv_file_name.setText("Attachment "+(position+1));
                // The context must be a ParentBaseActivity, or this cast throws.
                boolean fileExists = ((ParentBaseActivity) getContext()).isFileExists(model.getLink());
                if (fileExists) {
                    iv_download.setImageDrawable(getContext().getDrawable(R.drawable.ic_visibility_black_24dp));
                } else {
                    iv_download.setImageDrawable(getContext().getDrawable(R.drawable.download));
                }
            }else {
                // The placeholder row loses its click listener and becomes INVISIBLE, so it keeps
                // its height but cannot be clicked.
                ll_download.setOnClickListener(null);
                updateViewVisibitity(cv_download,View.INVISIBLE);
            }



        }

        @Override
        public void onClick(View view) {
            performItemClick((Integer) view.getTag(),view);
        }
    }

    /**
     * Replaces the list reference and rebinds every row; passing null empties the adapter.
     */
    public void updateData(List<AttachmentModel> list) {

        this.list = list;
        notifyDataSetChanged();
    }
}
