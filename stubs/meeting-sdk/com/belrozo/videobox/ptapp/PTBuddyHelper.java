// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.PTBuddyHelper (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp;

public class PTBuddyHelper {
    public PTBuddyHelper(long h) {
    }
}
