// Stand-in for the meeting SDK's us.zoom.proguard.MessengerHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.mm.CrawlerLinkPreview;
import com.belrozo.videobox.ptapp.mm.EmbeddedFileIntegrationMgr;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr;
import com.belrozo.videobox.ptapp.mm.ZoomMessageTemplate;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

public class MessengerHelper {
    public static ZoomMessenger getZoomMessenger() {
        return null;
    }

    public static MMFileContentMgr getFileContentMgr() {
        return null;
    }

    public static String getJidPreferenceName(String jid) {
        return null;
    }

    public static MMPrivateStickerMgr getPrivateStickerMgr() {
        return null;
    }

    public static CrawlerLinkPreview getCrawlerLinkPreview() {
        return null;
    }

    public static ZoomMessageTemplate getMessageTemplate() {
        return null;
    }

    public static EmbeddedFileIntegrationMgr getEmbeddedFileIntegrationMgr() {
        return null;
    }

    public static boolean isInited() {
        return false;
    }

    public static void setInited(boolean inited) {
    }
}
