// Stand-in for the meeting SDK's com.belrozo.videobox.confapp.meeting.confhelper.ZmConfMultiInstHelper (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.confapp.meeting.confhelper;

public class ZmConfMultiInstHelper {
    private static final ZmConfMultiInstHelper INSTANCE = new ZmConfMultiInstHelper();

    public static ZmConfMultiInstHelper getInstance() {
        return INSTANCE;
    }

    public SceneSetting getSceneSetting() {
        return null;
    }

    public static class SceneSetting {
        public boolean isViewOnlyMeeting() {
            return false;
        }
    }
}
