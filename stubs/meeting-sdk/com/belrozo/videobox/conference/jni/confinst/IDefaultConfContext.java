// Stand-in for the meeting SDK's com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.conference.jni.confinst;

public class IDefaultConfContext {
    public boolean isMMRSupportSubscribeVirtualUser() {
        return false;
    }

    public boolean isE2EEncMeeting() {
        return false;
    }

    public boolean isPMCNewExperienceEnabled() {
        return false;
    }

    public boolean isEmojiAudibleReactionEnabled() {
        return false;
    }

    public boolean isUseAllEmojis() {
        return false;
    }
}
