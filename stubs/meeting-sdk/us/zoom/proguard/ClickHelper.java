// Stand-in for the meeting SDK's us.zoom.proguard.ClickHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import android.view.View;

public class ClickHelper {
    public static boolean isFastClick(View view) {
        return false;
    }
}
