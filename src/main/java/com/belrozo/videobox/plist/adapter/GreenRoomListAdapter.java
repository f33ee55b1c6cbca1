/*
 * Runs the back-stage section of the participant list, with each row keyed by its webinar user id.
 * Rows arrive through addItems and updateItem, where mode 1 removes and mode 2 inserts or
 * replaces. removeUsers first maps green-room ids to webinar ids through GRMgr. Every change
 * refreshes the header, whose count is the number of rows. The holder's bind looks up the live
 * user in conference instance 1, and for rows in the green room also in instance 4, to fill in the
 * role label, avatar, audio, video and unread badge. updateUser always returns false, so updates
 * have to go through updateItem.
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
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.actionsheet.PListItemActionSheet;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.EmojiTextView;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.AudioStatusIconHelper;
import us.zoom.proguard.BasePListItem;
import us.zoom.proguard.ConfInstMgr;
import us.zoom.proguard.ConfUserRoleHelper;
import us.zoom.proguard.GreenRoomDialogHelper;
import us.zoom.proguard.GreenRoomItemComparator;
import us.zoom.proguard.GreenRoomUserItem;
import us.zoom.proguard.LocaleHelper;
import us.zoom.proguard.PListHeaderItem;
import us.zoom.proguard.StringHelper;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class GreenRoomListAdapter extends ZmBasePListRecyclerAdapter {
    /**
     * Tag for the debug line that updateItem logs.
     */
    private final String logTag = "ZmGreenRoomListAdapter";

    /**
     * Dialogs and action sheets open only when this is a ZMActivity.
     */
    private Context context;

    public GreenRoomListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ZmBasePListRecyclerAdapter.BaseItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return new GreenRoomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_plist_item, parent, false));
    }

    @Override
    public void onActionClick() {
        // The header's action button opens the green-room dialog with argument 2, and only from a
        // ZMActivity.
        if (this.context instanceof ZMActivity) {
            GreenRoomDialogHelper.show((ZMActivity)this.context, 2);
        }
    }

    @Override
    public void onMoreClick() {
    }

    @Override
    public void refreshHeader() {
        // Here the count in the title is the number of loaded rows, unlike the attendee list,
        // which takes its count from settings.
        int onListCount = this.items.size();
        boolean hasItems = this.items.size() > 0;
        if (this.header == null) {
            this.header = new PListHeaderItem();
            if (StringHelper.isEmptyOrNull(this.header.getTitle())) {
                this.header.setTitleResId(R.string.zm_gr_plist_back_stage_label_267913);
            }
            // The expanded state is decided only when the header is created. If the first refresh
            // sees 0 rows, the header starts collapsed, and later refreshes with rows make it
            // visible but never expand it here.
            this.header.setExpanded(hasItems);
        }
        this.header.setVisible(hasItems);
        // The action button needs rows, green-room support switched on, and the local user being
        // host or co-host.
        this.header.setActionVisible(hasItems && GRMgr.getInstance().isGREnable() && ConfUserRoleHelper.isHostOrCoHost());
        this.header.setCountVisible(hasItems);
        Context context = VideoBoxApplication.getNonNullInstance();
        this.header.setTitle(context.getString(this.header.getTitleResId(),
            Integer.valueOf(onListCount)));
    }

    public void sortList() {
        // Sort keys are prepared on the same list before the comparator orders it in place. No
        // notify call follows.
        GreenRoomItemComparator.prepareSortKeys(this.items);
        Collections.sort(this.items, new GreenRoomItemComparator(LocaleHelper.getLocale()));
    }

    public void addItems(List<GreenRoomUserItem> greenRoomItems) {
        // Appends without checking for duplicates or notifying the adapter. Only the header is
        // refreshed.
        this.items.addAll(greenRoomItems);
        refreshHeader();
    }

    @Override
    public void bindItemHolder(ZmBasePListRecyclerAdapter.BaseItemHolder holder, int position) {
        if (holder instanceof GreenRoomViewHolder) {
            GreenRoomViewHolder holder_ = (GreenRoomViewHolder)holder;
            holder_.bind(position);
        }
    }

    public void removeUsers(Collection<Long> greenRoomUserIds) {
        // Each green-room id is turned into a webinar id, because rows are matched by webinar id.
        // The header is refreshed once, after all the removals.
        for(long greenRoomUserId : greenRoomUserIds) {
            removeUser(GRMgr.getInstance().transformGRUserToWebinarUser(greenRoomUserId));
        }
        refreshHeader();
    }

    public boolean updateItem(GreenRoomUserItem webinarUserItem, int updateMode) {
        CmmUser webinarUser = webinarUserItem.getUser();
        // A null user is rejected, and so is a view-only user who can talk, since such users
        // belong to the attendee list's updateUser.
        if (webinarUser == null || webinarUser.isViewOnlyUserCanTalk()) {
            return false;
        }
        boolean changed = false;
        int position = indexOfUser(webinarUserItem.getWebinarUserId());
        ZMLog.d(this.logTag, "updateItem: id = " + webinarUserItem.getUserId() + ", webinarId = " + webinarUserItem.getWebinarUserId() + ", position = " + position + ", event = " + updateMode, new Object[0]);
        // Mode 1 removes the row. Mode 2 replaces the row in place, or appends the item when the
        // position is -1 or out of range. Traced: mode 2 with a new webinar id gives position -1,
        // so the item is appended and true is returned. Any other mode changes nothing and returns
        // false.
        if (updateMode == 1) {
            changed = removeUser(webinarUserItem.getWebinarUserId());
        } else if (updateMode == 2) {
            if (position >= 0 && position < this.items.size()) {
                this.items.set(position, webinarUserItem);
            } else {
                this.items.add(webinarUserItem);
            }
            changed = true;
        }
        // The header is refreshed only when the list actually changed.
        if (changed) {
            refreshHeader();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean updateUser(CmmUser viewOnlyAttendee, int updateMode) {
        return false;
    }

    @Override
    protected int indexOfUser(long webinarId) {
        int position = 0;
        for (BasePListItem userEntry : this.items) {
            if (userEntry instanceof GreenRoomUserItem && ((GreenRoomUserItem)userEntry).getWebinarUserId() == webinarId) {
                return position;
            }
            ++position;
        }
        return -1;
    }

    private void showActionSheet(GreenRoomUserItem greenRoomItem) {
        if (this.context instanceof ZMActivity) {
            // Passes both the green-room user id and the webinar user id, with a source code of 4.
            PListItemActionSheet.show(((ZMActivity)this.context).getSupportFragmentManager(), greenRoomItem.getUserId(), greenRoomItem.getWebinarUserId(), 4);
        }
    }

    /**
     * Binds one back-stage row from the adapter's shared item list.
     */
    public class GreenRoomViewHolder extends BaseItemHolder {
        AvatarView avatarView;
        TextView screenNameView;
        TextView pronounsView;
        TextView roleView;
        TextView unreadCountView;
        ImageView audioView;
        ImageView archiveView;
        ImageView videoView;
        ImageView recordingView;
        ImageView cmrRecordingView;
        ImageView raiseHandView;
        ImageView emojiView;
        EmojiTextView emojiTextView;
        TextView lanView;
        ImageView attentionView;
        ImageView ccView;
        ImageView idpView;
        ImageView pureAudioView;
        TextView leftCountView;

        public GreenRoomViewHolder(View itemView) {
            super(itemView);
            avatarView = (AvatarView)itemView.findViewById(R.id.avatarView);
            screenNameView = (TextView)itemView.findViewById(R.id.txtScreenName);
            pronounsView = (TextView)itemView.findViewById(R.id.txtPronouns);
            roleView = (TextView)itemView.findViewById(R.id.txtRole);
            unreadCountView = itemView.findViewById(R.id.txtUnreadMessageCount);
            audioView = itemView.findViewById(R.id.imgAudio);
            archiveView = itemView.findViewById(R.id.imgArchive);
            videoView = itemView.findViewById(R.id.imgVideo);
            recordingView = itemView.findViewById(R.id.imgRecording);
            cmrRecordingView = itemView.findViewById(R.id.imgCMRRecording);
            raiseHandView = itemView.findViewById(R.id.imgRaiseHand);
            emojiView = itemView.findViewById(R.id.imgEmoji);
            emojiTextView = itemView.findViewById(R.id.txtEmoji);
            lanView = (TextView)itemView.findViewById(R.id.imgLan);
            attentionView = itemView.findViewById(R.id.imgAttention);
            ccView = itemView.findViewById(R.id.imgCc);
            idpView = itemView.findViewById(R.id.imgIdp);
            pureAudioView = itemView.findViewById(R.id.imgPureAudio);
            leftCountView = itemView.findViewById(R.id.txtLeftCount);
        }

        public void bind(int position) {
            if (GreenRoomListAdapter.this.items.size() >= position && GreenRoomListAdapter.this.items.size() != 0) {
                BasePListItem userEntry = GreenRoomListAdapter.this.items.get(position);
                if (!(userEntry instanceof GreenRoomUserItem)) {
                    return;
                }
                GreenRoomUserItem greenRoomItem = (GreenRoomUserItem)userEntry;
                // The avatar is reset to visible and the left-count label to hidden on every bind,
                // because holders are recycled.
                avatarView.setVisibility(View.VISIBLE);
                leftCountView.setVisibility(View.GONE);
                screenNameView.setText(greenRoomItem.getScreenName());
                // Non-empty pronouns are shown in parentheses, so "she/her" becomes "(she/her)".
                // getPronouns must not return null.
                if (!greenRoomItem.getPronouns().isEmpty()) {
                    pronounsView.setVisibility(View.VISIBLE);
                    pronounsView.setText("(" + greenRoomItem.getPronouns() + ")");
                } else {
                    pronounsView.setVisibility(View.GONE);
                }
                // Starts from the normal background. The guest branch below may replace it.
                itemView.setBackgroundResource(R.drawable.zm_list_selector_normal);
                // In layout edit mode all live conference lookups are skipped. Only the name,
                // pronouns, audio and video, unread badge and click handling are bound.
                if (!itemView.isInEditMode()) {
                    IConfInst confInst = ConfInstMgr.getInstance().getConfInst(1);
                    IConfStatus confStatus = ConfInstMgr.getInstance().getConfStatus(1);
                    CmmUser user = confInst.getUserById(greenRoomItem.getWebinarUserId());
                    // When conference instance 1 has no such user, bind stops here. The audio,
                    // video, unread badge and click listener further down are then not updated for
                    // this row.
                    if (user == null) {
                        return;
                    }

                    CmmUser greenRoomUser = null;
                    // The green-room user is looked up in instance 4 only for rows in the green
                    // room. Otherwise it stays null, which later hides the pure-audio icon.
                    if (greenRoomItem.isInGreenRoom()) {
                        greenRoomUser = ConfInstMgr.getInstance().getConfInst(4).getUserById(greenRoomItem.getUserId());
                    }

                    boolean isHost = ConfUserRoleHelper.isHost(1, greenRoomItem.getWebinarUserId());
                    boolean isCoHost = ConfUserRoleHelper.isCoHost(1, greenRoomItem.getWebinarUserId());
                    roleView.setVisibility(View.VISIBLE);
                    // The local user gets a "me" label, with host and co-host variants, and keeps
                    // the normal background.
                    if (confStatus != null && confStatus.isMyself(greenRoomItem.getWebinarUserId())) {
                        if (isHost) {
                            roleView.setText(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_lbl_role_me_host_128136));
                        } else if (isCoHost) {
                            roleView.setText(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_lbl_role_me_cohost_128136));
                        } else {
                            roleView.setText(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_lbl_role_me));
                        }
                    } else {
                        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
                        // A missing conference context counts as not end-to-end encrypted. Guest
                        // styling needs a guest user, guest labels not disabled, and a meeting
                        // that is not encrypted end to end.
                        boolean e2EEMode = confContext != null ? confContext.isE2EEncMeeting() : false;
                        boolean isGuest = ConfUserRoleHelper.isGuest(user) && !ConfUserRoleHelper.isGuestLabelDisabled() && !e2EEMode;
                        itemView.setBackgroundResource(isGuest ? R.drawable.zm_list_selector_guest : R.drawable.zm_list_selector_normal);
                        // Role labels are chosen in this order: host, co-host, silent mode, guest.
                        // When none applies, the label is hidden.
                        if (isHost) {
                            roleView.setText(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_lbl_role_host_128136));
                        } else if (isCoHost) {
                            roleView.setText(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_lbl_role_cohost_128136));
                        } else if (user.inSilentMode()) {
                            roleView.setText(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_lbl_role_in_silent_mode));
                        } else if (isGuest) {
                            roleView.setText(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_lbl_role_guest_128136));
                        } else {
                            roleView.setVisibility(View.GONE);
                        }
                    }

                    // Closed-caption and both recording icons are always hidden in this list.
                    ccView.setVisibility(View.GONE);
                    recordingView.setVisibility(View.GONE);
                    cmrRecordingView.setVisibility(View.GONE);
                    idpView.setVisibility(user.isIdpIdentitySharing() ? View.VISIBLE : View.GONE);
                    idpView.setContentDescription(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_idp_verify_ax_291884));
                    AvatarView.Params avatarParams = new AvatarView.Params(0, true);
                    avatarParams.setName(greenRoomItem.getScreenName(), greenRoomItem.getScreenName());
                    // The avatar source is chosen in this order: an empty path when avatars are
                    // not allowed, a phone icon for pure call-in users, the H.323 avatar, and
                    // finally the cached picture path. A null status counts as avatars being
                    // allowed.
                    if (confStatus != null && !confStatus.isAvatarAllowed()) {
                        avatarParams.setPath("");
                    } else if (user.isPureCallInUser()) {
                        avatarParams.setResource(R.drawable.avatar_phone_green, null);
                    } else if (user.isH323User()) {
                        avatarParams.setResource(R.drawable.zm_h323_avatar, null);
                    } else {
                        // The picture path is read once per item and then cached behind the loaded
                        // flag. The green-room user's picture is preferred when there is one.
                        // Later binds reuse the cached path, even if the user's picture has
                        // changed since.
                        if (!greenRoomItem.isAvatarPathLoaded()) {
                            if (greenRoomItem.isInGreenRoom() && greenRoomUser != null) {
                                greenRoomItem.setAvatarPath(greenRoomUser.getSmallPicPath());
                            } else {
                                greenRoomItem.setAvatarPath(user.getSmallPicPath());
                            }

                            greenRoomItem.setAvatarPathLoaded(true);
                        }
                        avatarParams.setPath(greenRoomItem.getAvatarPath());
                    }
                    avatarView.show(avatarParams);
                    // Emoji, raised-hand, language and attention indicators are always hidden for
                    // back-stage rows.
                    emojiView.setVisibility(View.GONE);
                    emojiTextView.setVisibility(View.GONE);
                    raiseHandView.setVisibility(View.GONE);
                    lanView.setVisibility(View.GONE);
                    attentionView.setVisibility(View.GONE);
                    // The pure computer-audio icon depends only on the green-room user, so rows
                    // outside the green room never show it.
                    if (greenRoomUser != null && greenRoomUser.isSharingPureComputerAudio()) {
                        pureAudioView.setVisibility(View.VISIBLE);
                        pureAudioView.setContentDescription(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_accessibility_audio_sharing_41468));
                    } else {
                        pureAudioView.setVisibility(View.GONE);
                    }
                }

                // Audio and video icons are shown only for rows in the green room. Within that, an
                // audio type of 2 hides the audio icon.
                if (greenRoomItem.isInGreenRoom()) {
                    boolean audioVisible = greenRoomItem.getAudioType() != 2L;
                    audioView.setVisibility(audioVisible ? View.VISIBLE : View.GONE);
                    videoView.setVisibility(greenRoomItem.hasVideo() ? View.VISIBLE : View.GONE);
                    audioView.setImageResource(AudioStatusIconHelper.getAudioIconRes(greenRoomItem.isInGreenRoom() ? 4 : 1, itemView.isInEditMode(), greenRoomItem.isAudioOn(), greenRoomItem.getAudioType(), greenRoomItem.getUserId()));
                    videoView.setImageResource(greenRoomItem.isVideoOn() ? R.drawable.zm_video_on : R.drawable.zm_video_off);

                    String audioDescription = VideoBoxApplication.getNonNullInstance().getResources().getString(greenRoomItem.isAudioOn() ? R.string.zm_description_plist_status_audio_on : R.string.zm_description_plist_status_audio_off);
                    audioView.setContentDescription(audioDescription);
                    String videoDescription = VideoBoxApplication.getNonNullInstance().getResources().getString(greenRoomItem.isVideoOn() ? R.string.zm_description_plist_status_video_on : R.string.zm_description_plist_status_video_off);
                    videoView.setContentDescription(videoDescription);

                    Drawable audioDrawable = audioView.getDrawable();
                    // An animated audio icon does not play until it is started.
                    if (audioDrawable instanceof AnimationDrawable) {
                        ((AnimationDrawable)audioDrawable).start();
                    }
                } else {
                    audioView.setVisibility(View.GONE);
                    videoView.setVisibility(View.GONE);
                }

                // The local user never gets an unread badge. Counts are capped for display: 5
                // shows "5", 99 shows "99", and 100 or more shows "99+".
                if (!greenRoomItem.isMyself() && greenRoomItem.getUnreadMessageCount() > 0) {
                    unreadCountView.setVisibility(View.VISIBLE);
                    String unreadMessageCountString = greenRoomItem.getUnreadMessageCount() < 100 ? String.valueOf(greenRoomItem.getUnreadMessageCount()) : "99+";
                    unreadCountView.setText(unreadMessageCountString);
                    String unreadDescription = VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_description_plist_status_unread_chat_message, unreadMessageCountString);
                    unreadCountView.setContentDescription(unreadDescription);
                } else {
                    unreadCountView.setVisibility(View.GONE);
                }

                // The archive icon is always hidden here.
                archiveView.setVisibility(View.GONE);

                // Each bind replaces the listener so that a tap opens the action sheet for this
                // row's current item.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GreenRoomListAdapter.this.showActionSheet(greenRoomItem);
                    }
                });
            }
        }
    }
}
