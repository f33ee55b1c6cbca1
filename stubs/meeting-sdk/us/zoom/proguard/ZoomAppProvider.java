// Stand-in for the meeting SDK's us.zoom.proguard.ZoomAppProvider (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

public class ZoomAppProvider {
    public static BaseIMModule getBaseIMModule() {
        return null;
    }

    public static boolean isDirectCallEnabled() {
        return false;
    }

    public static ZoomMessenger getZoomMessenger() {
        return null;
    }
}
