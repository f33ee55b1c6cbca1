// Stand-in for the meeting SDK's com.belrozo.videobox.confapp.CmmConfContext (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.confapp;

public class CmmConfContext {
    public boolean isMasterConfSupportSilentMode() {
        return false;
    }

    public boolean isMasterConfSupportPutUserinWaitingListUponEntry() {
        return false;
    }

    public boolean isMeetingSupportSilentMode() {
        return false;
    }

    public boolean supportPutUserinWaitingListUponEntryFeature() {
        return false;
    }
}
