// Stand-in for the meeting SDK's com.belrozo.videobox.confapp.CmmAttentionTrackMgr (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.confapp;

public class CmmAttentionTrackMgr {
    public boolean isConfAttentionTrackEnabled() {
        return false;
    }
}
