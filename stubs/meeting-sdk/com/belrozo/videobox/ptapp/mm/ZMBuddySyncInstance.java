// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.PTAppProtos;

import java.util.List;

public class ZMBuddySyncInstance {
    public static ZMBuddySyncInstance getInsatance() {
        return null;
    }

    public void Indicate_BuddyGroupMembersChanged(PTAppProtos.ChangedBuddyGroups changedMemberList, boolean forceUpdate) {
    }

    public void indicate_BuddyInfoUpdatedWithJID(String jid) {
    }

    public void indicate_BuddyInfoUpdatedWithJIDs(List<String> jids) {
    }

    public void refreshAllBuddy() {
    }
}
