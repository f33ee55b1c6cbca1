// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.mm.DeepLinkV2Manager (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp.mm;

public class DeepLinkV2Manager {
    public void followLink(String linkUrl) {
    }

    public String decodeLink(String linkUrl) {
        return null;
    }
}
