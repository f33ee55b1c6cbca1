/*
 * Runs the participant-list section for view-only webinar attendees who are allowed to talk, with
 * a header that shows their count. Rows enter through addItems or updateUser, and refreshHeader
 * recomputes the header after each change. sortList orders the rows by locale, and the holder's
 * bind draws the name, guest label, raised hand, attention flag and audio icon for each row.
 * Tapping a row opens the attendee action dialog, and the header's "more" button opens the full
 * attendee list. Both do something only when the adapter was built with a ZMActivity context.
 */
package com.belrozo.videobox.plist.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmAttentionTrackMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.plist.ZmPListMultiInstHelper;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.fragment.PAttendeeListActionDialog;
import com.belrozo.videobox.fragment.QAWebinarAttendeeListFragment;

import java.util.Collections;
import java.util.List;

import us.zoom.proguard.AudioStatusIconHelper;
import us.zoom.proguard.BasePListItem;
import us.zoom.proguard.ClickHelper;
import us.zoom.proguard.ConfFeatureHelper;
import us.zoom.proguard.ConfInstMgr;
import us.zoom.proguard.ConfPermissionHelper;
import us.zoom.proguard.LocaleHelper;
import us.zoom.proguard.PListHeaderItem;
import us.zoom.proguard.StringHelper;
import us.zoom.proguard.ViewOnlyAttendeeComparator;
import us.zoom.proguard.ViewOnlyAttendeeItem;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class AttendeeEmailListAdapter extends ZmBasePListRecyclerAdapter {
    /**
     * Used only to open the attendee list fragment and the action dialog. Both are skipped when
     * this is not a ZMActivity.
     */
    private final Context context;

    public AttendeeEmailListAdapter(Context context) {
        this.context = context;
    }

    private void openAttendeeList() {
        if (!(this.context instanceof ZMActivity)) {
            return;
        }
        QAWebinarAttendeeListFragment.show((ZMActivity)this.context, 0);
    }

    @Override
    public ZmBasePListRecyclerAdapter.BaseItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return new AttendeeEmailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_qa_webinar_attendee_email_item, parent, false));
    }

    @Override
    public void onMoreClick() {
        openAttendeeList();
    }

    @Override
    public void onActionClick() {
    }

    @Override
    public void refreshHeader() {
        // The header is created once, on the first refresh. The title resource and the expanded
        // state are set only then, while the visibility flags and the title text below are
        // recomputed on every call.
        if (this.header == null) {
            this.header = new PListHeaderItem();
            if (StringHelper.isEmptyOrNull(this.header.getTitle())) {
                this.header.setTitleResId(R.string.zm_webinar_txt_attendees);
            }
            this.header.setExpanded(true);
        }

        this.header.setCountVisible(true);
        this.header.setMoreVisible(true);
        // The header is hidden while the list has no rows.
        this.header.setVisible(this.items.size() > 0 ? true : false);
        Context context = VideoBoxApplication.getNonNullInstance();
        // The count in the title comes from the default settings' view-only user count, not from
        // items.size(). With 3 rows loaded and a settings count of 50, the header reads 50.
        this.header.setTitle(context.getString(this.header.getTitleResId(), ZmPListMultiInstHelper.getInstance().getDefaultSettings().getViewOnlyUserCount()));
    }

    public void sortList() {
        // Sorts the rows in place. No notify call follows, so the caller must redraw the list.
        Collections.sort(this.items, new ViewOnlyAttendeeComparator(LocaleHelper.getLocale()));
    }

    /**
     * Only adapter position 0 is told to redraw. Rows that changed elsewhere need their own notify
     * calls.
     */
    public void refreshList() {
        refreshHeader();
        notifyItemChanged(0);
    }

    /**
     * Appends without checking for duplicates, so adding the same attendee twice gives two rows.
     * The header is refreshed, but the adapter is not notified.
     */
    public void addItems(List<ViewOnlyAttendeeItem> items) {
        this.items.addAll(items);
        refreshHeader();
    }

    @Override
    public void bindItemHolder(ZmBasePListRecyclerAdapter.BaseItemHolder holder, int position) {
        if (holder instanceof AttendeeEmailViewHolder) {
            AttendeeEmailViewHolder _holder = (AttendeeEmailViewHolder)holder;
            _holder.bind(position);
        }
    }

    @Override
    public boolean updateUser(CmmUser viewOnlyAttendee, int updateMode) {
        boolean changed = false;
        if (!viewOnlyAttendee.isViewOnlyUserCanTalk()) {
            return false;
        }
        ViewOnlyAttendeeItem viewOnlyAttendeeEntry = new ViewOnlyAttendeeItem(viewOnlyAttendee);
        int position = indexOfUser(viewOnlyAttendeeEntry.getUserId());
        if (position >= 0) {
            this.items.set(position, viewOnlyAttendeeEntry);
            changed = true;
        } else if (updateMode != 1) {
            this.items.add(viewOnlyAttendeeEntry);
            changed = true;
        }
        refreshHeader();
        return changed;
    }

    private void showActionDialog(ViewOnlyAttendeeItem viewOnlyAttendeeItem) {
        // No dialog opens unless the permission check with argument 1 passes.
        if (!ConfPermissionHelper.canShowAttendeeActions(1)) {
            return;
        }
        if (this.context instanceof ZMActivity) {
            PAttendeeListActionDialog.show(((ZMActivity)this.context).getSupportFragmentManager(), viewOnlyAttendeeItem.getUserKey());
        }
    }

    /**
     * Binds one attendee row from the adapter's shared item list, which it reads through the outer
     * instance.
     */
    public class AttendeeEmailViewHolder extends BaseItemHolder {
        TextView nameView;
        TextView roleView;
        ImageView audioView;
        ImageView raiseHandView;
        ImageView attentionView;

        public AttendeeEmailViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txtName);
            roleView = (TextView)itemView.findViewById(R.id.txtRole);
            audioView = itemView.findViewById(R.id.imgAudio);
            raiseHandView  = itemView.findViewById(R.id.imgRaiseHand);
            attentionView = itemView.findViewById(R.id.imgAttention);
        }

        public void bind(int position) {
            if (AttendeeEmailListAdapter.this.items.size() >= position && AttendeeEmailListAdapter.this.items.size() != 0) {
                BasePListItem userEntry = AttendeeEmailListAdapter.this.items.get(position);
                // Rows that are not ViewOnlyAttendeeItem keep whatever this recycled holder last
                // showed.
                if (!(userEntry instanceof ViewOnlyAttendeeItem)) {
                    return;
                }

                ViewOnlyAttendeeItem viewOnlyAttendee = (ViewOnlyAttendeeItem)userEntry;
                nameView.setText(viewOnlyAttendee.getScreenName());
                // Both branches set the background and the role visibility, because holders are
                // reused and a previous guest row would otherwise leave its styling behind.
                if (viewOnlyAttendee.isGuest()) {
                    itemView.setBackgroundResource(R.drawable.zm_list_selector_guest);
                    roleView.setText(R.string.zm_lbl_role_guest_128136);
                    roleView.setVisibility(View.VISIBLE);
                } else {
                    itemView.setBackgroundResource(R.drawable.zm_list_selector_normal);
                    roleView.setVisibility(View.GONE);
                }

                raiseHandView.setVisibility(viewOnlyAttendee.isRaisingHand() ? View.VISIBLE : View.GONE);
                // The raised-hand drawable is chosen by reaction type and set even when the icon
                // is hidden.
                raiseHandView.setImageDrawable(ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getRaiseHandVideoReactionDrawable(viewOnlyAttendee.getRaiseHandReactionType()));

                CmmAttentionTrackMgr attentionTrackMgr = ConfInstMgr.getInstance().getDefaultConfInst().getAttentionTrackAPI();
                // The attention icon applies only when the feature is supported and tracking is on
                // for the meeting. It then shows when the attendee is not focused and turns
                // INVISIBLE when they are, which keeps its space. When tracking is off it is GONE
                // and takes no space.
                boolean attentionTrackingEnabled = ConfFeatureHelper.isAttentionTrackSupported() && attentionTrackMgr != null && attentionTrackMgr.isConfAttentionTrackEnabled();
                if (attentionTrackingEnabled) {
                    attentionView.setVisibility(viewOnlyAttendee.isAttentionFocused() ? View.INVISIBLE : View.VISIBLE);
                } else {
                    attentionView.setVisibility(View.GONE);
                }
                // An audio type of 2 hides the audio icon. Any other type shows it, with an on or
                // off description.
                if (viewOnlyAttendee.getAudioType() != 2L) {
                    audioView.setVisibility(View.VISIBLE);
                    String audioDescription = VideoBoxApplication.getNonNullInstance().getString(viewOnlyAttendee.isAudioOn() ? R.string.zm_description_plist_status_audio_on : R.string.zm_description_plist_status_audio_off);
                    audioView.setContentDescription(audioDescription);
                    audioView.setImageResource(AudioStatusIconHelper.getAudioIconRes(1, itemView.isInEditMode(), viewOnlyAttendee.isAudioOn(), viewOnlyAttendee.getAudioType(), viewOnlyAttendee.getUserId()));

                    Drawable audioDrawable = audioView.getDrawable();
                    // An animated audio icon does not play until it is started.
                    if (audioDrawable instanceof AnimationDrawable) {
                        ((AnimationDrawable)audioDrawable).start();
                    }
                } else {
                    audioView.setVisibility(View.GONE);
                }

                // Each bind replaces the listener so it refers to this row's current attendee.
                // Taps that ClickHelper reports as fast clicks are ignored.
                itemView.setOnClickListener(view -> {
                    if (!ClickHelper.isFastClick(view)) {
                        AttendeeEmailListAdapter.this.showActionDialog(viewOnlyAttendee);
                    }
                });
            }
        }
    }
}
