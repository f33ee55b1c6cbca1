// Stand-in for the meeting SDK's com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.confapp.meeting.reaction;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.belrozo.videobox.view.EmojiTextView;

public class ZmEmojiReactionMgr {
    private static final ZmEmojiReactionMgr INSTANCE = new ZmEmojiReactionMgr();

    public static ZmEmojiReactionMgr getInstance() {
        return INSTANCE;
    }

    public VideoEmojiCtrl getVideoEmojiCtrl() {
        return null;
    }

    public EmojiDrawableCtrl getEmojiDrawableCtrl() {
        return null;
    }

    public static class VideoEmojiCtrl {
        public void setEmojiView(ImageView emojiIcon, EmojiTextView emojiTextView, Object obj, ZmVideoEmojiParam zmVideoEmojiParam) {
        }

        public boolean isNVFVideoEmojiReactionEnabled() {
            return false;
        }

        public boolean isNormalVideoEmojiReactionEnabled() {
            return false;
        }
    }

    public static class EmojiDrawableCtrl {
        public Drawable getRaiseHandVideoReactionDrawable(int skinTone) {
            return null;
        }

        public Drawable getNVFVideoReactionDrawable(int feedback, int skinTone, int value) {
            return null;
        }

        public Drawable getRaiseHandVideoReactionDrawable(long raiseHandReactionType) {
            return null;
        }

        public Drawable getNormalVideoReactionDrawable(int value, int skinTone) {
            return null;
        }
    }

    public BulletEmojiCtrl getBulletEmojiCtrl() {
        return null;
    }

    public static class BulletEmojiCtrl {
        public boolean isBulletEmojiAllowdNow() {
            return false;
        }
    }
}
