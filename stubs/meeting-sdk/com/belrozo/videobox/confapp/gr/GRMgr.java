// Stand-in for the meeting SDK's com.belrozo.videobox.confapp.gr.GRMgr (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.confapp.gr;

public class GRMgr {
    private static final GRMgr INSTANCE = new GRMgr();

    public static GRMgr getInstance() {
        return INSTANCE;
    }

    public boolean isGREnable() {
        return false;
    }

    public boolean isInGR() {
        return false;
    }

    public long transformGRUserToWebinarUser(long greenRoomUserId) {
        return 0;
    }
}
