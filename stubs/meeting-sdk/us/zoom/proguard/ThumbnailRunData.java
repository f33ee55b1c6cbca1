// Stand-in for the meeting SDK's us.zoom.proguard.ThumbnailRunData (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.conference.context.uisession.ZmMainThumbnailSession;

public class ThumbnailRunData {
    public ConfViewSession getSession() {
        return null;
    }

    public ZmMainThumbnailSession.Type getType() {
        return null;
    }

    public int getConfInstType() {
        return 0;
    }

    public long getUserId() {
        return 0;
    }
}
