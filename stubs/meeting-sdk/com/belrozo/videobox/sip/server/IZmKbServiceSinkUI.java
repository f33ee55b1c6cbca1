// Stand-in for the meeting SDK's com.belrozo.videobox.sip.server.IZmKbServiceSinkUI (not served by any registry here): only the
// callbacks the bundled fragments override, each doing nothing unless overridden.
package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.ptapp.PTAppProtos;

import java.util.concurrent.CopyOnWriteArrayList;

public class IZmKbServiceSinkUI {
    private static final IZmKbServiceSinkUI INSTANCE = new IZmKbServiceSinkUI();
    private final CopyOnWriteArrayList<IKbServiceSinkListener> listeners = new CopyOnWriteArrayList<>();

    public static IZmKbServiceSinkUI getInstance() {
        return INSTANCE;
    }

    public void addListener(IKbServiceSinkListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(IKbServiceSinkListener listener) {
        listeners.remove(listener);
    }

    /** The key-backup service's results and events. */
    public interface IKbServiceSinkListener {
        default void onLogoutAndDeprovision(String uid) {
        }

        default void onKbServiceReset() {
        }

        default void onIdentityChanged() {
        }

        default void onInitUserPersistentAuth(String uid, String hwId, String accessToken, String keyserverAddr, boolean success, String errorMsg) {
        }

        default void onEnsureDeviceProvisioned(String reqId, PTAppProtos.ZmEnsureDeviceIsProvisionedErrorOrResultProto proto) {
        }

        default void onIdentityAndDevices(String reqId, PTAppProtos.ZmIdentityAndDevicesErrorOrResultProto proto) {
        }

        default void onDeviceApproved(PTAppProtos.ZmKbDeviceApprovedInfoProto info) {
        }
    }

    public static class SimpleKbServiceSinkListener implements IKbServiceSinkListener {
    }
}
