// Stand-in for the meeting SDK's us.zoom.proguard.GreenRoomUserItem (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;

public class GreenRoomUserItem extends BasePListItem {
    public CmmUser getUser() {
        return null;
    }

    public long getWebinarUserId() {
        return 0;
    }

    public long getUserId() {
        return 0;
    }

    public String getScreenName() {
        return null;
    }

    public String getPronouns() {
        return null;
    }

    public boolean isInGreenRoom() {
        return false;
    }

    public boolean isAvatarPathLoaded() {
        return false;
    }

    public void setAvatarPathLoaded(boolean flag) {
    }

    public String getAvatarPath() {
        return null;
    }

    public long getAudioType() {
        return 0;
    }

    public boolean hasVideo() {
        return false;
    }

    public boolean isAudioOn() {
        return false;
    }

    public boolean isVideoOn() {
        return false;
    }

    public boolean isMyself() {
        return false;
    }

    public int getUnreadMessageCount() {
        return 0;
    }

    public void setAvatarPath(String smallPicPath) {
    }
}
