// Stand-in for the meeting SDK's com.belrozo.videobox.confapp.VideoSessionMgr (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.confapp;

public class VideoSessionMgr {
    public boolean is3DAvatarEffectOpened() {
        return false;
    }
}
