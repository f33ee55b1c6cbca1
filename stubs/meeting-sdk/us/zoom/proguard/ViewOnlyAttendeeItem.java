// Stand-in for the meeting SDK's us.zoom.proguard.ViewOnlyAttendeeItem (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;

public class ViewOnlyAttendeeItem extends BasePListItem {
    public long getUserId() {
        return 0;
    }

    public String getUserKey() {
        return null;
    }

    public String getScreenName() {
        return null;
    }

    public boolean isGuest() {
        return false;
    }

    public boolean isRaisingHand() {
        return false;
    }

    public long getRaiseHandReactionType() {
        return 0;
    }

    public boolean isAttentionFocused() {
        return false;
    }

    public long getAudioType() {
        return 0;
    }

    public boolean isAudioOn() {
        return false;
    }

    public ViewOnlyAttendeeItem(CmmUser viewOnlyAttendee) {
    }
}
