// Stand-in for the meeting SDK's us.zoom.proguard.ClapViewHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import android.content.Context;
import android.widget.ImageView;

public class ClapViewHelper {
    public static boolean shouldShowClap(Context context) {
        return false;
    }

    public static void updateClapView(ImageView btnClap) {
    }
}
