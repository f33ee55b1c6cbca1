// Stand-in for the meeting SDK's us.zoom.proguard.FileContentMgrHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;

public class FileContentMgrHelper {
    public static MMFileContentMgr getFileContentMgr() {
        return null;
    }
}
