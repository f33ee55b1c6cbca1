// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.mm.CrawlerLinkPreview (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.CrawlerLinkPreviewUI;

public class CrawlerLinkPreview {
    public CrawlerLinkPreview(long nativeHandle) {
    }

    public void RegisterUICallback(CrawlerLinkPreviewUI instance) {
    }
}
