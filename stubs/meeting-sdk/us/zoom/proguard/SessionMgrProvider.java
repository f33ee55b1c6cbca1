// Stand-in for the meeting SDK's us.zoom.proguard.SessionMgrProvider (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.VideoSessionMgr;

public class SessionMgrProvider {
    public static VideoSessionMgr getVideoSessionMgr() {
        return null;
    }
}
