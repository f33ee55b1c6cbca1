// Stand-in for the meeting SDK's com.belrozo.videobox.confapp.CmmUser (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.confapp;

public class CmmUser {
    public boolean isViewOnlyUserCanTalk() {
        return false;
    }

    public boolean inSilentMode() {
        return false;
    }

    public String getScreenName() {
        return null;
    }

    public String getUserGUID() {
        return null;
    }

    public boolean isPureCallInUser() {
        return false;
    }

    public boolean isH323User() {
        return false;
    }

    public String getSmallPicPath() {
        return null;
    }

    public boolean isSZRUser() {
        return false;
    }

    public boolean canActAsCCEditor() {
        return false;
    }

    public boolean canEditCC() {
        return false;
    }

    public boolean isIdpIdentitySharing() {
        return false;
    }

    public boolean isRecording() {
        return false;
    }

    public boolean isLocalLiveStreaming() {
        return false;
    }

    public boolean getRaiseHandState() {
        return false;
    }

    public int getSkinTone() {
        return 0;
    }

    public int getFeedback() {
        return 0;
    }

    public boolean isNonVerbalFeedbackExpired() {
        return false;
    }

    public int getEmojiReactionSkinTone() {
        return 0;
    }

    public boolean isHost() {
        return false;
    }

    public boolean isCoHost() {
        return false;
    }

    public boolean isBOModerator() {
        return false;
    }

    public boolean isSharingPureComputerAudio() {
        return false;
    }

    public ConfAppProtos.CmmVideoStatus getVideoStatusObj() {
        return null;
    }

    public boolean supportSwitchCam() {
        return false;
    }

    public boolean isUserInKbCrypto() {
        return false;
    }

    public int getUserAuthStatus() {
        return 0;
    }

    public boolean isSignLanguageInterpreter() {
        return false;
    }

    public String getSignLanguageInterpreterLanguage() {
        return null;
    }

    public boolean isInterpreter() {
        return false;
    }

    public int getInterpreterActiveLan() {
        return 0;
    }

    public int getParticipantActiveLan() {
        return 0;
    }
}
