// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.mm.ZoomGroup (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp.mm;

public class ZoomGroup {
    public boolean isRoom() {
        return false;
    }

    public boolean isPersistentMeetingGroup() {
        return false;
    }

    public boolean isPMCRecurringMeeting() {
        return false;
    }

    public String getGroupName() {
        return null;
    }

    public String getGroupDesc() {
        return null;
    }

    public boolean isPublicRoom() {
        return false;
    }
}
