// Stand-in for the meeting SDK's us.zoom.proguard.DeviceInfoBean (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

/** One of the user's devices holding the encryption keys. */
public class DeviceInfoBean {
    public boolean isActive() {
        return false;
    }

    public boolean isUnreviewed() {
        return false;
    }
}
