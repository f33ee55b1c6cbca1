// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.IZoomMessengerUIListener (not served by any registry here): only the
// callbacks the bundled fragments override, each doing nothing unless overridden.
package com.belrozo.videobox.ptapp;

import android.os.Bundle;

import com.belrozo.videobox.ptapp.mm.GroupAction;

import java.util.List;

public interface IZoomMessengerUIListener {
    default void FT_DownloadByFileID_OnProgress(String reqId, String webFileID, int ratio, int completeSize, int bitPerSecond) {
    }

    default void Indicate_FileActionStatus(int actionType, String fileId, String actionOwner, String fileName, String sessionId, String msgId) {
    }

    default void Indicate_FileAttachInfoUpdate(String reqID, String webFileID, int result) {
    }

    default void Indicate_FileDeleted(String reqID, String webFileID, int result) {
    }

    default void Indicate_FileDownloaded(String reqID, String webFileID, int result) {
    }

    default void Indicate_FileShared(String reqID, String webFileID, String sharee, String newSession, String newMsgXmppID, int result) {
    }

    default void Indicate_FileUnshared(String reqId, String webFileID, int result) {
    }

    default void Indicate_NewFileSharedByOthers(String fileID) {
    }

    default void Indicate_PreviewDownloaded(String reqId, String webFileID, int result) {
    }

    default void Indicate_QuerySessionFilesResponse(String reqId, String session, int result, List<String> arrWebFileID, long queryEndTime, long nextTime) {
    }

    default void Indicate_RenameFileResponse(int result, String reqId, String fileId, String newName) {
    }

    default void Indicate_ThirdPartyFileStorageEvent(IMProtos.FileEventInfoRsp resp) {
    }

    default void NotifyOutdatedHistoryRemoved(List<String> sessionIDs, long eraseTime) {
    }

    default void onIndicateInfoUpdatedWithJID(String jid) {
    }

    default void Notify_ReminderUpdateUnread(int unread) {
    }

    default void Notify_SetReminder(IMProtos.ReminderInfo reminder, int event, boolean setByAnotherDevice) {
    }

    default void Notify_CloseReminder(IMProtos.ReminderInfo reminder, boolean closedByAnotherDevice) {
    }

    default void Notify_ReminderExpire(IMProtos.ReminderInfo reminder) {
    }

    default void Notify_SyncReminderMessages(String reqId) {
    }

    default void indicate_BuddyBlockedByIB(List<String> jids) {
    }

    default void onGroupAction(int result, GroupAction action, String messageId) {
    }

    default void onNotify_ChatSessionUpdate(String sessionId) {
    }

    default void notify_StarMessageDataUpdate() {
    }

    default void onConfirmFileDownloaded(String sessionId, String messageId, long fileIndex, int result) {
    }

    default void Indicate_DownloadGIFFromGiphyResultIml(int result, String reqID, String url, String localPath, String sessionID, String giphyID) {
    }

    default void onConfirmPreviewPicFileDownloaded(String sessionId, String messageId, long fileIndex, int result) {
    }

    default void Indicate_EditMessageResultIml(String actionOwner, String sessionId, String guid, long msgTime, long serverTime, boolean result) {
    }

    default void Indicate_RevokeMessageResult(String actionOwner, String sessionId, String guid, String recallMsgId, long svr, long threadSvr, boolean result, List<String> fileIds, Bundle extras) {
    }
}
