// Stand-in for the meeting SDK's com.belrozo.videobox.plist.adapter.WaitingListAdapter (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.plist.adapter;

import com.belrozo.videobox.confapp.CmmUser;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.WaitingUserItem;

public class WaitingListAdapter extends ZmBasePListRecyclerAdapter {
    public void setFilter(String filter) {
    }

    public boolean isUserWaiting(CmmUser user, int groudType) {
        return false;
    }

    public void addSilentUsers(ArrayList<WaitingUserItem> waitingUsers) {
    }

    public boolean removeUsersByGuid(List<String> removedUsers) {
        return false;
    }

    public boolean updateUsersByGuid(List<String> modifiedUsers) {
        return false;
    }
}
