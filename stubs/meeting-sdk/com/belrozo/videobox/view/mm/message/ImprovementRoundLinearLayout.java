// Stand-in for the meeting SDK's com.belrozo.videobox.view.mm.message.ImprovementRoundLinearLayout (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ImprovementRoundLinearLayout extends LinearLayout {
    public ImprovementRoundLinearLayout(Context context) {
        super(context);
    }

    public ImprovementRoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImprovementRoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRoundLowerLeftCorner(boolean flag) {
    }

    public void setRoundUpperLeftCorner(boolean flag) {
    }
}
