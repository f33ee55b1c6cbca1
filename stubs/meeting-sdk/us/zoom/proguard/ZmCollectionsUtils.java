// Stand-in for the meeting SDK's us.zoom.proguard.ZmCollectionsUtils (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.view.mm.MMZoomFile;

import java.util.List;

public class ZmCollectionsUtils {
    public static boolean isListEmpty(List<MMZoomFile> files) {
        return false;
    }
}
