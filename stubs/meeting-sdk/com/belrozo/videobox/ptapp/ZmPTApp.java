// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.ZmPTApp (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp;

public class ZmPTApp {
    private static final ZmPTApp INSTANCE = new ZmPTApp();
    private final SipApp sipApp = new SipApp();
    private final CommonApp commonApp = new CommonApp();

    public static ZmPTApp getInstance() {
        return INSTANCE;
    }

    public ConfApp getConfApp() {
        return null;
    }

    public SipApp getSipApp() {
        return sipApp;
    }

    public CommonApp getCommonApp() {
        return commonApp;
    }

    public static class ConfApp {
        public long getActiveMeetingNo() {
            return 0;
        }
    }

    public static class SipApp {
        public void zoombaseInitUserForVoicemail() {
        }
    }

    /** The key-backup service of the native app; it cannot start without the native library. */
    public static class CommonApp {
        public void loadKBCryptoSoAfterLogin() {
        }

        public boolean isKbServiceInitDone() {
            return false;
        }

        public boolean initKbService() {
            return false;
        }

        public void kbServiceInitUser(int deviceType, int module) {
        }
    }
}
