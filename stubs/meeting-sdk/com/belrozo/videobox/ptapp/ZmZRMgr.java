// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.ZmZRMgr (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp;

public class ZmZRMgr {
    private static final ZmZRMgr INSTANCE = new ZmZRMgr();

    public static ZmZRMgr getInstance() {
        return INSTANCE;
    }

    public void Indicate_BuddyPresenceChanged(String jid) {
    }

    public void onMyDeviceListUpdate() {
    }

    public void refreshMyDeviceList() {
    }
}
