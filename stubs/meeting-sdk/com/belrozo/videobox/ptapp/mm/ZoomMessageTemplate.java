// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.mm.ZoomMessageTemplate (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.ZoomMessageTemplateUI;

public class ZoomMessageTemplate {
    public ZoomMessageTemplate(long nativeHandle) {
    }

    public void registerCommonAppUICallback(ZoomMessageTemplateUI instance) {
    }
}
