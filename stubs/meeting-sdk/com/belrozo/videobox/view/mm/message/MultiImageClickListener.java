// Stand-in for the meeting SDK's com.belrozo.videobox.view.mm.message.MultiImageClickListener (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.view.mm.message;

import com.belrozo.videobox.view.mm.MMZoomFile;

public interface MultiImageClickListener {
    void onFileClick(MMZoomFile file);
    void onFileAction(MMZoomFile file);
}
