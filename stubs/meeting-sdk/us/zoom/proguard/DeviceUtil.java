// Stand-in for the meeting SDK's us.zoom.proguard.DeviceUtil (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceUtil {
    public static boolean isTabletDevice() {
        return false;
    }

    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
