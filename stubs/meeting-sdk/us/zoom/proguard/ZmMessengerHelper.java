// Stand-in for the meeting SDK's us.zoom.proguard.ZmMessengerHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

public class ZmMessengerHelper {
    public static ZoomMessenger getZoomMessenger() {
        return null;
    }
}
