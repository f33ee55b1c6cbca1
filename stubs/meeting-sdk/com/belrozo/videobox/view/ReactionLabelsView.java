// Stand-in for the meeting SDK's com.belrozo.videobox.view.ReactionLabelsView (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belrozo.videobox.view.mm.MMMessageItem;

public class ReactionLabelsView extends LinearLayout {
    public ReactionLabelsView(Context context) {
        super(context);
    }

    public ReactionLabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabels(MMMessageItem item, Object onClickReactionLabelListener) {
    }
}
