// Stand-in for the meeting SDK's com.belrozo.videobox.view.video.VideoRenderer (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.view.video;

public class VideoRenderer {
    public enum Type {
        BaseThumbnail
    }
}
