/*
 * Renders a row of reaction controls: quick emoji buttons, a more-emojis button, toggleable
 * feedback buttons (yes, no, slower, faster, coffee) and a raise-hand button. Each click is turned
 * into a reaction or feedback code and handed to an OnSelectListener. The selected feedback is
 * held in one field, selectedId, which refreshBtnState turns into the selected look and labels.
 * Which groups are shown depends on the zm_usage layout attribute and on the current meeting
 * state, read through static helpers. The owner calls refreshSkintone, refreshBtnVisibility and
 * updateCurrentStatus again when that state changes.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ZmConfMultiInstHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.util.SkinToneHelper;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.AudioStateHelper;
import us.zoom.proguard.BulletEmojiHelper;
import us.zoom.proguard.ClapViewHelper;
import us.zoom.proguard.ConfContextManager;
import us.zoom.proguard.ConfInstanceHolder;
import us.zoom.proguard.ConfUserHelper;
import us.zoom.proguard.DimenUtils;
import us.zoom.proguard.JoinOrLeaveStateManager;
import us.zoom.proguard.MeetingStatusHelper;
import us.zoom.proguard.ReactionTracker;
import us.zoom.proguard.ReactionUiHelper;
import us.zoom.videomeetings.R;

/**
 * Handles clicks for every button itself. After a handled click, and after init, the visible state
 * is rebuilt from selectedId rather than from each view's own state.
 */
public class ZmEmojiReactionSendingPanel extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "ZmEmojiReactionSendingPanel";

    /**
     * Width and height in dp of the square raise-hand icon set as the left compound drawable of
     * mBtnRaiseHand in refreshSkintone.
     */
    private static final int RAISE_HAND_DRAWABLE_SIZE_DP = 20;

    private ImageView mBtnHeart;
    private ImageView mBtnJoy;
    private ImageView mBtnOpenMouth;
    private ImageView mBtnTada;

    private ImageView mBtnClap;
    private ImageView mAudioIconForClap;
    private ImageView mBtnThumbup;
    private ImageView mBtnMore;
    private TextView mBtnRaiseHand;
    private View mMoreArea;
    private View emojis;
    private View raiseHandBg;
    private View yesBg;
    private View noBg;
    private View slowerBg;
    private View fasterBg;
    private View coffeeBg;
    private View feedBacks;

    /**
     * Holds the id of the inner feedback view (btnYes, btnNo, btnSlower, btnFaster, btnCoffee,
     * btnRaiseHand) that counts as selected, or -1 for none. Clicks arrive on the matching *Bg
     * containers, so onClick and refreshBtnState map between the two id sets. Because it is one
     * int, at most one feedback or raise-hand button can be selected at a time.
     */
    private int selectedId = -1;

    private OnSelectListener mListener;

    /**
     * Values of the zm_usage attribute; each selects one branch of refreshBtnVisibility. Any other
     * value matches no branch, so no group visibility is changed there.
     */
    public static final int USAGE_MORE = 0;
    public static final int USAGE_TOOLBAR = 1;
    public static final int USAGE_TOOLBAR_NEW = 2;

    /**
     * Read once in init from XML attributes; when there are no attributes it stays USAGE_MORE.
     */
    private int mUsage = USAGE_MORE;

    /**
     * Callback that receives what the user picked. The panel does nothing on click until one is
     * set through setListener.
     */
    public interface OnSelectListener {
        /**
         * @param emojiChars build-in emoji
         */
        void onSelectVideoEmojiReaction(String emojiChars);

        /**
         * With isFeedBack true, reactionIndex is a feedback code, and 0 is sent to clear the
         * current feedback when a selected button is tapped again. With isFeedBack false it is an
         * emoji reaction index paired with a skin tone.
         */
        void onSelectVideoEmojiReaction(int reactionIndex, int skinTone, boolean isFeedBack);

        /**
         * trigger when raise hand button is clicked
         *
         * @param isRaise true for raise, false for lower
         * @return if consumed raise or lower
         */
        boolean onRaiseHand(boolean isRaise);
        /**
         * Called for the more-emojis button; that click is not sent to ReactionTracker.
         */
        void onMoreEmojiClick();
    }

    /**
     * All three constructors go through init so the layout is inflated and wired the same way;
     * this one is the one used when inflated from XML.
     */
    public ZmEmojiReactionSendingPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ZmEmojiReactionSendingPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ZmEmojiReactionSendingPanel(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * The layout must be inflated before any findViewById call, and mUsage must be read before
     * refreshBtnVisibility runs at the end, because the branch taken there depends on it.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        inflate(context, R.layout.zm_emoji_reaction_sending_panel, this);

        if (attrs != null) {
            // Reads zm_usage and recycles the TypedArray right away; a missing attribute falls
            // back to USAGE_MORE.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ZmEmojiReactionSendingPanel);
            mUsage = ta.getInt(R.styleable.ZmEmojiReactionSendingPanel_zm_usage, USAGE_MORE);
            ta.recycle();
        }
        emojis = this.findViewById(R.id.emojis);
        mBtnHeart = findViewById(R.id.btnHeart);
        mBtnJoy = findViewById(R.id.btnJoy);
        mBtnOpenMouth = findViewById(R.id.btnOpenMouth);
        mBtnTada = findViewById(R.id.btnTada);
        mBtnClap = findViewById(R.id.btnClap);
        mBtnThumbup = findViewById(R.id.btnThumbup);
        mBtnMore = findViewById(R.id.btnMoreEmojis);
        mMoreArea = findViewById(R.id.moreArea);
        mAudioIconForClap = findViewById(R.id.audioIconForClap);
        feedBacks = findViewById(R.id.feedbacks);
        mBtnRaiseHand = findViewById(R.id.btnRaiseHand);
        yesBg = findViewById(R.id.yesBg);
        noBg = findViewById(R.id.noBg);
        slowerBg = findViewById(R.id.slowerBg);
        fasterBg = findViewById(R.id.fasterBg);
        raiseHandBg = findViewById(R.id.raiseHandBg);
        coffeeBg = findViewById(R.id.coffeeBg);

        // Listeners are attached to the *Bg containers rather than the inner buttons, so onClick
        // matches on the container ids.
        mBtnHeart.setOnClickListener(this);
        mBtnJoy.setOnClickListener(this);
        mBtnOpenMouth.setOnClickListener(this);
        mBtnTada.setOnClickListener(this);
        mBtnClap.setOnClickListener(this);
        mBtnThumbup.setOnClickListener(this);
        mBtnMore.setOnClickListener(this);
        yesBg.setOnClickListener(this);
        noBg.setOnClickListener(this);
        slowerBg.setOnClickListener(this);
        fasterBg.setOnClickListener(this);
        raiseHandBg.setOnClickListener(this);
        coffeeBg.setOnClickListener(this);
        // Each container gets the shared accessibility format string filled with its label. The
        // raise-hand description is rewritten later by refreshBtnState to match the raised or
        // lowered state.
        if (getResources() != null) {
            yesBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_mm_lbl_yes_12050)));
            noBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_mm_lbl_no_12050)));
            slowerBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_reaction_label_slow_234726)));
            fasterBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_reaction_label_fast_234726)));
            raiseHandBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_btn_raise_hand)));
            coffeeBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_reaction_label_coffee_283801)));
        }


        // Skin tone drawables come first, then group visibility. updateCurrentStatus runs last so
        // the selection is loaded from the current user and the selected state and labels are
        // applied.
        refreshSkintone();
        refreshBtnVisibility();
        updateCurrentStatus();
    }

    /**
     * Audible clap needs four things in turn: a conference context, audible emoji reactions
     * enabled in it, a known local user, and that user being host. The first failed check returns
     * false and logs which one failed.
     */
    private boolean isAudible() {
        IDefaultConfContext confContext = ConfContextManager.getInstance().getConfContext();
        if (confContext == null) {
            ZMLog.d(TAG, "isAudible() return false, confContext == null");
            return false;
        }
        if (!confContext.isEmojiAudibleReactionEnabled()) {
            ZMLog.d(TAG, "isAudible() return false, !confContext.isEmojiAudibleReactionEnabled()");
            return false;
        }
        CmmUser myself = ConfUserHelper.getMyself();
        if (myself == null) {
            ZMLog.d(TAG, "isAudible() return false, myself == null");
            return false;
        }
        if (!myself.isHost()) {
            ZMLog.d(TAG, "isAudible() return false, !myself.isHost()");
            return false;
        }
        ZMLog.d(TAG, "isAudible() return true");
        return true;
    }

    @Override
    public void onClick(View v) {
        // With no listener the click is dropped completely, and neither the tracker nor the UI
        // refresh runs.
        if (mListener == null) {
            return;
        }
        // -1 means nothing is tracked. The more-emojis and raise-hand branches never set it, and
        // neither does clearing a feedback, so those clicks are not reported.
        int reportIndex = -1;
        if (v.getId() == R.id.btnHeart) {
            // Heart, joy, open-mouth and tada always send skin tone 1. Clap and thumbs-up send the
            // user's stored tone from SkinToneHelper, matching the drawables chosen in
            // refreshSkintone.
            mListener.onSelectVideoEmojiReaction(3, 1, false);
            reportIndex = 97;
        } else if (v.getId() == R.id.btnJoy) {
            mListener.onSelectVideoEmojiReaction(4, 1, false);
            reportIndex = 98;
        } else if (v.getId() == R.id.btnOpenMouth) {
            mListener.onSelectVideoEmojiReaction(5, 1, false);
            reportIndex = 99;
        } else if (v.getId() == R.id.btnTada) {
            mListener.onSelectVideoEmojiReaction(6, 1, false);
            reportIndex = 100;
        } else if (v.getId() == R.id.btnClap) {
            // Clap sends index 7 when isAudible holds and 1 otherwise. For example, a host in a
            // meeting with audible reactions enabled sends 7, and anyone else sends 1.
            int reactionIndex = isAudible() ? 7 : 1;
            mListener.onSelectVideoEmojiReaction(reactionIndex, SkinToneHelper.getSkinTone(), false);
            reportIndex = 92;
        } else if (v.getId() == R.id.btnThumbup) {
            mListener.onSelectVideoEmojiReaction(2, SkinToneHelper.getSkinTone(), false);
            reportIndex = 90;
        } else if (v.getId() == R.id.btnMoreEmojis) {
            mListener.onMoreEmojiClick();
        } else if (v.getId() == R.id.yesBg) {
            // Each feedback button is a toggle. Tapping a different one sends its code and
            // replaces selectedId, while tapping the selected one again sends 0 and resets to -1.
            // For example, with yes selected, tapping no sends code 3, selects btnNo and tracks
            // 85.
            if (selectedId != R.id.btnYes) {
                mListener.onSelectVideoEmojiReaction(2, 1, true);
                selectedId = R.id.btnYes;
                reportIndex = 84;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (v.getId() == R.id.noBg) {
            if (selectedId != R.id.btnNo) {
                mListener.onSelectVideoEmojiReaction(3, 1, true);
                selectedId = R.id.btnNo;
                reportIndex = 85;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (v.getId() == R.id.slowerBg) {
            if (selectedId != R.id.btnSlower) {
                mListener.onSelectVideoEmojiReaction(5, 1, true);
                selectedId = R.id.btnSlower;
                reportIndex = 86;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (v.getId() == R.id.fasterBg) {
            if (selectedId != R.id.btnFaster) {
                mListener.onSelectVideoEmojiReaction(4, 1, true);
                selectedId = R.id.btnFaster;
                reportIndex = 87;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (v.getId() == R.id.coffeeBg) {
            if (selectedId != R.id.btnCoffee) {
                mListener.onSelectVideoEmojiReaction(9, 1, true);
                selectedId = R.id.btnCoffee;
                reportIndex = 93;
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (v.getId() == R.id.raiseHandBg) {
            // Raise or lower is decided from selectedId, and selectedId changes only if the
            // listener returns true. When the listener declines, the button keeps its state.
            // Raising the hand also replaces any selected feedback.
            if (selectedId == R.id.btnRaiseHand) {
                if (mListener.onRaiseHand(false)) {
                    selectedId = -1;
                }
            } else {
                if (mListener.onRaiseHand(true)) {
                    selectedId = R.id.btnRaiseHand;
                }
            }
        }
        if (reportIndex != -1) {
            ReactionTracker.track(reportIndex);
        }
        // Runs after every click that reached a listener, even when nothing changed, so the shared
        // reaction UI and this panel's button states are redrawn from selectedId.
        ReactionUiHelper.refresh();
        refreshBtnState();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (this == changedView
                && ClapViewHelper.shouldShowClap(getContext())
                && mUsage == USAGE_TOOLBAR
                && visibility == View.VISIBLE) {
            if (mBtnClap != null) {
                ClapViewHelper.updateClapView(mBtnClap);
            }
        }
    }

    /**
     * Each container is selected only if selectedId names its inner button, so setting selectedId
     * to -1 clears them all. Null checks let it run with views missing from the layout.
     */
    public void refreshBtnState() {
        if (yesBg != null) {
            boolean s1 = selectedId == R.id.btnYes;
            yesBg.setSelected(s1);
        }
        if (noBg != null) {
            boolean s1 = selectedId == R.id.btnNo;
            noBg.setSelected(s1);
        }
        if (slowerBg != null) {
            boolean s1 = selectedId == R.id.btnSlower;
            slowerBg.setSelected(s1);
        }
        if (fasterBg != null) {
            boolean s1 = selectedId == R.id.btnFaster;
            fasterBg.setSelected(s1);
        }
        if (coffeeBg != null) {
            boolean s2 = selectedId == R.id.btnCoffee;
            coffeeBg.setSelected(s2);
        }
        if (raiseHandBg != null) {
            boolean s2 = selectedId == R.id.btnRaiseHand;
            raiseHandBg.setSelected(s2);
        }
        // The raise-hand text and its accessibility description flip together between lower-hand
        // and raise-hand, depending on whether the hand is currently selected.
        if (mBtnRaiseHand != null && getResources() != null) {
            boolean handRaised = selectedId == R.id.btnRaiseHand;
            if (handRaised) {
                mBtnRaiseHand.setText(R.string.zm_btn_lower_hand);
                raiseHandBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                        getResources().getString(R.string.zm_btn_lower_hand)));
            } else {
                mBtnRaiseHand.setText(R.string.zm_btn_raise_hand);
                raiseHandBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                        getResources().getString(R.string.zm_btn_raise_hand)));
            }
        }
    }


    /**
     * Update emoji feedback btn visibility according to current conf context
     */
    public void refreshBtnVisibility() {
        // The audio icon and the clap description follow isAudible. When audible, the clap label
        // is wrapped in the audible-suffix format string so screen readers announce the
        // difference.
        if (mAudioIconForClap != null && mBtnClap != null) {
            if (isAudible()) {
                mAudioIconForClap.setVisibility(View.VISIBLE);
                String clapDescription = getResources().getString(R.string.zm_accessibility_btn_meeting_reactions_clap_122373);
                mBtnClap.setContentDescription(getResources().getString(R.string.zm_accessibility_btn_meeting_reactions_audible_suffix_399401, clapDescription));
            } else {
                mAudioIconForClap.setVisibility(View.GONE);
                mBtnClap.setContentDescription(getResources().getString(R.string.zm_accessibility_btn_meeting_reactions_clap_122373));
            }
        }

        // Without all four group views only the clap part above is applied, and group visibility
        // is left unchanged.
        if (emojis == null || feedBacks == null || raiseHandBg == null || mMoreArea == null) {
            return;
        }
        // In every usage, raise-hand-only mode hides emojis, feedback and the more area and shows
        // only the raise-hand button.
        if (mUsage == USAGE_MORE) {
            if (JoinOrLeaveStateManager.isRaiseHandOnlyMode()) {
                emojis.setVisibility(GONE);

                feedBacks.setVisibility(GONE);

                raiseHandBg.setVisibility(VISIBLE);

                mMoreArea.setVisibility(GONE);
            } else if (BulletEmojiHelper.isBulletEmojiEnabled()) {
                // Unlike USAGE_TOOLBAR_NEW, this usage also hides the emojis while the user's
                // audio is muted. In view-only meetings the raise-hand button needs both emoji
                // permission and bullet emoji permission here.
                emojis.setVisibility(!AudioStateHelper.isAudioMuted() && ZmEmojiReactionMgr.getInstance().getBulletEmojiCtrl().isBulletEmojiAllowdNow() ? View.VISIBLE : View.GONE);
                feedBacks.setVisibility(View.GONE);
                if (ZmConfMultiInstHelper.getInstance().getSceneSetting().isViewOnlyMeeting()) {
                    raiseHandBg.setVisibility(MeetingStatusHelper.isEmojiAllowedNow() &&
                            ZmEmojiReactionMgr.getInstance().getBulletEmojiCtrl().isBulletEmojiAllowdNow() ? VISIBLE : GONE);
                } else {
                    // Outside view-only meetings the raise-hand button is hidden while in GR, as
                    // GRMgr reports it.
                    raiseHandBg.setVisibility(GRMgr.getInstance().isInGR() ? GONE : VISIBLE);
                }

                mMoreArea.setVisibility(View.GONE);
            } else {
                emojis.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNormalVideoEmojiReactionEnabled() ? View.VISIBLE : View.GONE);

                feedBacks.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNVFVideoEmojiReactionEnabled() ? View.VISIBLE : View.GONE);

                raiseHandBg.setVisibility(VISIBLE);

                // If there is no conference context, mMoreArea keeps whatever visibility it had
                // before.
                IDefaultConfContext confContext = ConfContextManager.getInstance().getConfContext();
                if (confContext != null) {
                    mMoreArea.setVisibility(confContext.isUseAllEmojis() ? View.VISIBLE : View.GONE);
                }
            }
        } else if (mUsage == USAGE_TOOLBAR) {
            // Toolbar usage shows only the emoji row; feedback, raise hand and the more area are
            // always hidden outside raise-hand-only mode.
            if (JoinOrLeaveStateManager.isRaiseHandOnlyMode()) {
                emojis.setVisibility(GONE);

                feedBacks.setVisibility(GONE);

                raiseHandBg.setVisibility(VISIBLE);

                mMoreArea.setVisibility(GONE);
            } else {
                emojis.setVisibility(View.VISIBLE);

                feedBacks.setVisibility(View.GONE);

                raiseHandBg.setVisibility(View.GONE);

                mMoreArea.setVisibility(View.GONE);
            }
        } else if (mUsage == USAGE_TOOLBAR_NEW) {
            if (JoinOrLeaveStateManager.isRaiseHandOnlyMode()) {
                emojis.setVisibility(GONE);

                feedBacks.setVisibility(GONE);

                raiseHandBg.setVisibility(VISIBLE);

                mMoreArea.setVisibility(GONE);
            } else if (BulletEmojiHelper.isBulletEmojiEnabled()) {
                // The emojis follow bullet emoji permission alone, and in view-only meetings raise
                // hand follows only MeetingStatusHelper.isEmojiAllowedNow.
                emojis.setVisibility(ZmEmojiReactionMgr.getInstance().getBulletEmojiCtrl().isBulletEmojiAllowdNow() ? View.VISIBLE : View.GONE);
                feedBacks.setVisibility(View.GONE);
                if (ZmConfMultiInstHelper.getInstance().getSceneSetting().isViewOnlyMeeting()) {
                    raiseHandBg.setVisibility(MeetingStatusHelper.isEmojiAllowedNow() ? VISIBLE : GONE);
                } else {
                    raiseHandBg.setVisibility(GRMgr.getInstance().isInGR() ? GONE : VISIBLE);
                }
                mMoreArea.setVisibility(View.GONE);
            } else {
                emojis.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNormalVideoEmojiReactionEnabled() ? View.VISIBLE : View.GONE);

                feedBacks.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNVFVideoEmojiReactionEnabled() ? View.VISIBLE : View.GONE);

                raiseHandBg.setVisibility(VISIBLE);

                IDefaultConfContext confContext = ConfContextManager.getInstance().getConfContext();
                if (confContext != null) {
                    mMoreArea.setVisibility(confContext.isUseAllEmojis() ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    public void refreshSkintone() {
        // Read once so clap, thumbs-up and raise hand all use the same tone. Clap always uses
        // reaction index 1 here, even when a click would send 7.
        int skinTone = SkinToneHelper.getSkinTone();
        if (mBtnClap != null) {
            Drawable d = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl()
                    .getNormalVideoReactionDrawable(1, skinTone);
            mBtnClap.setImageDrawable(d);
        }
        if (mBtnThumbup != null) {
            Drawable d = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl()
                    .getNormalVideoReactionDrawable(2, skinTone);
            mBtnThumbup.setImageDrawable(d);
        }
        if (mBtnRaiseHand != null) {
            Drawable d = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl()
                    .getRaiseHandVideoReactionDrawable(skinTone);
            // If no raise-hand drawable is returned, the button keeps its previous icon.
            if (d != null) {
                // Compound drawables need explicit bounds, so the icon is sized to
                // RAISE_HAND_DRAWABLE_SIZE_DP, converted to pixels, in both directions.
                int raiseHandDrawableSize = DimenUtils.dpToPx(getContext(), RAISE_HAND_DRAWABLE_SIZE_DP);
                d.setBounds(0, 0, raiseHandDrawableSize, raiseHandDrawableSize);
                mBtnRaiseHand.setCompoundDrawables(d, null, null, null);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null makes onClick ignore every click.
     */
    public void setListener(OnSelectListener listener) {
        mListener = listener;
    }

    /**
     * Maps the user's feedback code to a button id: 1 is raise hand, 2 yes, 3 no, 4 faster, 5
     * slower, 9 coffee, and 0 clears the selection. For other codes selectedId keeps its prior
     * value. Nothing changes without
     * a user, but the buttons are still re-rendered.
     */
    public void updateCurrentStatus() {
        CmmUser myself = ConfInstanceHolder.getInstance().getMyself();
        if (myself != null) {
            int emojiId = myself.getFeedback();
            switch (emojiId) {
                case 0:
                    selectedId = -1;
                    break;
                case 9:
                    selectedId = R.id.btnCoffee;
                    break;
                case 1:
                    selectedId = R.id.btnRaiseHand;
                    break;
                case 2:
                    selectedId = R.id.btnYes;
                    break;
                case 3:
                    selectedId = R.id.btnNo;
                    break;
                case 4:
                    selectedId = R.id.btnFaster;
                    break;
                case 5:
                    selectedId = R.id.btnSlower;
                    break;
                default:
                    break;
            }

            // A raised hand overrides the feedback code read above. For example, feedback 2 with a
            // raised hand still selects btnRaiseHand. Whether the raise comes from
            // MeetingStatusHelper.isHostRaiseHand or the user's own raise-hand state depends on
            // ConfInstanceHolder.isHandRaiseSupported.
            if (ConfInstanceHolder.isHandRaiseSupported()) {
                if (MeetingStatusHelper.isHostRaiseHand()) {
                    selectedId = R.id.btnRaiseHand;
                }
            } else {
                if (myself.getRaiseHandState()) {
                    selectedId = R.id.btnRaiseHand;
                }
            }
        }
        // Always reached, so the buttons are re-rendered even when selectedId did not change.
        refreshBtnState();
    }

    /**
     * Listener with empty bodies, so callers override only the callbacks they need.
     */
    public static class SimpleOnSelectListener implements OnSelectListener {
        /**
         * Nothing by default
         */
        @Override
        public void onSelectVideoEmojiReaction(String emojiChars) {

        }

        /**
         * Nothing by default
         */
        @Override
        public void onSelectVideoEmojiReaction(int reactionIndex, int skinTone, boolean isFeedBack) {

        }

        @Override
        public boolean onRaiseHand(boolean isRaise) {
            // Returning false means the panel never changes selectedId on a raise-hand click
            // unless this is overridden.
            return false;
        }

        @Override
        public void onMoreEmojiClick() {
        }
    }
}
