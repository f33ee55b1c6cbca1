// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.DeepLinkV2ManagerUI (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp;

public class DeepLinkV2ManagerUI {
    private static final DeepLinkV2ManagerUI INSTANCE = new DeepLinkV2ManagerUI();

    public static class IDeepLinkV2ManagerUIDecodeListener {
        public void onDecodeCallback(String reqId, String errorCode, String sessionId, String messageId, long timestamp, int threadPosition) {
        }
    }

    public static DeepLinkV2ManagerUI getInstance() {
        return INSTANCE;
    }

    public void removeDecodeListener(DeepLinkV2ManagerUI.IDeepLinkV2ManagerUIDecodeListener iDeepLinkV2ManagerUIDecodeListener) {
    }

    public Object addDecodeListener(DeepLinkV2ManagerUI.IDeepLinkV2ManagerUIDecodeListener iDeepLinkV2ManagerUIDecodeListener) {
        return null;
    }
}
