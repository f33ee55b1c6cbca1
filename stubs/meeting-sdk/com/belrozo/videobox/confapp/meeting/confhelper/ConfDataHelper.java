// Stand-in for the meeting SDK's com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.confapp.meeting.confhelper;

public class ConfDataHelper {
    private static final ConfDataHelper INSTANCE = new ConfDataHelper();

    public static ConfDataHelper getInstance() {
        return INSTANCE;
    }

    public int getCountFromE2EIdMap(String key) {
        return 0;
    }

    public boolean isManulRecreate() {
        return false;
    }

    public Object setManulRecreate() {
        return null;
    }

    public Object resetManulRecreate() {
        return null;
    }
}
