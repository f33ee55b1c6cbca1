// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.IncomingCallManager (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp;

public class IncomingCallManager {
    private static final IncomingCallManager INSTANCE = new IncomingCallManager();

    public static IncomingCallManager getInstance() {
        return INSTANCE;
    }

    public void onConfInvitation(PTAppProtos.InvitationItem confInvitaion) {
    }

    public void handleCallActionMessage(String session, String fromJid, String toJid, String threadId, String callId, long callTime, int state, String reason, long createTimeStamp, long modifyTimestamp, long serverTimeStamp, boolean isOncall) {
    }
}
