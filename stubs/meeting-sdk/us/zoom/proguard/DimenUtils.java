// Stand-in for the meeting SDK's us.zoom.proguard.DimenUtils (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import android.content.Context;

public class DimenUtils {
    public static int dpToPx(Context context, int value) {
        return 0;
    }
}
