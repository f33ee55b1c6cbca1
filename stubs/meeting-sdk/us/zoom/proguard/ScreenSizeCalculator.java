// Stand-in for the meeting SDK's us.zoom.proguard.ScreenSizeCalculator (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import android.content.Context;

public class ScreenSizeCalculator {
    public static DisplayUtil.ScreenSize getScreenSize(Context context, boolean isConfigPortrait) {
        return null;
    }
}
