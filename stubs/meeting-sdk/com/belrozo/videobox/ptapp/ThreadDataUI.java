// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.ThreadDataUI (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp;

public class ThreadDataUI {
    private static final ThreadDataUI INSTANCE = new ThreadDataUI();

    public static class SimpleThreadDataUIListener {
        public void OnGetThreadData(IMProtos.ThreadDataResult result) {
        }
    }

    public static ThreadDataUI getInstance() {
        return INSTANCE;
    }

    public void removeListener(ThreadDataUI.SimpleThreadDataUIListener simpleThreadDataUIListener) {
    }

    public Object addListener(ThreadDataUI.SimpleThreadDataUIListener simpleThreadDataUIListener) {
        return null;
    }
}
