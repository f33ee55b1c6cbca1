// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.LogoutHandler (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp;

public class LogoutHandler {
    private static final LogoutHandler INSTANCE = new LogoutHandler();

    public static LogoutHandler getInstance() {
        return INSTANCE;
    }

    /** Signs the user out; there is no session without the native library. */
    public void startLogout() {
    }
}
