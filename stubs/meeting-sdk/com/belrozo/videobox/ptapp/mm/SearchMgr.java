// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.mm.SearchMgr (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.IMProtos;

public class SearchMgr {
    public SearchMgr(long nativeHandle) {
    }

    /** Sends a file search and returns its request id; none is sent without the native library. */
    public String searchFilesContent(IMProtos.FileSearchFilter filter) {
        return null;
    }
}
