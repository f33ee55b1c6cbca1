// Stand-in for the meeting SDK's us.zoom.proguard.ConfContextManager (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;

public class ConfContextManager {
    private static final ConfContextManager INSTANCE = new ConfContextManager();

    public static ConfContextManager getInstance() {
        return INSTANCE;
    }

    public IDefaultConfContext getConfContext() {
        return null;
    }
}
