// Stand-in for the meeting SDK's com.belrozo.msgapp.model.UrlLaunchErrorCode (not served by any registry here): only what the bundled fragments use.
package com.belrozo.msgapp.model;

public class UrlLaunchErrorCode {
    public static UrlLaunchErrorCode fromNumber(long urlLaunchErrorCode) {
        return null;
    }
}
