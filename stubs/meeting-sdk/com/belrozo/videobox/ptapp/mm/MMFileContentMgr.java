// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.mm.MMFileContentMgr (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.view.mm.MMZoomFile;

public class MMFileContentMgr {
    public ZoomFile getFileWithWebFileID(String fileId) {
        return null;
    }

    public ZoomFile getFileWithMsgIDAndFileIndex(String sessionId, String msgId, long msgServerTime) {
        return null;
    }

    public void destroyFileObject(ZoomFile file) {
    }

    public MMFileContentMgr(long nativeHandle) {
    }

    public void downloadImgPreview(String webFileId) {
    }

    public void downloadPreviewAttachment(String webFileId) {
    }

    public void syncFileInfoByFileID(String webFileId) {
    }

    /** Deletes a file from a session and returns the request id, null or empty when it was not sent. */
    public String deleteFile(MMZoomFile file, String sessionId) {
        return null;
    }
}
