// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.ZoomMessageTemplateUI (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp;

public class ZoomMessageTemplateUI {
    private static final ZoomMessageTemplateUI INSTANCE = new ZoomMessageTemplateUI();

    public static ZoomMessageTemplateUI getInstance() {
        return INSTANCE;
    }
}
