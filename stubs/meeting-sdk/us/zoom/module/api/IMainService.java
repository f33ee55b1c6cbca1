// Stand-in for the meeting SDK's us.zoom.module.api.IMainService (not served by any registry here): only what the bundled fragments use.
package us.zoom.module.api;

public class IMainService {
    public int isFileTypeAllowSendInMeetingChat(String ext, String sessionId) {
        return 0;
    }
}
