// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.ThreadDataProvider (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.ptapp.mm.ZoomMessage;

public class ThreadDataProvider {
    public ZoomMessage getMessagePtr(String sessionId, String messageId) {
        return null;
    }

    public IMProtos.ThreadDataResult getThreadData(String sessionId, int value, String messageId, long messageTime, int value2) {
        return null;
    }

    public void setMsgUI(ThreadDataUI instance) {
    }
}
