// Stand-in for the meeting SDK's us.zoom.proguard.ConfNativeMsg (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;

public class ConfNativeMsg {
    public ConfNativeMsg(int confInstType, ZmConfNativeMsgType msgType) {
    }

    public ConfNativeMsg(Object confinstType, ZmConfNativeMsgType zmConfNativeMsgType) {
    }
}
