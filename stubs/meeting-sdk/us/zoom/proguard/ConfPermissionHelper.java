// Stand-in for the meeting SDK's us.zoom.proguard.ConfPermissionHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ConfPermissionHelper {
    public static boolean canShowAttendeeActions(int value) {
        return false;
    }
}
