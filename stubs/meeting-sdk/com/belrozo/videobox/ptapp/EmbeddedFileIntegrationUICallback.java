// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp;

import java.util.concurrent.CopyOnWriteArrayList;

/** Delivers the native file-storage results to the registered listeners. */
public class EmbeddedFileIntegrationUICallback {
    private static final EmbeddedFileIntegrationUICallback INSTANCE = new EmbeddedFileIntegrationUICallback();
    private final CopyOnWriteArrayList<IEmbeddedFileIntegrationUICallbackListener> listeners = new CopyOnWriteArrayList<>();

    public static EmbeddedFileIntegrationUICallback getInstance() {
        return INSTANCE;
    }

    /** The handle of the native callback object. */
    public long getNativeHandle() {
        return 0;
    }

    public void addListener(IEmbeddedFileIntegrationUICallbackListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(IEmbeddedFileIntegrationUICallbackListener listener) {
        listeners.remove(listener);
    }

    public interface IEmbeddedFileIntegrationUICallbackListener {
        void onAuthResult(PTAppProtos.FileStorageAuthResult result);

        void onGetRootNodeInfo(PTAppProtos.FileStorageGetRootNodeInfoResult result);
    }

    public static class SimpleEmbeddedFileIntegrationUICallbackListener implements IEmbeddedFileIntegrationUICallbackListener {
        @Override
        public void onAuthResult(PTAppProtos.FileStorageAuthResult result) {
        }

        @Override
        public void onGetRootNodeInfo(PTAppProtos.FileStorageGetRootNodeInfoResult result) {
        }
    }
}
