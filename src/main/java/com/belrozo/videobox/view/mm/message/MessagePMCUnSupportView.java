/*
 * Shows a chat message whose content cannot be displayed, as an avatar, sender name, account
 * badge, reaction labels and an optional clickable unsupport text. The constructors inflate the
 * layout through an overridable hook and look up each child once, and later code null-checks most
 * of them. setMessageItem drives the display: a continuous message hides the sender header, while
 * otherwise the name and badge depend on direction and account state, and the avatar is resolved
 * through the messenger. bindMessageItem reuses that path and further hides parts for cloned
 * messages.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrozo.videobox.model.ZmBuddyMetaInfo;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.ReactionLabelsView;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.proguard.AvatarInfoMapper;
import us.zoom.proguard.DisplayUtil;
import us.zoom.proguard.MessageActionUtil;
import us.zoom.proguard.ZmContactDisplayConfig;
import us.zoom.proguard.ZoomMessengerHelper;
import us.zoom.videomeetings.R;

public class MessagePMCUnSupportView extends AbsMessageView
{

    /**
     * The item last passed to setMessageItem, returned by getMessageItem.
     */
    protected MMMessageItem messageItem;


    protected TextView unsupportTextView;

    protected AvatarView avatarView;

    protected ProgressBar progressBar;

    protected TextView screenNameView;

    protected TextView externalUserView;

    protected View textMessagePanel;
    protected ReactionLabelsView reactionLabelsView;

    public MessagePMCUnSupportView(Context context) {
        super(context);
        initViews();
    }

    public MessagePMCUnSupportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Runs from each constructor. An id missing from the inflated layout leaves its field null,
     * and the progress bar starts hidden.
     */
    private void initViews() {
        inflateLayout();
        unsupportTextView = (TextView) findViewById(R.id.unsupportViewInTeamchat);
        avatarView = findViewById(R.id.avatarView);
        progressBar = findViewById(R.id.progressBar1);
        screenNameView = findViewById(R.id.txtScreenName);
        externalUserView = findViewById(R.id.txtExternalUser);
        textMessagePanel = findViewById(R.id.panel_textMessage);
        reactionLabelsView = findViewById(R.id.reaction_labels_view);

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Small avatars are 24 dp with a 16 dp left margin; large ones are 40 dp and keep their
     * current margin. The avatar's parent must give it LinearLayout params because of the cast.
     */
    public void setAvatarSize(boolean isSmall) {
        if (this.avatarView != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.avatarView.getLayoutParams();
            if (isSmall) {
                layoutParams.width = DisplayUtil.dip2px(getContext(), 24.0f);
                layoutParams.height = DisplayUtil.dip2px(getContext(), 24.0f);
                layoutParams.leftMargin = DisplayUtil.dip2px(getContext(), 16.0f);
            } else {
                layoutParams.width = DisplayUtil.dip2px(getContext(), 40.0f);
                layoutParams.height = DisplayUtil.dip2px(getContext(), 40.0f);
            }
            this.avatarView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Protected so that subclasses can inflate another layout. It is called during construction,
     * before any subclass fields are set.
     */
    protected void inflateLayout() {
        inflate(getContext(), R.layout.zm_pmc_meeting_chat_unsupport, this);
    }

    @Override
    public AvatarView getAvatarView() {
        return this.avatarView;
    }

    @Override
    public MMMessageItem getMessageItem() {
        return this.messageItem;
    }

    @Override
    public Rect getMessageLocationOnScreen() {
        // Returns the view's screen rectangle with the visible reaction strip cut off the bottom.
        // For example, a 60 px strip at 3x density removes 60 + 12 * 2 = 84 px.
        int[] location = new int[2];
        getLocationOnScreen(location);
        int reactionHeight = 0;
        if (this.reactionLabelsView != null && this.reactionLabelsView.getVisibility() != GONE) {
            reactionHeight = this.reactionLabelsView.getHeight() + DisplayUtil.dip2px(getContext(), 4.0f) * 2;
        }
        int left = location[0];
        int top = location[1];
        return new Rect(left, top, getWidth() + left, (location[1] + getHeight()) - reactionHeight);
    }

    protected int getTextColor() {
        return getResources().getColor(R.color.zm_v2_txt_primary);
    }

    @Override
    public ReactionLabelsView getReactionLabelView() {
        return this.reactionLabelsView;
    }

    @Override
    public void setMessageItem(MMMessageItem item) {
        // Reactions are applied first; header visibility, padding, names and the avatar follow,
        // and the unsupport text and reaction/avatar setup come last.
        this.messageItem = item;
        setReactionLabels(item);
        // The panel is used without a null check, so every inflated layout must contain this id.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.panelMsgLayout);
        // Follow-on messages hide the header. The avatar becomes INVISIBLE rather than GONE so
        // that its space keeps the content aligned, and the top padding drops to 0.
        if (item.isContinuous) {
            if (this.avatarView != null) {
                this.avatarView.setVisibility(View.INVISIBLE);
            }
            if (this.screenNameView != null) {
                this.screenNameView.setVisibility(View.GONE);
            }
            if (this.externalUserView != null) {
                this.externalUserView.setVisibility(View.GONE);
                this.avatarView.setIsExternalUser(false);
            }
            linearLayout.setPadding(linearLayout.getPaddingLeft(), 0, linearLayout.getPaddingRight(), linearLayout.getPaddingBottom());
        } else {
            // A message that opens a group uses its bottom padding as its top padding as well.
            linearLayout.setPadding(linearLayout.getPaddingLeft(), linearLayout.getPaddingBottom(), linearLayout.getPaddingRight(), linearLayout.getPaddingBottom());
            if (this.avatarView != null) {
                this.avatarView.setVisibility(View.VISIBLE);
            }
            if (this.screenNameView != null) {
                // For incoming messages the config decides between the formatted name and the
                // plain screen name.
                if (item.isIncoming()) {
                    if (ZmContactDisplayConfig.getInstance().isShowFormattedName()) {
                        setScreenName(item.getFormattedScreenName());
                    } else {
                        setScreenName(item.getScreenName());
                    }
                    if (this.screenNameView != null) {
                        this.screenNameView.setVisibility(View.VISIBLE);
                    }

                    if (this.externalUserView != null) {
                        // Account status is checked before the external flag, so statuses 1 and 2
                        // show their own badges even for external users.
                        if (item.accountStatus == 1) {
                            this.externalUserView.setText(R.string.zm_lbl_icon_deactivated_147326);
                            this.externalUserView.setContentDescription(getContext().getString(R.string.zm_lbl_deactivated_acc_147326));
                            this.externalUserView.setVisibility(View.VISIBLE);
                        } else if (item.accountStatus == 2) {
                            this.externalUserView.setText(R.string.zm_lbl_icon_deleted_147326);
                            this.externalUserView.setContentDescription(getContext().getString(R.string.zm_lbl_deleted_acc_147326));
                            this.externalUserView.setVisibility(View.VISIBLE);
                        } else if (item.isExternalUser) {
                            this.externalUserView.setText(R.string.zm_lbl_external_128508);
                            this.externalUserView.setContentDescription(getContext().getString(R.string.zm_lbl_external_acc_128508));
                            this.externalUserView.setVisibility(View.VISIBLE);
                        } else {
                            this.externalUserView.setVisibility(View.GONE);
                        }
                        this.avatarView.setIsExternalUser(item.isExternalUser);
                    }
                } else if (item.isOutgoing()) {
                    if (ZmContactDisplayConfig.getInstance().isShowFormattedName()) {
                        setScreenName(item.getFormattedScreenName());
                    } else {
                        setScreenName(getContext().getString(R.string.zm_lbl_content_you));
                    }
                    this.screenNameView.setVisibility(View.VISIBLE);
                } else {
                    if (this.screenNameView != null) {
                        this.screenNameView.setVisibility(View.GONE);
                    }
                    if (this.externalUserView != null) {
                        this.externalUserView.setVisibility(View.GONE);
                        this.avatarView.setIsExternalUser(false);
                    }
                }
            }
            // The lookup is skipped in layout editors, where isInEditMode is true.
            if (!isInEditMode()) {
                String str = item.senderJid;
                ZoomMessenger messenger = ZoomMessengerHelper.getZoomMessenger();
                if (messenger != null) {
                    ZoomBuddy myself = messenger.getMyself();
                    // The own buddy is kept when the sender is the current user; otherwise the
                    // buddy is looked up by the sender's JID.
                    if (myself == null || str == null || !str.equals(myself.getJid())) {
                        myself = messenger.getBuddyWithJID(str);
                    }
                    // The meta info is cached on the item so that later binds skip the buddy
                    // lookup; a value that is already set is never replaced.
                    if (item.buddyMetaInfo == null && myself != null) {
                        item.buddyMetaInfo = ZmBuddyMetaInfo.fromZoomBuddy(myself);
                    }
                    if (item.buddyMetaInfo != null && this.avatarView != null) {
                        this.avatarView.setAvatar(AvatarInfoMapper.fromBuddyMetaInfo(item.buddyMetaInfo));
                    }
                }
            }
        }
        // The unsupport text is shown and clickable only when MessageActionUtil reports the item
        // as clickable.
        setUnsupportClickEnabled(MessageActionUtil.isUnsupportClickable(item), item);
        setupReactionLabelAndAvatarView(item);
    }

    /**
     * A null item is ignored. Hidden reactions remove the strip; otherwise the labels and click
     * listener are handed to the reaction view.
     */
    public void setReactionLabels(MMMessageItem item) {
        if (item == null) {
            return;
        }
        if (this.reactionLabelsView != null) {
            if (item.hideReactions) {
                this.reactionLabelsView.setVisibility(GONE);
            } else {
                this.reactionLabelsView.setLabels(item, getOnClickReactionLabelListener());
            }
        }
    }

    /**
     * Ignores a null name or a missing name view; the String overload below works the same way.
     */
    public void setScreenName(SpannableString screenName) {
        if (screenName != null && this.screenNameView != null) {
            this.screenNameView.setText(screenName);
        }
    }

    public void setScreenName(String screenName) {
        if (screenName != null && this.screenNameView != null) {
            this.screenNameView.setText(screenName);
        }
    }

    /**
     * A cloned message still gets the full setMessageItem pass, and then its avatar, reactions and
     * visible name are hidden. INVISIBLE keeps their space, and the reaction and avatar setup runs
     * again after these changes.
     */
    @Override
    public void bindMessageItem(MMMessageItem messageItem, boolean isCloneMessage) {
        setMessageItem(messageItem);
        if (isCloneMessage) {
            if (avatarView != null) {
                avatarView.setVisibility(View.INVISIBLE);
            }
            if (reactionLabelsView != null) {
                reactionLabelsView.setVisibility(GONE);
            }
            if (screenNameView != null && screenNameView.getVisibility() == View.VISIBLE) {
                screenNameView.setVisibility(View.INVISIBLE);
            }
        }

        setupReactionLabelAndAvatarView(messageItem);
    }

    /**
     * When enabled, the click calls onUnsupportClick with the item captured here. When disabled,
     * the text is hidden and the listener is removed so that a previous item is no longer held.
     */
    public void setUnsupportClickEnabled(boolean enabled, MMMessageItem item) {
        if (this.unsupportTextView != null) {
            if (enabled) {
                this.unsupportTextView.setVisibility(View.VISIBLE);
                this.unsupportTextView.setOnClickListener(view -> MessageActionUtil.onUnsupportClick(item));
                return;
            }
            this.unsupportTextView.setVisibility(View.GONE);
            this.unsupportTextView.setOnClickListener(null);
        }
    }
}
