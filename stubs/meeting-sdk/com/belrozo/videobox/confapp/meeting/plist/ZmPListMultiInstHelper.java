// Stand-in for the meeting SDK's com.belrozo.videobox.confapp.meeting.plist.ZmPListMultiInstHelper (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.confapp.meeting.plist;

import com.belrozo.videobox.confapp.CmmAttentionTrackMgr;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.confapp.SignInterpretationMgr;

public class ZmPListMultiInstHelper {
    private static final ZmPListMultiInstHelper INSTANCE = new ZmPListMultiInstHelper();

    public static ZmPListMultiInstHelper getInstance() {
        return INSTANCE;
    }

    public Settings getSettingsByScene() {
        return null;
    }

    public Settings getDefaultSettings() {
        return null;
    }

    /** The participant-list settings of one conference instance. */
    public static class Settings {
        public CmmConfStatus getConfStatusObj() {
            return null;
        }

        public CmmUser getMyself() {
            return null;
        }

        public CmmUser getUserById(long userId) {
            return null;
        }

        public boolean isDisplayAsHost(Object user) {
            return false;
        }

        public boolean isDisplayAsCohost(Object user) {
            return false;
        }

        public boolean isE2EEncMeeting() {
            return false;
        }

        public boolean isShowGuest(Object user) {
            return false;
        }

        public boolean isMySelfDisplayAsHost() {
            return false;
        }

        public boolean isCMMRRecording() {
            return false;
        }

        public boolean isMyRecordIndicatorAvailable() {
            return false;
        }

        public CmmAttentionTrackMgr getAttentionTrackAPI() {
            return null;
        }

        public int getConfInstType() {
            return 0;
        }

        public boolean isAvatarAllowed() {
            return false;
        }

        public boolean isShowGuest(CmmUser user) {
            return false;
        }

        public boolean isMyself(long userId) {
            return false;
        }

        public boolean isMySelfHostCoHostBOModerator() {
            return false;
        }

        public boolean isMeetingSupportCameraControl() {
            return false;
        }

        public boolean isChatOff() {
            return false;
        }

        public int getAttendeeChatPriviledge() {
            return 0;
        }

        public InterpretationMgr getInterpretationObj() {
            return null;
        }

        public boolean isSignInterpretationStarted(SignInterpretationMgr signInterpretationMgr) {
            return false;
        }

        public boolean isInterpretationStarted(InterpretationMgr interpretationMgr) {
            return false;
        }

        public int getViewOnlyUserCount() {
            return 0;
        }
    }
}
