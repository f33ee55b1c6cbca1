// Stand-in for the meeting SDK's us.zoom.proguard.KbServiceHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.sip.server.IZmKbServiceSinkUI;

import java.util.UUID;

/** Requests to the key-backup service; without the native library they are not sent and no reply comes. */
public class KbServiceHelper {
    public static String newRequestId() {
        return UUID.randomUUID().toString();
    }

    public static void ensureDeviceIsProvisioned(String reqId) {
    }

    public static void getIdentityAndDevices(String reqId) {
    }

    public static void persistKey(String key) {
    }

    public static void registerSink(IZmKbServiceSinkUI sink) {
    }

    public static void unregisterSink(IZmKbServiceSinkUI sink) {
    }
}
