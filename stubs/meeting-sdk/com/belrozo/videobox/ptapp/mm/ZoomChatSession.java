// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.mm.ZoomChatSession (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp.mm;

public class ZoomChatSession {
    public ZoomMessage getMessageById(String replyId) {
        return null;
    }

    public void deleteLocalMessage(String messageId) {
    }

    public boolean isGroup() {
        return false;
    }

    public void checkAutoDownloadForMessage(String messageID) {
    }

    public void downloadPreviewAttachmentForMessage(String messageID) {
    }

    public ZoomMessage getMessageByXMPPGuid(String guid) {
        return null;
    }

    public ZoomMessage getMessageByServerTime(long svrTime, boolean searchThreads) {
        return null;
    }
}
