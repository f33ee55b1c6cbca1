// Stand-in for the meeting SDK's com.belrozo.videobox.view.mm.message.MultiImageImprovementsView (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MultiImageImprovementsView extends RelativeLayout {
    public MultiImageImprovementsView(Context context) {
        super(context);
    }

    public void refresh() {
    }

    public void setMultiImageViewBean(MessageMultiImageImprovementsLayout.MultiImageViewBean multiImageViewBean) {
    }

    public void setMultiImageViewClick(MessageMultiImageImprovementsLayout messageMultiImageImprovementsLayout) {
    }

    public void updateProgress(int itemIndex, int percent) {
    }
}
