// Stand-in for the meeting SDK's us.zoom.proguard.ConfInstMgr (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;

public class ConfInstMgr {
    private static final ConfInstMgr INSTANCE = new ConfInstMgr();

    public static ConfInstMgr getInstance() {
        return INSTANCE;
    }

    public IDefaultConfStatus getDefaultConfStatus() {
        return null;
    }

    public IConfStatus getConfStatus(int value) {
        return null;
    }

    public IDefaultConfInst getDefaultConfInst() {
        return null;
    }

    public IDefaultConfContext getDefaultConfContext() {
        return null;
    }

    public IConfInst getConfInst(int value) {
        return null;
    }
}
