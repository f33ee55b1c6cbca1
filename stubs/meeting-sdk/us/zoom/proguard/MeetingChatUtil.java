// Stand-in for the meeting SDK's us.zoom.proguard.MeetingChatUtil (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class MeetingChatUtil {
    public static boolean isNewMeetingChat() {
        return false;
    }
}
