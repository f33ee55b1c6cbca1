// Stand-in for the meeting SDK's us.zoom.proguard.MeetingStatusHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class MeetingStatusHelper {
    public static boolean isEmojiAllowedNow() {
        return false;
    }

    public static boolean isHostRaiseHand() {
        return false;
    }
}
