// Stand-in for the meeting SDK's us.zoom.proguard.JoinOrLeaveStateManager (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class JoinOrLeaveStateManager {
    public static boolean isRaiseHandOnlyMode() {
        return false;
    }

    public static IJoinOrLeaveState getInstance() {
        return null;
    }

    public static void clear() {
    }
}
