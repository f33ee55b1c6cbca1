// Stand-in for the meeting SDK's com.belrozo.videobox.conference.jni.CmmMasterUserList (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.conference.jni;

import com.belrozo.videobox.confapp.CmmUser;

public class CmmMasterUserList {
    public CmmUser getUserByGuid(String userId) {
        return null;
    }

    public int getUserCount() {
        return 0;
    }

    public CmmUser getUserAt(int i) {
        return null;
    }
}
