// Stand-in for the meeting SDK's us.zoom.proguard.MeetingStateHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class MeetingStateHelper {
    private static final MeetingStateHelper INSTANCE = new MeetingStateHelper();

    public static MeetingStateHelper getInstance() {
        return INSTANCE;
    }

    public boolean isInMeeting() {
        return false;
    }
}
