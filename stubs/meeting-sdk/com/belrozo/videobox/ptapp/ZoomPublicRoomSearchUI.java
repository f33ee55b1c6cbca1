// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.ZoomPublicRoomSearchUI (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp;

public class ZoomPublicRoomSearchUI {
    private static final ZoomPublicRoomSearchUI INSTANCE = new ZoomPublicRoomSearchUI();

    public static ZoomPublicRoomSearchUI getInstance() {
        return INSTANCE;
    }
}
