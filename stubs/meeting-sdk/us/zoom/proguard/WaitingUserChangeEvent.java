// Stand-in for the meeting SDK's us.zoom.proguard.WaitingUserChangeEvent (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import java.util.List;

public class WaitingUserChangeEvent {
    public List<String> getAddedUsers() {
        return null;
    }

    public List<String> getRemovedUsers() {
        return null;
    }

    public List<String> getModifiedUsers() {
        return null;
    }
}
