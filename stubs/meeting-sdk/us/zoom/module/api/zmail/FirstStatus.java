// Stand-in for the meeting SDK's us.zoom.module.api.zmail.FirstStatus (not served by any registry here): only what the bundled fragments use.
package us.zoom.module.api.zmail;

/** Whether this device is the user's first with encrypted data. */
public enum FirstStatus {
    UNKNOWN,
    NO
}
