// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.PTUserProfile (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp;

public class PTUserProfile {
    public String getUserId() {
        return null;
    }

    public String getSelfJid() {
        return null;
    }
}
