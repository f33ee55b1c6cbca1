// Stand-in for the meeting SDK's us.zoom.proguard.PListActionHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import us.zoom.uicommon.activity.ZMActivity;

public class PListActionHelper {
    public static CharSequence getFeedbackDescription(int feedback, boolean flag) {
        return null;
    }

    public static void performAction(ZMActivity zMActivity, int value) {
    }
}
