// Stand-in for the meeting SDK's com.belrozo.videobox.view.mm.AbsMessageView (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.ReactionLabelsView;

public class AbsMessageView extends LinearLayout {
    public AbsMessageView(Context context) {
        super(context);
    }

    public AbsMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupReactionLabelAndAvatarView(MMMessageItem item) {
    }

    public Object getOnClickReactionLabelListener() {
        return null;
    }

    public AvatarView getAvatarView() {
        return null;
    }

    public MMMessageItem getMessageItem() {
        return null;
    }

    public Rect getMessageLocationOnScreen() {
        return null;
    }

    public ReactionLabelsView getReactionLabelView() {
        return null;
    }

    public void setMessageItem(MMMessageItem item) {
    }

    public void bindMessageItem(MMMessageItem messageItem, boolean isCloneMessage) {
    }
}
