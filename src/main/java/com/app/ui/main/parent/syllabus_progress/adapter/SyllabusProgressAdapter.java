/*
 * Binds a list of chapter models into syllabus progress rows. Each row shows a serial number,
 * name, submit date and percentage, plus two icons that turn green when a playable video link or a
 * description exists. The holder tags both the details area and the play area with the row
 * position and forwards taps through performItemClick, so the host tells the two actions apart by
 * the clicked view. updateData swaps the whole list reference and redraws every row.
 */
package com.app.ui.main.parent.syllabus_progress.adapter;

import android.graphics.PorterDuff;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.ChapterModel;
import com.app.model.VideoLinkModel;

import java.util.List;

public class SyllabusProgressAdapter extends AppBaseRecycleAdapter {

    /**
     * May be null; getDataCount then reports zero rows.
     */
    private List<ChapterModel> list;

    public SyllabusProgressAdapter(List<ChapterModel> list) {
        this.list = list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_syllabus_progress));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Reads straight from the list without a null or bounds check, so callers must pass a position
     * below getDataCount.
     */
    public ChapterModel getItem(int position) {
        return list.get(position);
    }

    public List<ChapterModel> getList() {
        return list;
    }

    public void updateData(List<ChapterModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseViewHolder {

        private final TextView tv_sr_no;
        private final TextView tv_topic_name;
        private final TextView tv_date;
        private final TextView tv_progress;
        private final RelativeLayout rl_details;
        private final RelativeLayout rl_play_video;
        private final ImageView iv_info;
        private final ImageView iv_play;

        public ViewHolder(View view) {
            super(view);
            tv_sr_no = view.findViewById(R.id.tv_sr_no);
            tv_topic_name = view.findViewById(R.id.tv_topic_name);
            tv_date = view.findViewById(R.id.tv_date);
            tv_progress = view.findViewById(R.id.tv_progress);
            rl_details = view.findViewById(R.id.rl_details);
            rl_play_video = view.findViewById(R.id.rl_play_video);
            iv_info = view.findViewById(R.id.iv_info);
            iv_play = view.findViewById(R.id.iv_play);
        }

        @Override
        public void setData(int position) {
            // Tags and listeners are set before the null checks below, so a row whose chapter is
            // missing still reports its position when tapped.
            rl_details.setTag(position);
            rl_details.setOnClickListener(this);
            rl_play_video.setTag(position);
            rl_play_video.setOnClickListener(this);
            if (list == null)
                return;
            ChapterModel chapterModel = list.get(position);
            if (chapterModel == null)
                return;
            // Serial numbers are one-based: position 0 shows 1, position 4 shows 5.
            tv_sr_no.setText(String.valueOf(position + 1));
            tv_topic_name.setText(chapterModel.getName());
            tv_date.setText(chapterModel.getSubmitDate());
            tv_progress.setText(chapterModel.getPercentText() + "%");
            iv_play.clearColorFilter();
            // Only the first video link decides the play icon. It must pass isValidString and then
            // URLUtil.isValidUrl, so a link such as "abc" leaves the icon untinted.
            List<VideoLinkModel> videoList = chapterModel.getVideoLinks();
            if (videoList != null && videoList.size() > 0) {
                VideoLinkModel videoLinkModel = videoList.get(0);
                if (videoLinkModel != null && isValidString(videoLinkModel.getLink())) {
                    // The filter is cleared before this check, so a recycled row without a video
                    // stays untinted.
                    if (URLUtil.isValidUrl(videoLinkModel.getLink()))
                        iv_play.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                }
            }
            iv_info.clearColorFilter();
            String description = chapterModel.getDescription();
            if (isValidString(description)) {
                // Same rule for the info icon: green only when a description exists, cleared
                // on rebind.
                iv_info.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorGreen), PorterDuff.Mode.SRC_IN);
            }
        }

        @Override
        public void onClick(View view) {
            // The tag is the position stored in setData. The clicked view goes along so the host
            // can distinguish the details area from the play area.
            int index = (Integer) view.getTag();
            performItemClick(index, view);
        }
    }
}
