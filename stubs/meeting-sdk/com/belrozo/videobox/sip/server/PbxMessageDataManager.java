// Stand-in for the meeting SDK's com.belrozo.videobox.sip.server.PbxMessageDataManager (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.sip.server;

public class PbxMessageDataManager {
    private static final PbxMessageDataManager INSTANCE = new PbxMessageDataManager();

    public static PbxMessageDataManager getInstance() {
        return INSTANCE;
    }

    /** The phone-system message store; none without the native library. */
    public MessageDataAPI getMessageDataAPI() {
        return null;
    }

    public static class MessageDataAPI {
        public boolean isMyself(String jid) {
            return false;
        }
    }
}
