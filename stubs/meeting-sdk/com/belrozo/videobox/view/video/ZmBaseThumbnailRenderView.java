// Stand-in for the meeting SDK's com.belrozo.videobox.view.video.ZmBaseThumbnailRenderView (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ZmBaseThumbnailRenderView extends FrameLayout {
    public ZmBaseThumbnailRenderView(Context context) {
        super(context);
    }

    public ZmBaseThumbnailRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class ThumbnailEventListener {
        public void onDoubleClick() {
        }

        public void onClick() {
        }

        public void onLongClick() {
        }
    }
}
