// Stand-in for the meeting SDK's us.zoom.proguard.DeviceTypeUtil (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import android.content.Context;

public class DeviceTypeUtil {
    public static boolean isTablet(Context context) {
        return false;
    }

    public static boolean isLandscape(Context context) {
        return false;
    }
}
