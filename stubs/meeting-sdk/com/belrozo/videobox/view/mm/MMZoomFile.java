// Stand-in for the meeting SDK's com.belrozo.videobox.view.mm.MMZoomFile (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.view.mm;

import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomFile;

import java.util.Collections;
import java.util.List;

public class MMZoomFile {
    public int getFileType() {
        return 0;
    }

    public int getFileIndex() {
        return 0;
    }

    public String getFileName() {
        return null;
    }

    public String getAttachmentPreviewPath() {
        return null;
    }

    public boolean isRestrictionDownload() {
        return false;
    }

    public String getWebID() {
        return null;
    }

    public static MMZoomFile initWithZoomFile(ZoomFile file, MMFileContentMgr fileMgr) {
        return new MMZoomFile();
    }

    public String getOwnerJid() {
        return null;
    }

    public boolean isDeletePending() {
        return false;
    }

    /** When the file was last shared to the session, 0 if never. */
    public long getLastedShareTime(String sessionId) {
        return 0;
    }

    public int getFileStorageSource() {
        return 0;
    }

    public String getPicturePreviewPath() {
        return null;
    }

    public boolean isPlayableVideo() {
        return false;
    }

    public List<MMZoomShareAction> getShareAction() {
        return Collections.emptyList();
    }
}
