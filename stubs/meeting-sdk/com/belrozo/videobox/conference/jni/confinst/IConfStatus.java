// Stand-in for the meeting SDK's com.belrozo.videobox.conference.jni.confinst.IConfStatus (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.conference.jni.confinst;

public class IConfStatus {
    public boolean isAvatarAllowed() {
        return false;
    }

    public boolean isMyself(long userId) {
        return false;
    }
}
