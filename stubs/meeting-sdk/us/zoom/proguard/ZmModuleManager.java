// Stand-in for the meeting SDK's us.zoom.proguard.ZmModuleManager (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import us.zoom.uicommon.activity.ZMActivity;

public class ZmModuleManager {
    public static ZmModuleManager e() {
        return null;
    }

    public Object a(ZMActivity zMActivity, String name) {
        return null;
    }
}
