// Stand-in for the meeting SDK's us.zoom.proguard.GreenRoomDialogHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import us.zoom.uicommon.activity.ZMActivity;

public class GreenRoomDialogHelper {
    public static void show(ZMActivity zMActivity, int value) {
    }
}
