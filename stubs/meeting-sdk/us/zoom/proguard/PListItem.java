// Stand-in for the meeting SDK's us.zoom.proguard.PListItem (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;

public class PListItem extends BasePListItem {
    public void setItemType(int value) {
    }

    public boolean matchesFilter(String filter) {
        return false;
    }

    public String getUniqueJoinId() {
        return null;
    }

    public boolean isChild() {
        return false;
    }

    public boolean isShowLeftSpace() {
        return false;
    }

    public boolean isPaired() {
        return false;
    }

    public int getAdminType() {
        return 0;
    }

    public String getScreenName() {
        return null;
    }

    public long getUserId() {
        return 0;
    }

    public boolean isInBO() {
        return false;
    }

    public boolean isAvatarLoaded() {
        return false;
    }

    public void setAvatarLoaded(boolean flag) {
    }

    public String getAvatarPath() {
        return null;
    }

    public String getPronouns() {
        return null;
    }

    public CmmUser getUser() {
        return null;
    }

    public boolean isAttentive() {
        return false;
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

    public int getUnreadCount() {
        return 0;
    }

    public boolean hasChildren() {
        return false;
    }

    public boolean isExpanded() {
        return false;
    }

    public long getParentId() {
        return 0;
    }

    public void setHasChildren(boolean flag) {
    }

    public boolean matchesKeyword(String keyword) {
        return false;
    }

    public void setExpanded(boolean flag) {
    }

    public void setInMeeting(boolean inMeeting) {
    }

    public boolean isMultiUserItem() {
        return false;
    }

    public PListItem(Object obj) {
    }

    public PListItem(CmmUser user) {
    }

    public void setAvatarPath(String smallPicPath) {
    }

    public void setScreenName(String string) {
    }
}
