// Stand-in for the meeting SDK's us.zoom.proguard.ActivityStackManager (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import android.app.Activity;

public class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    /** The running activity whose class has the given name, or null. */
    public Activity findActivityByName(String className) {
        return null;
    }
}
