// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.ZoomMessengerUI (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp;

public class ZoomMessengerUI {
    private static final ZoomMessengerUI INSTANCE = new ZoomMessengerUI();

    public static ZoomMessengerUI getInstance() {
        return INSTANCE;
    }
}
