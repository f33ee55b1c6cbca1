// Stand-in for the meeting SDK's us.zoom.proguard.ReminderNotificationHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ReminderNotificationHelper {
    public static final ReminderNotificationHelper INSTANCE = new ReminderNotificationHelper();
    public boolean shouldSkipNotification(Object session, long svrTime) {
        return false;
    }

    public void onNotificationSkipped(Object session, long svrTime) {
    }
}
