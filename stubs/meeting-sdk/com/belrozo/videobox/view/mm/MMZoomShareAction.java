// Stand-in for the meeting SDK's com.belrozo.videobox.view.mm.MMZoomShareAction (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.view.mm;

/** One share of a file: the session or buddy it was shared to. */
public class MMZoomShareAction {
    public String getSharee() {
        return null;
    }
}
