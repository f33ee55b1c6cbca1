// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.ABContactsHelper (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp;

public class ABContactsHelper {
    public String getVerifiedPhoneNumber() {
        return null;
    }

    public ABContactsHelper(long h) {
    }
}
