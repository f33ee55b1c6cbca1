// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.PTUI (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp;

import java.util.concurrent.CopyOnWriteArrayList;

public class PTUI {
    private static final PTUI INSTANCE = new PTUI();
    private final CopyOnWriteArrayList<IPTUIListener> listeners = new CopyOnWriteArrayList<>();

    public static PTUI getInstance() {
        return INSTANCE;
    }

    public void addPTUIListener(IPTUIListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removePTUIListener(IPTUIListener listener) {
        listeners.remove(listener);
    }

    /** The app-wide events of the native app (sign-in state, network). */
    public interface IPTUIListener {
        void onPTAppEvent(int event, long result);

        void onDataNetworkStatusChanged(boolean connected);

        void onPTAppCustomEvent(int event, long result);
    }
}
