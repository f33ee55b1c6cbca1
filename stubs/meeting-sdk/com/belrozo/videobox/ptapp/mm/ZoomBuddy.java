// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.mm.ZoomBuddy (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp.mm;

public class ZoomBuddy {
    public String getJid() {
        return null;
    }

    public boolean isIMBlockedByIB() {
        return false;
    }
}
