// Stand-in for the meeting SDK's us.zoom.proguard.ActivityStateHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import us.zoom.uicommon.activity.ZMActivity;

public class ActivityStateHelper {
    public static boolean g(ZMActivity activity) {
        return false;
    }
}
