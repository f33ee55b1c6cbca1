// Stand-in for the meeting SDK's us.zoom.proguard.ConfInstance (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;

public class ConfInstance {
    private static final ConfInstance INSTANCE = new ConfInstance();

    public static ConfInstance getInstance() {
        return INSTANCE;
    }

    public IDefaultConfContext getDefaultConfContext() {
        return null;
    }

    public CmmConfStatus getConfStatus() {
        return null;
    }
}
