// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.PrivateStickerUICallBack (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp;

public class PrivateStickerUICallBack {
    private static final PrivateStickerUICallBack INSTANCE = new PrivateStickerUICallBack();

    public static PrivateStickerUICallBack getInstance() {
        return INSTANCE;
    }
}
