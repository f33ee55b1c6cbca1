// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.mm.ZoomFile (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp.mm;

public class ZoomFile {
    public String getOwner() {
        return null;
    }

    public int getFileType() {
        return 0;
    }

    public long getNativeHandle() {
        return 0;
    }
}
