// Stand-in for the meeting SDK's com.belrozo.videobox.confapp.CmmConfStatus (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.confapp;

public class CmmConfStatus {
    public boolean isAvatarAllowed() {
        return false;
    }

    public boolean isMyself(long userId) {
        return false;
    }

    public int needPromotePotentialSecuritylssueDialog(String infectedFileReason) {
        return 0;
    }
}
