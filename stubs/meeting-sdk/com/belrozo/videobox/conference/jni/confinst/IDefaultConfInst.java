// Stand-in for the meeting SDK's com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.conference.jni.confinst;

import com.belrozo.videobox.confapp.CmmAttentionTrackMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.SignInterpretationMgr;
import com.belrozo.videobox.conference.jni.CmmMasterUserList;

public class IDefaultConfInst {
    public CmmMasterUserList getMasterUserList() {
        return null;
    }

    public CmmConfContext getConfContext() {
        return null;
    }

    public SignInterpretationMgr getSignInterpretationObj() {
        return null;
    }

    public CmmAttentionTrackMgr getAttentionTrackAPI() {
        return null;
    }
}
