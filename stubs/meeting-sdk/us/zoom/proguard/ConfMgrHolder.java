// Stand-in for the meeting SDK's us.zoom.proguard.ConfMgrHolder (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;

public class ConfMgrHolder {
    private static final ConfMgrHolder INSTANCE = new ConfMgrHolder();

    public static ConfMgrHolder getInstance() {
        return INSTANCE;
    }

    public IDefaultConfInst getDefaultConfInst() {
        return null;
    }
}
