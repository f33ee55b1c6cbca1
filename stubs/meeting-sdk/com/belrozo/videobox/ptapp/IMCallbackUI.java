// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.IMCallbackUI (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp;

import java.util.concurrent.CopyOnWriteArrayList;

public class IMCallbackUI {
    private static final IMCallbackUI INSTANCE = new IMCallbackUI();
    private final CopyOnWriteArrayList<IIMCallbackUIListener> listeners = new CopyOnWriteArrayList<>();

    public static IMCallbackUI getInstance() {
        return INSTANCE;
    }

    public void registerCallback() {
    }

    public void addListener(IIMCallbackUIListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(IIMCallbackUIListener listener) {
        listeners.remove(listener);
    }

    /** Receives the native messenger's results. */
    public interface IIMCallbackUIListener {
    }
}
