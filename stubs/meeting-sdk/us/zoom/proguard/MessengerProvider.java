// Stand-in for the meeting SDK's us.zoom.proguard.MessengerProvider (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.mm.SearchMgr;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

public class MessengerProvider {
    public static Object getMessenger() {
        return null;
    }

    public static ZoomMessenger getZoomMessenger() {
        return null;
    }

    public static SearchMgr getSearchMgr() {
        return null;
    }
}
