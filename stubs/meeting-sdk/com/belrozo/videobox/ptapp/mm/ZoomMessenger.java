// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.mm.ZoomMessenger (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp.mm;

import android.content.Context;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.ThreadDataProvider;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;

public class ZoomMessenger {
    public ZoomChatSession getSessionById(String sessionId) {
        return null;
    }

    public ZoomPublicRoomSearchData getPublicRoomSearchData() {
        return null;
    }

    public ThreadDataProvider getThreadDataProvider() {
        return null;
    }

    public DeepLinkV2Manager getDeepLinkManager() {
        return null;
    }

    public ZoomGroup getGroupById(String sessionId) {
        return null;
    }

    public ZoomBuddy getMyself() {
        return null;
    }

    public ZoomBuddy getBuddyWithJID(String str) {
        return null;
    }

    public ZoomFile getFileWithMsgIDAndFileIndex(String sessionId, String msgId, long msgServerTime) {
        return null;
    }

    public int getFileTransferInReceiverOption() {
        return 0;
    }

    public ZoomMessenger(long nativeHandle) {
    }

    public void setMsgUI(ZoomMessengerUI instance) {
    }

    public void refreshGroupInfo(String groupId) {
    }

    public IMProtos.GiphyMsgInfo getGiphyInfo(String giphyID) {
        return null;
    }

    public void checkGiphyAutoDownload(Context context, String sessionId, String giphyID, boolean flag) {
    }

    public boolean isConnectionGood() {
        return false;
    }

    /** The time interval a session's messages are kept for, null when they are kept for ever. */
    public Long getStorageTimeInterval(String storageSessionId) {
        return null;
    }

    public boolean isStarMessage(String sessionId, long svrTime) {
        return false;
    }
}
