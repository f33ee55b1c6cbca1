// Stand-in for the meeting SDK's us.zoom.proguard.EmbeddedFileMgrProvider (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.mm.EmbeddedFileIntegrationMgr;

public class EmbeddedFileMgrProvider {
    /** The manager of the signed-in messenger, or null when there is none. */
    public static EmbeddedFileIntegrationMgr getMgr() {
        return null;
    }
}
