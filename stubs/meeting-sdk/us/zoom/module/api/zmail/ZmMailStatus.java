// Stand-in for the meeting SDK's us.zoom.module.api.zmail.ZmMailStatus (not served by any registry here): only what the bundled fragments use.
package us.zoom.module.api.zmail;

public enum ZmMailStatus {
    INIT_SUCCESS,
    INIT_ING,
    INIT_FAILED
}
