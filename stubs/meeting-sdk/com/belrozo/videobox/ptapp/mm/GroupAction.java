// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.mm.GroupAction (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp.mm;

public class GroupAction {
    public int getActionType() {
        return 0;
    }

    public String getGroupId() {
        return null;
    }

    public boolean isMeInBuddies() {
        return false;
    }
}
