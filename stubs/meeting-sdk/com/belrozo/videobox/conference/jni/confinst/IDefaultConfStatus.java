// Stand-in for the meeting SDK's com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.conference.jni.confinst;

public class IDefaultConfStatus {
    public boolean isRemoteAdminExisting() {
        return false;
    }

    public boolean isAssistantAdminExisting() {
        return false;
    }
}
