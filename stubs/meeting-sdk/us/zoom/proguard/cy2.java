// Stand-in for the meeting SDK's us.zoom.proguard.cy2 (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import android.content.Context;

public class cy2 {
    public static int b(Context context, float value) {
        return 0;
    }
}
