// Stand-in for the meeting SDK's com.belrozo.videobox.view.video.ThumbnailRenderView (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.view.video;

import android.content.Context;
import android.util.AttributeSet;

import us.zoom.uicommon.activity.ZMActivity;

public class ThumbnailRenderView extends ZmBaseThumbnailRenderView {
    public ThumbnailRenderView(Context context) {
        super(context);
    }

    public ThumbnailRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
    }

    public void stopRunning() {
    }

    public Object getConfInstType() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public void startRunning(int confInstType, long userId) {
    }

    public void setShowShare(boolean flag) {
    }

    public Object setEventListener(ZmBaseThumbnailRenderView.ThumbnailEventListener thumbnailEventListener) {
        return null;
    }

    public void updateLayout(boolean flag, int thumbnailPosition, int thumbnailSize) {
    }

    public void init(ZMActivity attachedActivity, VideoRenderer.Type type, boolean flag, boolean flag2) {
    }
}
