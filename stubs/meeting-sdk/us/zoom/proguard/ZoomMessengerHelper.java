// Stand-in for the meeting SDK's us.zoom.proguard.ZoomMessengerHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

public class ZoomMessengerHelper {
    public static ZoomMessenger getZoomMessenger() {
        return null;
    }
}
