// Stand-in for the meeting SDK's com.belrozo.videobox.conference.jni.confinst.IConfInst (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.conference.jni.confinst;

import com.belrozo.videobox.confapp.CmmUser;

public class IConfInst {
    public CmmUser getUserById(long userId) {
        return null;
    }
}
