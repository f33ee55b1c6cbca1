// Stand-in for the meeting SDK's com.belrozo.videobox.confapp.ZmCloudDocMgr (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.confapp;

import android.graphics.Bitmap;

public class ZmCloudDocMgr {
    private static final ZmCloudDocMgr INSTANCE = new ZmCloudDocMgr();

    public static ZmCloudDocMgr getInstance() {
        return INSTANCE;
    }

    public CloudWhiteboardPageMgr getCloudWhiteboardPageMgr() {
        return null;
    }

    public static class CloudWhiteboardPageMgr {
        public AnnoPageBitmapInfos getAnnoPageBitmapInfos() {
            return new AnnoPageBitmapInfos();
        }
    }

    /** Page thumbnails by page id. */
    public static class AnnoPageBitmapInfos {
        public Bitmap getShowPageBitmap(long pageId) {
            return null;
        }
    }
}
