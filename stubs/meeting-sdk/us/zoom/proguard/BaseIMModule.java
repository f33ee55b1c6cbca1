// Stand-in for the meeting SDK's us.zoom.proguard.BaseIMModule (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.msgapp.jni.ZMsgUI;

public class BaseIMModule {
    public ZMsgUI getMsgUI() {
        return null;
    }
}
