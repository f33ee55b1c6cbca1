// Stand-in for the meeting SDK's us.zoom.proguard.MeetingUtils (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class MeetingUtils {
    public static boolean isRejoinCountHidden() {
        return false;
    }

    public static boolean isGRSupported() {
        return false;
    }
}
