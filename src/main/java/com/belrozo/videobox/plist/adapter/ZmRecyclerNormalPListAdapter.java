/*
 * Keeps the participant rows shown in a recycler list within a display cap taken from
 * PListLimits.getMaxDisplayCount(). Rows past the cap wait in an overflow queue, and child stream
 * rows are held in a map keyed by their parent's user id. updateItem decides for each user event
 * whether to remove, replace or add a row. A status rank from PListStatusHelper settles which rows
 * stay on screen and which go to the queue. Child rows are spliced in right after their parent
 * only while the parent is expanded. View types map adapter positions to header, footer,
 * multi-user or normal rows; the two holders bind them, and clicks go through onItemClicked, which
 * decides whether to open the per-user action sheet.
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

import androidx.appcompat.widget.AppCompatImageView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmAttentionTrackMgr;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.confapp.SignInterpretationMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.actionsheet.PListItemActionSheet;
import com.belrozo.videobox.confapp.meeting.plist.ZmPListMultiInstHelper;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.confapp.meeting.reaction.ZmVideoEmojiParam;
import com.belrozo.videobox.conference.jni.ltt.multiHelper.ZmLTTMultiInstHelper;
import com.belrozo.videobox.plist.scene.ZmPListSceneHelper;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.EmojiTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.PListDialogHelper;
import us.zoom.proguard.ThemeHelper;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.PerfLogHelper;
import us.zoom.proguard.PListIconHelper;
import us.zoom.proguard.AttentionHelper;
import us.zoom.proguard.PListActionHelper;
import us.zoom.proguard.MeetingUtils;
import us.zoom.proguard.PListUiHelper;
import us.zoom.proguard.PListStatusHelper;
import us.zoom.proguard.ConfMgrHolder;
import us.zoom.proguard.PListSortHelper;
import us.zoom.proguard.PListHeaderItem;
import us.zoom.proguard.PListItemSorter;
import us.zoom.proguard.PListItemNameComparator;
import us.zoom.proguard.PListSortConfig;
import us.zoom.proguard.PListLimits;
import us.zoom.proguard.PListItem;
import us.zoom.proguard.ListItem;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The three collections must stay in step: every mutation that removes a row from displayItems
 * pulls from the front of waitingItems to refill. Any removal of a parent also clears or trims its
 * group in multiUserItems. Several methods cast every row to PListItem, so rows added here are
 * expected to be PListItem instances.
 */
public class ZmRecyclerNormalPListAdapter extends ZmBasePListRecyclerAdapter {
    private static final String TAG = "ZmRecyclerNormalPListAdapter";
    /**
     * Threshold used by hasEnoughItems, counted over non-child rows only.
     */
    private static final int MIN_ITEM_COUNT = 8;
    /**
     * Overflow rows not shown because displayItems is at the cap; index 0 is the next row promoted
     * when space frees, and rows ranked as Others are appended at the end instead of the front.
     */
    protected ArrayList<PListItem> waitingItems = new ArrayList<>();
    /**
     * Parent user id to that parent's child rows; a group's rows appear in displayItems only while
     * the parent row is expanded, but the group stays here either way.
     */
    protected HashMap<Long, ArrayList<PListItem>> multiUserItems = new HashMap<>();
    /**
     * Chooses the header title, forces the footer on, hides unread counts, and is copied into
     * every PListItem built by updateItem.
     */
    private boolean inMeeting = false;
    /**
     * Only affects the header title when not in meeting and the guest background of multi-user
     * rows.
     */
    private boolean e2eMeeting = false;
    /**
     * Used for dialogs and action sheets only when it is a ZMActivity; otherwise those clicks do
     * nothing.
     */
    private Context context;
    /**
     * Read once at construction, so a later change in GRMgr does not reach the header's GR button.
     */
    private boolean grEnabled = GRMgr.getInstance().isGREnable();

    /**
     * Holder for full participant rows; because holders are recycled, each branch of bind sets the
     * visibility of the views it cares about rather than relying on the layout's defaults.
     */
    public class NormalItemViewHolder extends ZmBasePListRecyclerAdapter.PListViewHolder {
        AvatarView avatarView;
        TextView screenNameView;
        TextView pronounsView;
        TextView roleView;
        TextView unreadCountView;
        ImageView audioIcon;
        ImageView videoIcon;
        ImageView archiveIcon;

        ImageView recordingIcon;
        ImageView cmrRecordingIcon;

        ImageView raiseHandIcon;
        AppCompatImageView localLiveIcon;
        ImageView emojiIcon;
        EmojiTextView emojiTextView;
        TextView lanView;
        ImageView attentionIcon;

        ImageView ccIcon;
        ImageView idpIcon;
        ImageView pureAudioIcon;
        TextView leftCountView;
        View expandLayout;
        View expandAxView;

        ImageView expandIcon;
        TextView inBoView;

        View leftSpaceView;
        AppCompatImageView pairIcon;

        /**
         * All views are looked up once here; leftSpaceView and pairIcon are null-checked in bind,
         * so the layout is allowed to lack them.
         */
        public NormalItemViewHolder(View itemView) {
            super(itemView);
            avatarView = (AvatarView)itemView.findViewById(R.id.avatarView);
            screenNameView = (TextView)itemView.findViewById(R.id.txtScreenName);
            pronounsView = (TextView)itemView.findViewById(R.id.txtPronouns);
            roleView = (TextView)itemView.findViewById(R.id.txtRole);
            unreadCountView = (TextView)itemView.findViewById(R.id.txtUnreadMessageCount);
            audioIcon = (ImageView)itemView.findViewById(R.id.imgAudio);
            archiveIcon = itemView.findViewById(R.id.imgArchive);
            videoIcon = (ImageView)itemView.findViewById(R.id.imgVideo);
            recordingIcon = (ImageView)itemView.findViewById(R.id.imgRecording);
            cmrRecordingIcon = (ImageView)itemView.findViewById(R.id.imgCMRRecording);
            raiseHandIcon = (ImageView)itemView.findViewById(R.id.imgRaiseHand);
            localLiveIcon = itemView.findViewById(R.id.imgLocalLive);
            emojiIcon = (ImageView)itemView.findViewById(R.id.imgEmoji);
            emojiTextView = (EmojiTextView)itemView.findViewById(R.id.txtEmoji);
            lanView = (TextView)itemView.findViewById(R.id.imgLan);
            attentionIcon = itemView.findViewById(R.id.imgAttention);
            ccIcon = (ImageView)itemView.findViewById(R.id.imgCc);
            idpIcon = itemView.findViewById(R.id.imgIdp);
            pureAudioIcon = (ImageView)itemView.findViewById(R.id.imgPureAudio);
            leftCountView = (TextView)itemView.findViewById(R.id.txtLeftCount);
            expandLayout = itemView.findViewById(R.id.llExpand);
            expandAxView = itemView.findViewById(R.id.expandAxView);
            expandIcon = (ImageView)itemView.findViewById(R.id.imgExpand);
            inBoView = (TextView)itemView.findViewById(R.id.txtInBo);
            leftSpaceView = itemView.findViewById(R.id.vUserItemLeftSpace);
            pairIcon = itemView.findViewById(R.id.imgpair);
        }

        /**
         * Three branches run in order: admin-type rows, rows for users in a breakout room, then
         * full user rows. The first two return early after hiding every status icon, so the shared
         * audio, video, expand and click code at the end runs only for the third branch.
         */
        public void bind(final int position) {
            // A position past the data hides the whole row view instead of binding stale content.
            if (displayItems.size() <= position || displayItems.size() == 0) {
                itemView.setVisibility(View.GONE);
                return;
            }

            ListItem listItem = displayItems.get(position);
            // Rows that are not PListItem are left exactly as the recycled view last showed them.
            if (!(listItem instanceof PListItem)) {
                return;
            }


            final PListItem item = (PListItem)listItem;
            // The rejoin badge needs at least 4 joins, must not be hidden by MeetingUtils, and is
            // never shown on child rows; for example a count of 5 formats the plural string with 5
            // as both quantity and argument.
            int e2eCount = ZmPListSceneHelper.getE2EIdCount(item.getUniqueJoinId());
            if (e2eCount >= 4 && !MeetingUtils.isRejoinCountHidden() && !item.isChild()) {
                leftCountView.setText(VideoBoxApplication.getNonNullInstance().getResources().getQuantityString(R.plurals.zm_e2e_plist_rejoin_times_171869, e2eCount, e2eCount));
                leftCountView.setVisibility(View.VISIBLE);
            } else {
                leftCountView.setVisibility(View.GONE);
            }

            if (leftSpaceView != null) {
                if (item.isShowLeftSpace()) {
                    leftSpaceView.setVisibility(View.VISIBLE);
                } else {
                    leftSpaceView.setVisibility(View.GONE);
                }
            }

            if (pairIcon != null) {
                if (item.isPaired()) {
                    pairIcon.setVisibility(View.VISIBLE);
                } else {
                    pairIcon.setVisibility(View.GONE);
                }
            }

            // Any nonzero admin type gets a fixed admin avatar chosen by dark mode, no role or
            // status icons, and a click that onItemClicked turns into a dialog rather than an
            // action sheet.
            if (item.getAdminType() != 0) {
                screenNameView.setText(item.getScreenName());
                screenNameView.setTextColor(VideoBoxApplication.getNonNullInstance().getResources()
                        .getColor(R.color.zm_v2_txt_primary_color));
                pronounsView.setVisibility(View.GONE);
                avatarView.setVisibility(View.VISIBLE);

                AvatarView.Params adminParams = new AvatarView.Params(0, true);

                if (ThemeHelper.isDarkMode()) {
                    adminParams.setResource(R.drawable.zm_ic_admin_avatar_dark, null);
                } else {
                    adminParams.setResource(R.drawable.zm_ic_admin_avatar, null);
                }
                avatarView.show(adminParams);
                itemView.setBackgroundResource(R.drawable.zm_list_selector_normal);
                roleView.setVisibility(View.GONE);
                unreadCountView.setVisibility(View.GONE);
                audioIcon.setVisibility(View.GONE);
                videoIcon.setVisibility(View.GONE);
                recordingIcon.setVisibility(View.GONE);
                cmrRecordingIcon.setVisibility(View.GONE);
                raiseHandIcon.setVisibility(View.GONE);
                localLiveIcon.setVisibility(View.GONE);
                lanView.setVisibility(View.GONE);
                attentionIcon.setVisibility(View.GONE);
                ccIcon.setVisibility(View.GONE);
                pureAudioIcon.setVisibility(View.GONE);
                leftCountView.setVisibility(View.GONE);
                itemView.setBackgroundResource(R.drawable.zm_list_selector_normal);
                inBoView.setVisibility(View.GONE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClicked(item);
                    }
                });
                return;
            }

            // Looked up on every bind from the current scene's settings; user can be null when the
            // row's user id is no longer known there.
            CmmConfStatus confStatusObj = ZmPListMultiInstHelper.getInstance().getSettingsByScene().getConfStatusObj();
            CmmUser myself = ZmPListMultiInstHelper.getInstance().getSettingsByScene().getMyself();
            CmmUser user = ZmPListMultiInstHelper.getInstance().getSettingsByScene().getUserById(item.getUserId());

            // Breakout-room rows use the secondary text color and the in-breakout label, hide
            // every status icon and return without attaching a click listener in this branch.
            if (item.isInBO()) {
                screenNameView.setText(item.getScreenName());
                screenNameView.setTextColor(VideoBoxApplication.getNonNullInstance().getResources()
                        .getColor(R.color.zm_v2_txt_secondary));
                avatarView.setVisibility(View.VISIBLE);

                AvatarView.Params params = new AvatarView.Params(0, true);
                params.setName(item.getScreenName(), item.getScreenName());

                if (user != null) {
                    // Avatar priority: avatars disallowed gives an empty path with only the name
                    // set, then phone call-in and H.323 users get fixed drawables, then the cached
                    // small picture, then the room icon for room users.
                    if (confStatusObj != null && !confStatusObj.isAvatarAllowed()) {
                        params.setPath("");
                    } else if (user.isPureCallInUser()) {
                        params.setResource(R.drawable.avatar_phone_green, null);
                    } else if (user.isH323User()) {
                        params.setResource(R.drawable.zm_h323_avatar, null);
                    } else {
                        // The picture path is read from the user only on the first bind of this
                        // item; the loaded flag is set even when the path is empty, so later binds
                        // skip the lookup.
                        if (!item.isAvatarLoaded()) {
                            item.setAvatarPath(user.getSmallPicPath());
                            item.setAvatarLoaded(true);
                        }
                        if (!StringUtils.isEmptyOrNull(item.getAvatarPath())) {
                            params.setPath(item.getAvatarPath());
                        } else if (user.isSZRUser()) {
                            params.setResource(R.drawable.zm_room_icon, user.getUserGUID());
                        }
                    }
                }

                avatarView.show(params);
                inBoView.setVisibility(View.VISIBLE);

                leftCountView.setVisibility(View.GONE);
                itemView.setBackgroundResource(R.drawable.zm_list_selector_normal);
                roleView.setVisibility(View.GONE);
                unreadCountView.setVisibility(View.GONE);
                audioIcon.setVisibility(View.GONE);
                videoIcon.setVisibility(View.GONE);
                recordingIcon.setVisibility(View.GONE);
                cmrRecordingIcon.setVisibility(View.GONE);
                raiseHandIcon.setVisibility(View.GONE);
                localLiveIcon.setVisibility(View.GONE);
                lanView.setVisibility(View.GONE);
                attentionIcon.setVisibility(View.GONE);
                ccIcon.setVisibility(View.GONE);
                pureAudioIcon.setVisibility(View.GONE);
                itemView.setBackgroundResource(R.drawable.zm_list_selector_normal);
                return;
            }
            // From here on the row is a regular participant, so the breakout label set by an
            // earlier bind of this recycled view is cleared.
            inBoView.setVisibility(View.GONE);
            screenNameView.setText(item.getScreenName());
            screenNameView.setTextColor(VideoBoxApplication.getNonNullInstance().getResources()
                    .getColor(R.color.zm_v2_txt_primary_color));
            // Pronouns are shown wrapped in parentheses, for example "she/her" becomes
            // "(she/her)"; getPronouns must return non-null here.
            if (!item.getPronouns().isEmpty()) {
                pronounsView.setVisibility(View.VISIBLE);
                pronounsView.setText("(" + item.getPronouns() + ")");
            } else {
                pronounsView.setVisibility(View.GONE);
            }

            itemView.setBackgroundResource(R.drawable.zm_list_selector_normal);
            // In a layout preview this whole user-specific block is skipped and only the audio,
            // video and expand setup below runs.
            if (!itemView.isInEditMode()) {

                // With no live user the row keeps a name-only avatar and hides all status icons,
                // and the return also skips the audio, video and click listener setup below.
                if (user == null) {
                    avatarView.setVisibility(View.VISIBLE);

                    AvatarView.Params defaultParams = new AvatarView.Params(0, true);
                    defaultParams.setName(item.getScreenName(), item.getScreenName());
                    avatarView.show(defaultParams);
                    roleView.setVisibility(View.GONE);
                    unreadCountView.setVisibility(View.GONE);
                    audioIcon.setVisibility(View.GONE);
                    videoIcon.setVisibility(View.GONE);
                    recordingIcon.setVisibility(View.GONE);
                    cmrRecordingIcon.setVisibility(View.GONE);
                    raiseHandIcon.setVisibility(View.GONE);
                    localLiveIcon.setVisibility(View.GONE);
                    lanView.setVisibility(View.GONE);
                    attentionIcon.setVisibility(View.GONE);
                    ccIcon.setVisibility(View.GONE);
                    pureAudioIcon.setVisibility(View.GONE);
                    return;
                }

                //set role
                boolean bHost = ZmPListMultiInstHelper.getInstance().getSettingsByScene().isDisplayAsHost(item.getUser());
                // Both flags come from the scene settings' display rules, which the own-row and
                // other-row branches below share.
                boolean bCoHost = ZmPListMultiInstHelper.getInstance().getSettingsByScene().isDisplayAsCohost(item.getUser());

                roleView.setVisibility(View.VISIBLE);
                // The own row shows a "me" label variant; other rows pick the first that applies
                // of host, co-host, silent mode and guest, and hide the role when none applies.
                if (confStatusObj != null && confStatusObj.isMyself(item.getUserId())) {
                    if (bHost) {
                        roleView.setText(R.string.zm_lbl_role_me_host_128136);
                    } else if (bCoHost) {
                        roleView.setText(R.string.zm_lbl_role_me_cohost_128136);
                    } else {
                        roleView.setText(R.string.zm_lbl_role_me);
                    }
                } else {
                    // Guest marking is suppressed in end-to-end encrypted meetings, which also
                    // keeps the guest background off for those rows.
                    boolean e2eEncMeeting = ZmPListMultiInstHelper.getInstance().getDefaultSettings().isE2EEncMeeting();
                    boolean bGuest = ZmPListMultiInstHelper.getInstance().getDefaultSettings().isShowGuest(item.getUser())
                                    && !e2eEncMeeting;
                    itemView.setBackgroundResource(bGuest ? R.drawable.zm_list_selector_guest : R.drawable.zm_list_selector_normal);
                    if (bHost) {
                        roleView.setText(R.string.zm_lbl_role_host_128136);
                    } else if (bCoHost) {
                        roleView.setText(R.string.zm_lbl_role_cohost_128136);
                    } else {
                        if (user.inSilentMode()) {
                            roleView.setText(R.string.zm_lbl_role_in_silent_mode);
                        } else {
                            if (bGuest) {
                                roleView.setText(R.string.zm_lbl_role_guest_128136);
                            } else {
                                roleView.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                // The closed-caption icon needs all three: the local user displays as host, and
                // the target user can act as a caption editor and can edit captions.
                final boolean isAllowedCCEdit = ZmPListMultiInstHelper.getInstance().getSettingsByScene().isMySelfDisplayAsHost() &&
                        user.canActAsCCEditor() && user.canEditCC();

                ccIcon.setVisibility(isAllowedCCEdit ? View.VISIBLE : View.GONE);
                ccIcon.setContentDescription(VideoBoxApplication.getNonNullInstance().getResources()
                        .getString(R.string.zm_des_plist_cc_307499));

                // The identity-sharing icon follows the user's flag alone.
                idpIcon.setVisibility(user.isIdpIdentitySharing() ? View.VISIBLE : View.GONE);
                idpIcon.setContentDescription(VideoBoxApplication.getNonNullInstance().getResources()
                        .getString(R.string.zm_idp_verify_ax_291884));

                boolean recording = user.isRecording();
                // Host or co-host rows during a cloud recording show the cloud icon, gated by a
                // meeting-wide indicator check rather than this user's own flag; all other rows
                // show the plain icon only when this user is recording.
                if (!(bHost || bCoHost) || !ZmPListMultiInstHelper.getInstance().getDefaultSettings().isCMMRRecording()) {
                    if (recording) {
                        cmrRecordingIcon.setVisibility(View.GONE);
                        recordingIcon.setVisibility(View.VISIBLE);
                        recordingIcon.setContentDescription(VideoBoxApplication.getNonNullInstance().getResources()
                                .getString(R.string.zm_description_plist_status_recording));
                    } else {
                        recordingIcon.setVisibility(View.GONE);
                        cmrRecordingIcon.setVisibility(View.GONE);
                    }
                } else {
                    recordingIcon.setVisibility(View.GONE);
                    cmrRecordingIcon.setVisibility(ZmPListMultiInstHelper.getInstance().getDefaultSettings()
                            .isMyRecordIndicatorAvailable() ? View.VISIBLE : View.GONE);
                    cmrRecordingIcon.setContentDescription(VideoBoxApplication.getNonNullInstance().getResources()
                            .getString(R.string.zm_description_plist_status_recording));
                }

                // Same avatar priority as in the breakout branch, now with the name always set
                // first so the fallback has initials to show.
                AvatarView.Params params = new AvatarView.Params(0, true);
                params.setName(item.getScreenName(), item.getScreenName());
                if (confStatusObj != null && !confStatusObj.isAvatarAllowed()) {
                    params.setPath("");
                } else if (user.isPureCallInUser()) {
                    params.setResource(R.drawable.avatar_phone_green, null);
                } else if (user.isH323User()) {
                    params.setResource(R.drawable.zm_h323_avatar, null);
                } else {
                    if (!item.isAvatarLoaded()) {
                        item.setAvatarPath(user.getSmallPicPath());
                        item.setAvatarLoaded(true);
                    }
                    if (!StringUtils.isEmptyOrNull(item.getAvatarPath())) {
                        params.setPath(item.getAvatarPath());
                    } else if (user.isSZRUser()) {
                        params.setResource(R.drawable.zm_room_icon, user.getUserGUID());
                    }
                }

                // Emoji reactions and local live status follow; during GR the local live icon is
                // always hidden.
                avatarView.show(params);

                //set emoji
                ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().setEmojiView(emojiIcon, emojiTextView, null,
                        new ZmVideoEmojiParam(user));

                //set local live
                if (GRMgr.getInstance().isInGR()) {
                    localLiveIcon.setVisibility(View.GONE);
                } else {
                    localLiveIcon.setVisibility(user.isLocalLiveStreaming() ? View.VISIBLE : View.GONE);
                }

                //set raise hand
                if (user.getRaiseHandState()) {
                    // A raised hand takes the icon slot with a drawable matching the user's skin
                    // tone.
                    raiseHandIcon.setVisibility(View.VISIBLE);
                    raiseHandIcon.setContentDescription(VideoBoxApplication.getNonNullInstance().getResources()
                            .getString(R.string.zm_description_plist_status_raise_hand));
                    int skinTone = user.getSkinTone();
                    raiseHandIcon.setImageDrawable(ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getRaiseHandVideoReactionDrawable(skinTone));
                } else {
                    // Without a raised hand, the same slot shows non-verbal feedback, but only
                    // while it has not expired and the reaction feature is enabled; when no
                    // drawable results the slot is hidden.
                    Drawable drawable = null;
                    int feedback = user.getFeedback();
                    if (!user.isNonVerbalFeedbackExpired()) {
                        if (ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNVFVideoEmojiReactionEnabled()) {
                            int skinTone = user.getEmojiReactionSkinTone();
                            drawable = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getNVFVideoReactionDrawable(feedback, skinTone, 1);

                        }
                    }
                    if (drawable != null) {
                        raiseHandIcon.setVisibility(View.VISIBLE);
                        raiseHandIcon.setImageDrawable(drawable);
                        raiseHandIcon.setContentDescription(PListActionHelper.getFeedbackDescription(feedback, false));
                    } else {
                        raiseHandIcon.setVisibility(View.GONE);
                    }
                }

                //set Appointed language interpreter
                updateInterpretationIcon(lanView, user);

                // Attention tracking must be on for the meeting and available per AttentionHelper.
                CmmAttentionTrackMgr trackMgr = ZmPListMultiInstHelper.getInstance().getDefaultSettings().getAttentionTrackAPI();
                final boolean isAttentionTrackOn = (trackMgr != null && trackMgr.isConfAttentionTrackEnabled()) && AttentionHelper.isAttentionTrackAvailable();
                if (isAttentionTrackOn) {
                    // Only hosts, co-hosts and breakout moderators see the marker; an attentive
                    // user gets INVISIBLE, which keeps the icon's space so rows stay aligned,
                    // while inattentive users show it.
                    if (myself != null && (myself.isHost() || myself.isCoHost() || myself.isBOModerator())) {
                        attentionIcon.setVisibility(item.isAttentive() ? View.INVISIBLE : View.VISIBLE);
                    } else {
                        attentionIcon.setVisibility(View.GONE);
                    }
                } else {
                    attentionIcon.setVisibility(View.GONE);
                }

                // pure audio
                if (user.isSharingPureComputerAudio()) {
                    // The computer-audio-sharing icon follows the user's flag alone.
                    pureAudioIcon.setVisibility(View.VISIBLE);
                    //set content description
                    pureAudioIcon.setContentDescription(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_accessibility_audio_sharing_41468));
                } else {
                    pureAudioIcon.setVisibility(View.GONE);
                }
            }

            // audio type 2 hides the audio icon
            boolean hasAudio = item.getAudioType() != 2L;

            //set audio icon
            avatarView.setVisibility(View.VISIBLE);
            // The avatar is forced visible here as well, since the edit-mode path skips every
            // branch above that sets it.
            audioIcon.setVisibility(hasAudio ? View.VISIBLE : View.GONE);
            videoIcon.setVisibility(item.hasVideo() ? View.VISIBLE : View.GONE);
            // The audio icon resource depends on the conference instance type, edit mode, mute
            // state, audio type and user id, so it is resolved through PListIconHelper instead of
            // a fixed drawable.
            audioIcon.setImageResource(PListIconHelper.getAudioImageRes(ZmPListMultiInstHelper.getInstance().getSettingsByScene().getConfInstType(), itemView.isInEditMode(), item.isAudioOn(), item.getAudioType(), item.getUserId()));
            videoIcon.setImageResource(item.isVideoOn() ? R.drawable.zm_video_on : R.drawable.zm_video_off);

            String audioDes = VideoBoxApplication.getNonNullInstance().getResources()
                    .getString(item.isAudioOn() ?
                            R.string.zm_description_plist_status_audio_on : R.string.zm_description_plist_status_audio_off);
            audioIcon.setContentDescription(audioDes);

            String videoDes = VideoBoxApplication.getNonNullInstance().getResources()
                    .getString(item.isVideoOn() ?
                            R.string.zm_description_plist_status_video_on : R.string.zm_description_plist_status_video_off);
            videoIcon.setContentDescription(videoDes);

            // An AnimationDrawable does not run until start() is called, so an animated audio
            // resource would otherwise stay on its first frame.
            Drawable currentDrawable = audioIcon.getDrawable();
            if (currentDrawable instanceof AnimationDrawable) {
                ((AnimationDrawable) currentDrawable).start();
            }

            //set unread message count
            if (!inMeeting && item.getUnreadCount() > 0) {
                // Unread counts show only outside the meeting; 42 shows as "42" while 150 shows as
                // "99+", and the same text goes into the accessibility description.
                unreadCountView.setVisibility(View.VISIBLE);
                String text;
                if (item.getUnreadCount() < 100) {
                    text = String.valueOf(item.getUnreadCount());
                } else {
                    text = "99+";
                }
                unreadCountView.setText(text);
                String countDes = VideoBoxApplication.getNonNullInstance().getResources()
                        .getString(R.string.zm_description_plist_status_unread_chat_message, text);
                unreadCountView.setContentDescription(countDes);
            } else {
                unreadCountView.setVisibility(View.GONE);
            }

            //set Archived
            boolean isArchived = PListStatusHelper.isArchived(ZmPListMultiInstHelper.getInstance().getSettingsByScene().getConfInstType(), item.getUserId());
            // Archive state is looked up per conference instance type and user id, not from the
            // row.
            archiveIcon.setVisibility(isArchived ? View.VISIBLE : View.GONE);
            String archiveDes = VideoBoxApplication.getNonNullInstance().getResources()
                    .getString(R.string.zm_description_plist_status_archived_294175);
            archiveIcon.setContentDescription(archiveDes);

            // Rows without children keep the expand icon's layout space through INVISIBLE so names
            // stay aligned with parent rows.
            expandIcon.setVisibility(item.hasChildren() ? View.VISIBLE : View.INVISIBLE);
            if (item.hasChildren()) {
                // The icon and the separate accessibility view both get descriptions chosen by the
                // current expanded state, and they are refreshed on every bind.
                if (item.isExpanded()) {
                    expandIcon.setImageResource(R.drawable.zm_directory_group_expand);
                    String expandIconDes = VideoBoxApplication.getNonNullInstance().getResources()
                            .getString(R.string.zm_plist_multiUser_collapse_295759);
                    expandIcon.setContentDescription(expandIconDes);
                    String expandAxDes = VideoBoxApplication.getNonNullInstance().getResources()
                            .getString(R.string.zm_plist_multiUser_expand_295759);
                    expandAxView.setContentDescription(expandAxDes);
                } else {
                    expandIcon.setImageResource(R.drawable.zm_directory_group_unexpand);
                    String expandIconDes = VideoBoxApplication.getNonNullInstance().getResources()
                            .getString(R.string.zm_plist_multiUser_expand_295759);
                    expandIcon.setContentDescription(expandIconDes);
                    String expandAxDes = VideoBoxApplication.getNonNullInstance().getResources()
                            .getString(R.string.zm_plist_multiUser_collapse_295759);
                    expandAxView.setContentDescription(expandAxDes);
                }

                // With accessibility enabled, the dedicated view is shown and the toggle is bound
                // to the icon; otherwise the whole expand layout toggles the group.
                if (PListUiHelper.isAccessibilityEnabled(VideoBoxApplication.getNonNullInstance())) {
                    expandAxView.setVisibility(View.VISIBLE);
                    expandIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toggleExpand(item, item.getUserId());
                        }
                    });
                } else {
                    expandLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toggleExpand(item, item.getUserId());
                        }
                    });
                }

            } else {
                // Without children the expand area acts like the rest of the row and opens the
                // row's click handling.
                expandLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClicked(item);
                    }
                });
            }

            //set item click event
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClicked(item);
                }
            });
        }
    }

    /**
     * Compact holder for child stream rows: the row's own name, the parent user's avatar, and a
     * video icon whose description is always "video on".
     */
    public class MultiUserItemViewHolder extends ZmBasePListRecyclerAdapter.PListViewHolder {
        AvatarView avatarView;
        TextView screenNameView;
        ImageView videoIcon;
        public MultiUserItemViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatarView);
            screenNameView = itemView.findViewById(R.id.txtScreenName);
            videoIcon = itemView.findViewById(R.id.imgVideo);
        }

        public void bind(int position) {
            // Empty data leaves the view untouched here, unlike NormalItemViewHolder which hides
            // it.
            if (displayItems.size() < position || displayItems.size() == 0) {
                return;
            }

            ListItem listItem = displayItems.get(position);
            if (!(listItem instanceof PListItem)) {
                return;
            }

            final PListItem item = (PListItem)listItem;

            String videoDes = VideoBoxApplication.getNonNullInstance().getResources()
                    .getString(R.string.zm_description_plist_status_video_on);
            videoIcon.setContentDescription(videoDes);

            screenNameView.setText(item.getScreenName());
            avatarView.setVisibility(View.VISIBLE);

            AvatarView.Params params = new AvatarView.Params(0, true);

            // The user is looked up by the parent id, so the avatar and guest background come from
            // the parent user while the text shows the child row's own name.
            CmmUser user = ZmPListMultiInstHelper.getInstance().getSettingsByScene().getUserById(item.getParentId());

            // When avatars are disallowed or the parent is gone, the avatar gets params with no
            // name, path or resource.
            if (ZmPListMultiInstHelper.getInstance().getSettingsByScene().isAvatarAllowed() &&  user != null) {
                params.setName(user.getScreenName(), user.getScreenName());
                if (!item.isAvatarLoaded()) {
                    item.setAvatarPath(user.getSmallPicPath());
                    item.setAvatarLoaded(true);
                }
                if (!StringUtils.isEmptyOrNull(item.getAvatarPath())) {
                    params.setPath(item.getAvatarPath());
                } else if (user.isSZRUser()) {
                    params.setResource(R.drawable.zm_room_icon, user.getUserGUID());
                }
            }
            boolean bGuest = ZmPListMultiInstHelper.getInstance().getDefaultSettings().isShowGuest(user) && !e2eMeeting;
            itemView.setBackgroundResource(bGuest ? R.drawable.zm_list_selector_guest : R.drawable.zm_list_selector_normal);
            avatarView.show(params);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClicked(item);
                }
            });
        }
    }


    /**
     * Only stores the context; all lists start empty and the header is built lazily by
     * refreshHeader.
     */
    public ZmRecyclerNormalPListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Flips the parent row found by id in displayItems, not the item passed in, then inserts or
     * removes its children. A full notifyDataSetChanged follows because the changes shift the
     * positions of every row after the parent.
     */
    private void toggleExpand(PListItem item, long id) {
        List<PListItem> items = multiUserItems.get(id);
        if (items == null || items.isEmpty() ) {
            return;
        }
        // getE2eCountById is used throughout as the row index for a user id, with -1 meaning the
        // user has no row in displayItems.
        int parentIndex = getE2eCountById(id);
        //index out of bound
        if (parentIndex == -1 || parentIndex >= displayItems.size()) {
            return;
        }

        PListItem newItem = (PListItem)displayItems.get(parentIndex);
        newItem.setExpanded(!newItem.isExpanded());

        if (newItem.isExpanded()) {
            insertChildren(items, id);
        } else {
            reinsertChildItems(id);
        }
        notifyDataSetChanged();
    }

    /**
     * Inserts children after the parent while keeping the list at the cap. When everything fits
     * they all go in. Otherwise, if parentIndex plus the child count exceeds the cap, only cap
     * minus parentIndex minus 2 children go in, and rows pushed past the cap move to waitingItems.
     */
    private void insertChildren(List<PListItem> items, long id) {
        int limit = PListLimits.getMaxDisplayCount();
        if (displayItems.size() >= limit) {
            return;
        }

        int parentIndex = getE2eCountById(id);
        //index out of bound
        if (parentIndex == -1 || parentIndex >= displayItems.size()) {
            return;
        }

        if (displayItems.size() + items.size() <= limit) {
            displayItems.addAll(parentIndex + 1, items);
        } else {
            // Example with cap 10, 9 rows and 4 children under a parent at 7: 13 is over the cap
            // and 7 + 4 = 11 is too, so canAddSize is 10 - 8 - 1 = 1 and one child is inserted,
            // giving exactly 10 rows.
            int afterAddingSize = parentIndex + items.size();
            List<PListItem> addedItems = items;

            if (afterAddingSize > limit) {
                int canAddSize = limit - (parentIndex + 1);
                if (canAddSize > 0) {
                    canAddSize -= 1; //for muti header
                    addedItems = items.subList(0, canAddSize);
                } else {
                    addedItems = new ArrayList<>();
                }
            }
            displayItems.addAll(parentIndex + 1, addedItems);

            // Example with cap 10, 8 rows and 3 children under a parent at 6: 6 + 3 = 9 is not
            // over the cap, so all 3 go in and the old row 7 lands at index 10 and is trimmed.
            // Trimming runs from the end and each non-child row goes to the front of waitingItems,
            // so the trimmed rows keep their order there; trimmed children are only dropped, since
            // they remain in multiUserItems.
            for (int i = displayItems.size() - 1; i > limit - 1; i--) {
                PListItem item = (PListItem)displayItems.get(i);
                if (item != null && !item.isChild()) {
                    waitingItems.add(0, item);
                }
                displayItems.remove(i);
            }
        }
    }

    /**
     * Removes every displayed child of the given parent, then promotes rows from the front of
     * waitingItems until the cap is reached or the queue is empty.
     */
    private void removeChildItemsAndRefill(long id) {
        Iterator<ListItem> iterator = displayItems.iterator();
        while (iterator.hasNext()) {
            PListItem item = (PListItem)iterator.next();
            if (item.getParentId() == id && item.isChild()) {
                iterator.remove();
            }
        }

        int limit = PListLimits.getMaxDisplayCount();

        while (displayItems.size() < limit && !waitingItems.isEmpty()) {
            PListItem waitingItem = waitingItems.get(0);
            displayItems.add(waitingItem);
            waitingItems.remove(0);
        }
    }

    /**
     * Collapse path: after removing this parent's children it fills the freed space. If the last
     * row is a child of some other expanded parent whose group was cut short, that group is
     * rebuilt first. Queued rows are then promoted.
     */
    private void reinsertChildItems(long id) {
        Iterator<ListItem> iterator = displayItems.iterator();
        while (iterator.hasNext()) {
            PListItem item = (PListItem)iterator.next();
            if (item.getParentId() == id && item.isChild()) {
                iterator.remove();
            }
        }

        int limit = PListLimits.getMaxDisplayCount();

        // Nothing is refilled when the list is empty or still at the cap.
        if (displayItems.size() > 0 && displayItems.size() < limit) {

            PListItem lastItem = (PListItem)displayItems.get(displayItems.size() - 1);
            if (lastItem.isChild()) {
                List<PListItem> items = multiUserItems.get(lastItem.getParentId());
                if (items == null || items.isEmpty()) {
                    return;
                }
                //index out of bound
                int parentIndex = getE2eCountById(lastItem.getParentId());
                if (parentIndex == -1 || parentIndex >= displayItems.size()) {
                    return;
                }
                // Fewer rows after the other parent than it has children means its group was
                // truncated; every row after that parent is removed and the group is inserted
                // again. For example, with cap 10, the parent at 5, 7 rows and 3 children, 1 row
                // is removed and all 3 fit, giving 9.
                if (displayItems.size() - (parentIndex + 1) < items.size()) {
                    for (int i = displayItems.size() - 1; i > parentIndex; i--) {
                        displayItems.remove(i);
                    }

                    if (displayItems.size() + items.size() <= limit) {
                        displayItems.addAll(parentIndex + 1, items);
                    } else {

                        List<PListItem> addedItems = new ArrayList<>();

                        // Same reservation as insertChildren: one slot below the remaining room is
                        // left free.
                        int canAddSize = limit - (parentIndex + 1);
                        if (canAddSize > 0) {
                            canAddSize -= 1; //for muti header
                            addedItems = items.subList(0, canAddSize);
                        } else {
                            addedItems = new ArrayList<>();
                        }

                        displayItems.addAll(parentIndex + 1, addedItems);
                    }
                }
            }

            if (waitingItems.size() > 0) {
                int size = displayItems.size();
                if (size >= limit) {
                    return;
                }

                // Queued rows are promoted only up to one below the cap; with cap 10 and 7 rows
                // left, two rows are added and the list ends at 9.
                for (int i = size; i < limit - 1; i++) {
                    if (waitingItems.size() > 0) {
                        PListItem waitingItem = waitingItems.get(0);
                        displayItems.add(waitingItem);
                        waitingItems.remove(0);
                    } else {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Each group is copied into a ListItem list because the sorter works on ListItem.
     * entry.setValue then swaps in a new list object, so any reference held to the old group list
     * no longer sees later changes.
     */
    private void sortMultiUserLists() {
        for (Map.Entry<Long, ArrayList<PListItem>> entry : this.multiUserItems.entrySet()) {
            ArrayList<PListItem> value = entry.getValue();
            ArrayList<ListItem> arrayList = new ArrayList<>(value);
            PListItemSorter.prepare(arrayList);
            Collections.sort(arrayList, new PListItemSorter(PListSortConfig.current()));
            ArrayList<PListItem> newValue = new ArrayList<>();
            for (ListItem item : arrayList) {
                newValue.add((PListItem)item);
            }
            entry.setValue(newValue);
        }
    }

    /**
     * Does nothing until refreshHeader has created the header item.
     */
    public void setFooterShown(boolean isShown) {
        if (headerItem != null) {
            headerItem.setFooterVisible(isShown);
        }
    }

    /**
     * The displayed row is tried first and the waiting queue second; the queue branch refreshes
     * the header itself because removeItemAt is not involved there. It returns false when the id
     * is in neither.
     */
    public boolean removeItem(long id) {
        boolean isSuccess = false;

        int position = getE2eCountById(id);
        if (position != -1 && position < displayItems.size()) {
            isSuccess = removeItemAt(position);
        } else {
            int ret = indexOfWaitingItem(id);
            if (ret >= 0 && ret < waitingItems.size()) {
                waitingItems.remove(ret);
                refreshHeader();
                isSuccess = true;
            }
        }

        return isSuccess;
    }

    /**
     * Ignores the result of removeItemAt and only checks that a row index was found.
     */
    public void removeItemIfPresent(long id) {
        int position = getE2eCountById(id);
        if (position >= 0) {
            removeItemAt(position);
        }
    }

    /**
     * With a visible header, adapter position 0 is the header and data index is position minus
     * one; with 3 data rows and a footer, positions are header 0, data 1 to 3, and footer 4.
     * Without a header, the footer takes positions at or past the data count.
     */
    @Override
    public int getItemViewType(int position) {

        if (headerItem == null) {
            return getViewType(position);
        }

        if (!headerItem.isHeaderVisible()) {
            if (headerItem.isFooterVisible()) {
                if (isFooterPosition(position)) {
                    return plistViewType.VIEW_TYPE_FOOTER.ordinal();
                }
            }

            return getViewType(position);
        } else {
            if (position == 0) {
                return plistViewType.VIEW_TYPE_HEADER.ordinal();
            } else if (headerItem.isFooterVisible()) {
                if (position > getDataItemCount()) {
                    return plistViewType.VIEW_TYPE_FOOTER.ordinal();
                }
            }

            return getViewType(position - 1);
        }
    }

    @Override
    public void onHeaderActionClick() {
        // Action code 1 is passed through to PListActionHelper unchanged, and nothing happens
        // unless the context is a ZMActivity.
        if (context instanceof ZMActivity) {
            PListActionHelper.performAction((ZMActivity)context, 1);
        }
    }

    /**
     * Builds the header item on first use, then recomputes its title, button visibility and footer
     * state from the current lists. Callers run it after any change to the row counts.
     */
    @Override
    public void refreshHeader() {
        boolean notEmpty = displayItems.size() > 0;

        if (headerItem == null) {
            headerItem = new PListHeaderItem();
        }

        // Title priority is GR main stage, then in-meeting, then end-to-end meeting, then the
        // waiting-room label.
        if (GRMgr.getInstance().isInGR()) {
            headerItem.setTitleRes(R.string.zm_gr_plist_main_stage_label_267913);
        } else {
            if (inMeeting) {
                headerItem.setTitleRes(R.string.zm_lbl_participants_in_meeting);
            } else if (e2eMeeting) {
                headerItem.setTitleRes(R.string.zm_e2e_plist_in_meeting_label_171869);
            } else {
                headerItem.setTitleRes(R.string.zm_lbl_participants_in_waiting);
            }
        }

        headerItem.setAdvancedVisible(notEmpty);
        // In the meeting the footer is always shown; elsewhere it needs a visible header and at
        // least one row.
        if (inMeeting) {
            headerItem.setFooterVisible(true);
        } else {
            headerItem.setFooterVisible(headerItem.isHeaderVisible() && notEmpty);
        }

        // The count includes queued rows, so 10 shown plus 25 waiting formats the title with 35.
        int count = displayItems.size();
        count += waitingItems.size();
        headerItem.setNormalVisible(notEmpty);
        // The GR button needs rows, GR enabled when this adapter was built, and GR support in
        // MeetingUtils.
        headerItem.setGrVisible(notEmpty && grEnabled && MeetingUtils.isGRSupported());
        String text = VideoBoxApplication.getNonNullInstance().getString(headerItem.getTitleRes(), count);
        headerItem.setTitle(text);
    }

    /**
     * True when at least 8 non-child rows are shown. The scan from the end subtracts each child
     * row and fails as soon as the count drops below 8; for example 10 rows with 3 children fail
     * at the third child because the count reaches 7.
     */
    public boolean hasEnoughItems() {
        int size = displayItems.size();
        if (size < MIN_ITEM_COUNT) {
            return false;
        }
        if (multiUserItems.isEmpty()) {
            return true;
        }
        for (int i = size - 1; i >= 0; i--) {
            ListItem listItem = displayItems.get(i);
            if (listItem instanceof PListItem) {
                PListItem item = (PListItem) listItem;
                if (item.isChild()) {
                    size--;
                }
            }
            if (size < MIN_ITEM_COUNT) {
                return false;
            }
        }
        return true;
    }

    /**
     * The full status sorter is used above the name-sort limit or when name sorting is off;
     * otherwise only the name comparator runs. Both read PListSortConfig.current() at call time.
     */
    public void sortItems() {
        if (displayItems.size() > PListLimits.getNameSortLimit() || !PListSortHelper.isSortByName()) {
            PListItemSorter.prepare(displayItems);
            Collections.sort(displayItems, new PListItemSorter(PListSortConfig.current()));
        } else {
            Collections.sort(displayItems, new PListItemNameComparator(PListSortConfig.current()));
        }
    }

    /**
     * Adds every row as given, with no check against the display cap, then refreshes the header
     * count.
     */
    public void appendItems(List<PListItem> list) {
        displayItems.addAll(list);
        refreshHeader();
    }

    /**
     * Resolves a tap as a chain of gates. Admin rows open a dialog, tagged "adminitem" for type 1
     * and "assistantitem" otherwise. The own row, and any row when the local user is host, co-host
     * or breakout moderator, opens the action sheet. For other viewers, phone call-in, H.323 and
     * silent-mode targets do nothing.
     */
    private void onItemClicked(PListItem item) {
        if (item.getAdminType() != 0) {
            if (context instanceof ZMActivity) {
                PListDialogHelper.showDialog(((ZMActivity)context).getSupportFragmentManager(), item.getAdminType() == 1 ? "adminitem" : "assistantitem");
            }
            return;
        }
        if (ZmPListMultiInstHelper.getInstance().getSettingsByScene().isMyself(item.getUserId())) {
            showItemActionSheet(item.getUserId());
            return;
        }
        CmmUser user = ZmPListMultiInstHelper.getInstance().getSettingsByScene().getUserById(item.getUserId());
        if (user == null) {
            return;
        }
        // current user is host, co-host or BO moderator
        if (ZmPListMultiInstHelper.getInstance().getDefaultSettings().isMySelfHostCoHostBOModerator()) {
            showItemActionSheet(item.getUserId());
            return;
        }
        // others: pure call-in, h323 or silent mode
        if (user.isH323User() || user.isPureCallInUser() || user.inSilentMode()) {
            return;
        }
        // A controllable camera opens the sheet even when chat would be blocked by the checks
        // below.
        if (isCameraControllable(user)
                && ZmPListMultiInstHelper.getInstance().getDefaultSettings().isMeetingSupportCameraControl()) {
            showItemActionSheet(item.getUserId());
            return;
        }
        if (ZmPListMultiInstHelper.getInstance().getDefaultSettings().isChatOff()) {
            return;
        }
        // With attendee chat privilege 3, only host, co-host or moderator targets still open the
        // sheet.
        if ((!user.isHost() && !user.isCoHost() && !user.isBOModerator())
                && ZmPListMultiInstHelper.getInstance().getDefaultSettings().getAttendeeChatPriviledge() == 3) {
            return;
        }
        showItemActionSheet(item.getUserId());
    }

    /**
     * The expression reduces to: sending video and being the video source, plus either
     * camera-switch support or a positive camFecc. For example sending and source with camFecc 0
     * and no switch support gives false, and a missing video status gives false.
     */
    private boolean isCameraControllable(CmmUser user) {
        boolean isVideoOn = false;
        boolean isSource = false;
        int camFecc = 0;

        ConfAppProtos.CmmVideoStatus videoStatus = user.getVideoStatusObj();
        if (videoStatus != null) {
            isVideoOn = videoStatus.getIsSending();
            isSource = videoStatus.getIsSource();
            camFecc = videoStatus.getCamFecc();
        }

        return (user.supportSwitchCam() && isVideoOn || camFecc > 0) && isVideoOn && isSource;
    }

    /**
     * The same user id fills both id arguments of the sheet, and nothing is shown unless the
     * context is a ZMActivity.
     */
    private void showItemActionSheet(long userId) {
        if (context instanceof ZMActivity) {
            PListItemActionSheet.show(((ZMActivity)context).getSupportFragmentManager(), userId, userId,
                    ZmPListMultiInstHelper.getInstance().getSettingsByScene().getConfInstType());
        }
    }

    /**
     * Takes effect on the next refreshHeader, bind or updateItem; nothing is refreshed here.
     */
    public void setInMeeting(boolean value) {
        inMeeting = value;
    }

    /**
     * A fresh PListItem from updateItem carries no group state, so hasChildren and expanded are
     * copied from the row it replaces. A child that becomes the first entry of its group is taken
     * off the display and one queued row is promoted; any other child is moved to the end of its
     * group.
     */
    private void replaceItem(int position, PListItem newItem) {
        PListItem existingItem = (PListItem)displayItems.get(position);
        if (existingItem != null) {
            newItem.setHasChildren(existingItem.hasChildren());
            newItem.setExpanded(existingItem.isExpanded());
        }

        displayItems.set(position, newItem);
        if (newItem.isChild()) {
            boolean isException = addChildToMap(newItem);

            if (isException) {
                displayItems.remove(position);

                if (displayItems.size() < PListLimits.getMaxDisplayCount() && !waitingItems.isEmpty()) {
                    PListItem waitingItem = waitingItems.get(0);
                    displayItems.add(waitingItem);
                    waitingItems.remove(0);
                }
            } else {
                moveChildToEnd(newItem);
            }
        }
    }

    /**
     * Replaces the group entry with the same user id by the new row at the end, so [A, B, C]
     * updated at B becomes [A, C, B']. Both loops break right after the inner iterator changes the
     * list, so the outer for-each never advances over a modified list.
     */
    private void moveChildToEnd(PListItem newItem) {
        long id = newItem.getParentId();
        if (id <= 0) {
            return;
        }
        ArrayList<PListItem> items = multiUserItems.get(id);
        if (items == null || items.size() <= 0) {
            return;
        }

        for (PListItem item : items) {
            if (item.getUserId() == newItem.getUserId()) {
                Iterator<PListItem> iterator = items.iterator();
                while (iterator.hasNext()) {
                    PListItem item2 = iterator.next();
                    if (item2.getUserId() == newItem.getUserId()) {
                        iterator.remove();
                        items.add(newItem);
                        break;
                    }
                }
                break;
            }
        }

    }

    /**
     * Returns true only when the group was empty and this row became its first child, and marks
     * the parent row as having children if the parent is displayed. It returns false for a
     * non-positive parent id or a group that already has entries.
     */
    private boolean addChildToMap(PListItem newItem) {
        long id = newItem.getParentId();
        if (id <= 0) {
            return false;
        }
        ZMLog.d(TAG, " addChildToMap");
        ArrayList<PListItem> items = multiUserItems.get(id);
        if (items == null) {
            items = new ArrayList<>();
            multiUserItems.put(id, items);
        }
        if (items.size() <= 0) {
            ZMLog.d(TAG, " addChildToMap add");
            items.add(newItem);

            int parentIndex = getE2eCountById(id);

            if (parentIndex < 0) {
                return true;
            }

            ZMLog.d(TAG, " addChildToMap parent");

            ListItem listItem = displayItems.get(parentIndex);
            if (listItem instanceof PListItem) {
                PListItem item = (PListItem)listItem;
                item.setHasChildren(true);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true whenever the row belongs to a group, including duplicates and parents that are
     * not displayed, so addNewItem then skips normal insertion; false means the caller should
     * treat it as a regular row.
     */
    protected boolean addMultiUserItem(PListItem newItem) {

        if (!newItem.isChild()) {
            return false;
        }

        long id = newItem.getParentId();

        if (id <= 0) {
            return false;
        }

        ArrayList<PListItem> mutiStreamItems = multiUserItems.get(id);
        if (mutiStreamItems == null) {
            mutiStreamItems = new ArrayList<>();
            multiUserItems.put(id, mutiStreamItems);
        }

        for (PListItem item : mutiStreamItems) {
            if (item.getUserId() == newItem.getUserId()) {
                return true;
            }
        }

        ZMLog.d("addMutiUserToMapAndBindToView", " item.userId==" + newItem.getUserId());

        mutiStreamItems.add(newItem);

        ZMLog.d("addMutiUserToMapAndBindToView", " mutiStreamItems.size==" + mutiStreamItems.size());

        //sort user in multi-stream group
        ArrayList<PListItem> sorted = new ArrayList<>(mutiStreamItems);
        PListItemSorter.prepare(sorted);
        Collections.sort(sorted, new PListItemSorter(PListSortConfig.current()));

        int parentIndex = getE2eCountById(id);

        // A parent that is not displayed still gets the child recorded in the map, so it appears
        // later when the parent row arrives and is expanded.
        if (parentIndex < 0) {
            return true;
        }

        ListItem listItem = displayItems.get(parentIndex);
        if (listItem == null) {
            return true;
        }

        PListItem parentItem = (PListItem)listItem;
        ZMLog.d("addMutiUserToMapAndBindToView", " parentItem.isShowMutiUser()==" + parentItem.isExpanded());
        parentItem.setHasChildren(true);
        // A collapsed parent only gains the has-children flag; the child is spliced in right after
        // the parent only when it is expanded.
        if (!parentItem.isExpanded()) {
            return true;
        }
        displayItems.add(parentIndex + 1, newItem);
        // When the insert pushes the list over the cap, the last row is dropped, and a non-child
        // row is queued at the front of waitingItems.
        if (displayItems.size() > PListLimits.getMaxDisplayCount()) {
            final int lastItemIndex = displayItems.size() - 1;
            PListItem lastItem = (PListItem) displayItems.get(lastItemIndex);
            if (!lastItem.isChild()) {
                waitingItems.add(0, lastItem);
            }
            displayItems.remove(lastItemIndex);
        }
        return true;
    }

    @Override
    public void clear() {
        // The subclass collections are cleared before the base class clears its own state, so no
        // queued or grouped rows survive a reset.
        waitingItems.clear();
        multiUserItems.clear();
        super.clear();
    }

    /**
     * Removes the row, promotes one queued row if there is room, then updates the group map. A
     * child leaves its parent's group; a parent drops its whole group, and its displayed children
     * go too if it was expanded. A non-PListItem row is still removed but returns false without
     * refreshing the header.
     */
    protected boolean removeItemAt(int position) {
        ListItem item = displayItems.remove(position);
        if (item instanceof PListItem) {
            final PListItem listItem = (PListItem)item;

            if (displayItems.size() < PListLimits.getMaxDisplayCount() && !waitingItems.isEmpty()) {
                PListItem nextItem = waitingItems.get(0);
                displayItems.add(nextItem);
                waitingItems.remove(0);
            }

            if (listItem.isChild()) {
                removeChildFromMap(listItem.getUserId(), listItem.getParentId(), false);
            } else if (listItem.hasChildren()) {
                removeChildFromMap(0, listItem.getUserId(), true);
                if (listItem.isExpanded()) {
                    removeChildItemsAndRefill(listItem.getUserId());
                }
            }
            refreshHeader();
            return true;
        }
        return false;

    }

    @Override
    public void onMoreActionClick() {
    }

    /**
     * Appends in the given order, so these rows are promoted after any already queued.
     */
    public void addWaitingItems(List<PListItem> items) {
        waitingItems.addAll(items);
        refreshHeader();
    }

    /**
     * Groups with the same parent id are replaced, not merged, and every group is re-sorted
     * afterwards, not only the new ones.
     */
    public void putMultiUserItems(HashMap<Long, ArrayList<PListItem>> items) {
        multiUserItems.putAll(items);
        sortMultiUserLists();
    }

    public void setE2eMeeting(boolean value) {
        e2eMeeting = value;
    }

    /**
     * An empty or null keyword returns without changes and does not bring back rows removed by an
     * earlier filter. Non-matching displayed rows are removed from the end so indices stay valid.
     * Queued matches then fill the display up to the cap, and non-matching queued rows are dropped
     * from the queue.
     */
    @Override
    public void filter(String keyword) {
        if (StringUtils.isEmptyOrNull(keyword)) {
            return;
        }

        for (int i = displayItems.size() - 1; i >= 0; i--) {
            PListItem item = (PListItem) displayItems.get(i);
            if (item == null) {
                continue;
            }
            if (!item.matchesKeyword(keyword)) {
                displayItems.remove(i);
                continue;
            }
        }

        int i = 0;
        while (i < waitingItems.size()) {
            PListItem item = waitingItems.get(i);
            if (item == null) {
                waitingItems.remove(i);
                continue;
            }
            // With cap 10, 4 rows left after filtering and 8 queued matches, 6 move to the display
            // and 2 stay queued while the index advances past them.
            if (item.matchesKeyword(keyword)) {
                if (displayItems.size() < PListLimits.getMaxDisplayCount()) {
                    displayItems.add(item);
                    waitingItems.remove(i);
                } else {
                    i++;
                }
            } else {
                waitingItems.remove(i);
            }
        }
        refreshHeader();
    }

    /**
     * Keeps a row's group flags consistent with multiUserItems. A non-child row with a non-empty
     * group keeps or gains hasChildren. Every other row is reset to no children and not expanded,
     * so a parent whose group emptied collapses.
     */
    private void refreshItemState(PListItem newItem) {
        ArrayList<PListItem> mutiStreamItems = multiUserItems.get(newItem.getUserId());
        if (mutiStreamItems != null && !mutiStreamItems.isEmpty() && !newItem.hasChildren()) {
            newItem.setHasChildren(true);
        }
        if (!newItem.isChild() && newItem.hasChildren() && mutiStreamItems != null && !mutiStreamItems.isEmpty()) {
            return;
        }
        newItem.setHasChildren(false);
        newItem.setExpanded(false);
    }

    /**
     * Action 1 and silent mode both take the removal path; any other action is an update or
     * insert. The return value tells the caller whether the visible rows changed.
     */
    @Override
    public boolean updateItem(CmmUser user, int action) {
        PListItem newItem = new PListItem(user);
        ZMLog.d(TAG, " updateItem user==" + newItem.getScreenName());
        PerfLogHelper.trace(TAG + " updateItem");

        newItem.setInMeeting(inMeeting);
        boolean isDeleted = user.inSilentMode();
        // In KB crypto meetings, non-removal events are ignored unless the user is in silent mode,
        // or is in KB crypto with an auth status of 3.
        if (PListStatusHelper.isKbCryptoMeeting()) {
            if (action != 1) {
                if (!user.inSilentMode() && (!user.isUserInKbCrypto() || user.getUserAuthStatus() != 3)) {
                    return false;
                }
            }
        }

        int position = getE2eCountById(newItem.getUserId());

        ZMLog.d(TAG, " updateItem user isInSilentMode==" + isDeleted + " position==" + position + " userEvent==" + action);

        boolean needRefresh = false;
        //exist in normal list
        if (position >= 0) {
            // A row found on screen is removed, or replaced in place so its position and group
            // flags carry over.
            if (isDeleted || action == 1) {
                needRefresh = removeItemAt(position);
            } else {
                replaceItem(position, newItem);
                needRefresh = true;
            }
        } else {
            //now considering wait-list
            int ret = indexOfWaitingItem(newItem.getUserId());
            // A queued user that is removed also loses its child group; this path leaves
            // needRefresh false, so the header is not refreshed.
            if (ret >= 0) {
                if (isDeleted || action == 1) {
                    waitingItems.remove(ret);
                    //once the user has left the meeting, the child items need to be removed as well
                    removeChildFromMap(0, newItem.getUserId(), true);
                } else {
                    // Afterwards the user may have been promoted onto the display, and only that
                    // counts as a visible change.
                    swapWithLowestItem(ret, newItem);
                    needRefresh = indexOfWaitingItem(newItem.getUserId()) < 0;
                }
            } else {
                // Unknown users are added only for update events, never for removals.
                if (!isDeleted && action != 1) {
                    needRefresh = addNewItem(newItem, user);
                }
            }
        }
        if (needRefresh) {
            refreshHeader();
        }
        return needRefresh;
    }

    /**
     * When the display is full, a lower status value ranks higher. For example a new row with
     * status 1 replaces a last row with status 3, and the displaced row goes to the end of the
     * queue if it ranks as Others, otherwise to the front. A new row that does not outrank the
     * last one is queued by the same rule and returns false.
     */
    protected boolean addNewItem(PListItem newItem, final CmmUser user) {
        if (addMultiUserItem(newItem)) {
            return true;
        }
        int limit = PListLimits.getMaxDisplayCount();
        //used to notify data set changed
        boolean needRefresh = false;
        if (displayItems.size() >= limit) {
            int scale = PListStatusHelper.getUserStatus(newItem.getUserId(), user);
            int lastIndex = displayItems.size() - 1;
            PListItem lastItem = (PListItem)displayItems.get(lastIndex);
            int currentScale = PListStatusHelper.getItemStatus(lastItem);
            if (currentScale > scale) {
                displayItems.set(lastIndex, newItem);
                needRefresh = true;
                if (currentScale == ZmPListSceneHelper.StatusPListItem.Others.ordinal()) {
                    waitingItems.add(lastItem);
                } else {
                    waitingItems.add(0, lastItem);
                }
            } else {
                if (scale == ZmPListSceneHelper.StatusPListItem.Others.ordinal()) {
                    waitingItems.add(newItem);
                } else {
                    waitingItems.add(0, newItem);
                }
            }
        } else {
            displayItems.add(newItem);
            needRefresh = true;
        }
        return needRefresh;
    }

    /**
     * Out-of-range positions and non-PListItem rows fall back to the normal type. Non-child rows
     * are also passed through refreshItemState here, which syncs their group flags just before the
     * holder binds them.
     */
    private int getViewType(int position) {
        if (displayItems.size() == 0 || position >= getDataItemCount()) {
            return plistViewType.VIEW_TYPE_NORMAL_ITEM.ordinal();
        }

        ListItem listItem = displayItems.get(position);
        if (listItem instanceof PListItem) {
            PListItem item = (PListItem)listItem;
            if (item.isMultiUserItem()) {
                return plistViewType.VIEW_TYPE_MULTIUSER_ITEM.ordinal();
            } else if (item.isChild()) {
                return plistViewType.VIEW_TYPE_NORMAL_ITEM.ordinal();
            } else {
                refreshItemState(item);
                return plistViewType.VIEW_TYPE_NORMAL_ITEM.ordinal();
            }
        }
        return plistViewType.VIEW_TYPE_NORMAL_ITEM.ordinal();
    }

    /**
     * With isClear the parent's whole group is dropped and the result is always true; otherwise
     * only the entry with childId is removed, returning true only if it was found.
     */
    protected boolean removeChildFromMap(long childId, long parentId, boolean isClear) {
        if (isClear) {
            ArrayList<PListItem> items = multiUserItems.get(parentId);
            if (items == null || items.isEmpty()) {
                return true;
            }
            multiUserItems.remove(parentId);
            return true;
        } else {
            ArrayList<PListItem> items = multiUserItems.get(parentId);
            if (items == null || items.isEmpty()) {
                return false;
            }

            Iterator<PListItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                PListItem item = iterator.next();
                if (item.getUserId() == childId) {
                    iterator.remove();
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Re-ranks a queued user against the last displayed row. If that row is a child, the
     * comparison uses its parent, and a better-ranked user is inserted before the parent, evicting
     * the last row. Otherwise a better rank swaps the two, e.g. new status 2 against last status
     * 4, and a worse one only refreshes the queued copy.
     */
    protected void swapWithLowestItem(int position, PListItem newItem) {
        int keyValue = PListStatusHelper.getItemStatus(newItem);
        int lastIndex = displayItems.size() - 1;

        if (lastIndex < 0) {
            return;
        }

        PListItem item = (PListItem)displayItems.get(lastIndex);
        if (item.isChild()) {
            int parentIndex = getE2eCountById(item.getParentId());
            if (parentIndex < 0) {
                return;
            }
            PListItem parent = (PListItem)displayItems.get(parentIndex);
            if (PListStatusHelper.getItemStatus(parent) > keyValue) {
                displayItems.add(parentIndex, newItem);
                displayItems.remove(displayItems.size() - 1);
                waitingItems.remove(position);
            }
            return;
        } else {
            int lastKeyValue = PListStatusHelper.getItemStatus(item);
            if (lastKeyValue > keyValue) {
                displayItems.set(lastIndex, newItem);
                waitingItems.set(position, item);
            } else {
                waitingItems.set(position, newItem);
            }
        }
    }

    /**
     * Linear scan returning the first index with this user id, or -1.
     */
    protected int indexOfWaitingItem(long userId) {
        int index = 0;
        for (PListItem listItem : waitingItems) {
            if (listItem.getUserId() == userId) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Any view type other than multi-user gets the normal row layout here.
     */
    @Override
    public ZmBasePListRecyclerAdapter.PListViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (plistViewType.VIEW_TYPE_MULTIUSER_ITEM.ordinal() == viewType) {
            return new MultiUserItemViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_plist_mutistream_user_item, parent, false));
        } else {
            return new NormalItemViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_plist_item, parent, false));
        }
    }

    /**
     * Dispatches by holder class, so a holder of any other type is left unbound.
     */
    @Override
    public void onBindItemViewHolder(ZmBasePListRecyclerAdapter.PListViewHolder holder, int position) {
        if (holder instanceof NormalItemViewHolder) {
            NormalItemViewHolder normalHolder = (NormalItemViewHolder)holder;
            normalHolder.bind(position);
        } else if (holder instanceof MultiUserItemViewHolder) {
            MultiUserItemViewHolder multiHolder = (MultiUserItemViewHolder)holder;
            multiHolder.bind(position);
        }
    }

    /**
     * Used only when the header is hidden: position 0 of an empty list, or any position at or past
     * the data count, is the footer.
     */
    private boolean isFooterPosition(int position) {
        if (position == 0) {
            if (getDataItemCount() == 0) {
                return true;
            }
        }

        if (position >= getDataItemCount()) {
            return true;
        }

        return false;
    }

    /**
     * Sign-language interpretation takes precedence: when it has started and this user is a sign
     * interpreter, the icon comes from that language's detail, and an empty language hides the
     * view. Otherwise, with spoken interpretation started, the language id is the interpreter's
     * active language or the participant's.
     */
    private void updateInterpretationIcon(TextView txtInterpreterLan, CmmUser item) {
        InterpretationMgr interpretationMgr = ZmPListMultiInstHelper.getInstance().getDefaultSettings().getInterpretationObj();
        SignInterpretationMgr signInterpretationMgr = ConfMgrHolder.getInstance().getDefaultConfInst().getSignInterpretationObj();
        if (ZmPListMultiInstHelper.getInstance().getDefaultSettings().isSignInterpretationStarted(signInterpretationMgr) && item.isSignLanguageInterpreter()) {

            txtInterpreterLan.setVisibility(View.VISIBLE);

            String signLanguage = item.getSignLanguageInterpreterLanguage();
            if (StringUtils.isEmptyOrNull(signLanguage)) {
                txtInterpreterLan.setVisibility(View.GONE);
                return;
            }
            ConfAppProtos.SignInterpretationLanguageDetail detail = signInterpretationMgr.getSignLanguageDetail(signLanguage);
            if (detail != null) {
                ZmLTTMultiInstHelper.setLanguageIcon(txtInterpreterLan, detail.getIconContent());
            }
            return;
        }


        if (ZmPListMultiInstHelper.getInstance().getDefaultSettings().isInterpretationStarted(interpretationMgr)) {
            txtInterpreterLan.setVisibility(View.VISIBLE);

            int interpreterLanID = 0;
            if (item.isInterpreter()) {
                interpreterLanID = item.getInterpreterActiveLan();
            } else {
                interpreterLanID = item.getParticipantActiveLan();
            }

            // Only ids 0 through 35 are looked up; anything outside hides the view.
            if (interpreterLanID < 0 || interpreterLanID >= 36) {
                txtInterpreterLan.setVisibility(View.GONE);
                return;
            }
            ConfAppProtos.CustomInterpreteLanInfo lan = null;
            if (interpretationMgr != null) {
                lan =  interpretationMgr.getInterpreteLanDetailByIntID(interpreterLanID);
            }
            if (lan != null) {
                ZmLTTMultiInstHelper.setLanguageIcon(txtInterpreterLan, lan.getIconContent());
            }
        } else {
            txtInterpreterLan.setVisibility(View.GONE);
        }
        return;
    }

}
