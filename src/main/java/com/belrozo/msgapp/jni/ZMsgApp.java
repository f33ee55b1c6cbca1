/*
 * Wraps a native messaging core behind Java accessors that first call isInitialized() from the
 * base module and return a neutral default (null, false, 0 or an empty string) when it is false.
 * Manager getters ask a native method for a handle and wrap it in a new Java object only when the
 * handle is nonzero, so a zero handle also yields null. The file send and download checks combine
 * native rules with the messenger from ZoomAppProvider, the meeting state and service lookups, and
 * they return numeric codes rather than booleans. The isInited flag is separate state that the
 * guards here do not read directly.
 */
package com.belrozo.msgapp.jni;

import android.text.TextUtils;

import com.belrozo.videobox.ptapp.mm.CrawlerLinkPreview;
import com.belrozo.videobox.ptapp.mm.EmbeddedFileIntegrationMgr;
import com.belrozo.videobox.ptapp.mm.FileInfoChecker;
import com.belrozo.videobox.ptapp.mm.GroupMemberSynchronizer;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr;
import com.belrozo.videobox.ptapp.mm.ScheduleChannelMeetingMgr;
import com.belrozo.videobox.ptapp.mm.SearchMgr;
import com.belrozo.videobox.ptapp.mm.UnSupportMessageMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessageTemplate;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.concurrent.atomic.AtomicBoolean;

import us.zoom.core.helper.ZMLog;
import us.zoom.module.api.IMainService;
import us.zoom.module.api.chat.IChatService;
import us.zoom.proguard.BaseMsgModule;
import us.zoom.proguard.MeetingStateHelper;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ZoomAppProvider;

public class ZMsgApp extends BaseMsgModule {
    private static final String TAG = "ZMsgApp";
    /**
     * Written only by setIsInited and read by isInited(); every guard in this class calls
     * isInitialized() instead of reading this flag.
     */
    private AtomicBoolean isInited = new AtomicBoolean(false);

    private native String getEmojiVersionImpl();

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Returns an empty string, not null, before initialization; the native result is logged at
     * debug level before it is returned.
     */
    public String getEmojiVersion() {
        if (!isInitialized()) {
            return "";
        }
        String ret = getEmojiVersionImpl();
        us.zoom.core.helper.ZMLog.d(TAG, "getEmojiVersion: " + ret);
        return ret;
    }

    private native int getFileTransferRestrictionImpl();

    /**
     * Returns 0 before initialization; otherwise the native value is passed through unchanged.
     */
    public int getFileTransferRestriction() {
        if (!isInitialized()) {
            return 0;
        }
        return getFileTransferRestrictionImpl();
    }

    private native String getAdvancedChatUrlImpl();

    /**
     * Returns null before initialization, so callers must handle null even when native would
     * supply a URL.
     */
    public String getAdvancedChatUrl() {
        if (!isInitialized()) {
            return null;
        }
        return getAdvancedChatUrlImpl();
    }

    private native long getEmbeddedFileIntegrationMgrImpl();

    /**
     * A zero handle means there is no manager, so it is logged as an error and mapped to null;
     * each call wraps the handle in a new Java object.
     */
    public EmbeddedFileIntegrationMgr getEmbeddedFileIntegrationMgr() {
        if (!isInitialized()) {
            return null;
        }
        long nativeHandle = getEmbeddedFileIntegrationMgrImpl();
        if (nativeHandle == 0) {
            us.zoom.core.helper.ZMLog.e(TAG, "getEmbeddedFileIntegrationMgr====null");
            return null;
        }
        EmbeddedFileIntegrationMgr zoomMessengerUI = new EmbeddedFileIntegrationMgr(nativeHandle);
        return zoomMessengerUI;
    }

    private native long getZoomFileContentMgrImpl(int type);

    /**
     * The type is passed to native unchanged; both download checks pass their fileType here, so
     * the type picks which content manager they search.
     */
    public MMFileContentMgr getZoomFileContentMgr(int type) {
        if (!isInitialized()) {
            return null;
        }
        long nativeHandle = getZoomFileContentMgrImpl(type);
        if (nativeHandle == 0) {
            us.zoom.core.helper.ZMLog.e(TAG, "getZoomFileContentMgr == null");
            return null;
        }
        MMFileContentMgr mmFileContentMgr = new MMFileContentMgr(nativeHandle);
        return mmFileContentMgr;
    }

    private native long getZoomFileInfoCheckerImpl();

    /**
     * A zero handle maps to null without logging, unlike the two getters above.
     */
    public FileInfoChecker getZoomFileInfoChecker() {
        if (!isInitialized()) {
            return null;
        }
        long nativeHandle = getZoomFileInfoCheckerImpl();
        if (nativeHandle == 0L) {
            return null;
        }
        return new FileInfoChecker(nativeHandle);
    }

    private native long getZoomPrivateStickerMgrImpl();

    public MMPrivateStickerMgr getZoomPrivateStickerMgr() {
        if (!isInitialized()) {
            return null;
        }
        long nativeHandle = getZoomPrivateStickerMgrImpl();
        if (nativeHandle != 0L) {
            return new MMPrivateStickerMgr(nativeHandle);
        }
        return null;
    }

    /**
     * Before initialization this is false whatever the provider setting is; after initialization
     * it mirrors ZoomAppProvider.isDirectCallEnabled().
     */
    public boolean isDirectCallAvailable() {
        if (!isInitialized()) {
            return false;
        }
        if (ZoomAppProvider.isDirectCallEnabled()) {
            return true;
        }
        return false;
    }


    private native long getSearchMgrImpl();

    public SearchMgr getSearchMgr() {
        if (!isInitialized()) {
            return null;
        }
        long nativeHandle = getSearchMgrImpl();
        if (nativeHandle != 0L) {
            return new SearchMgr(nativeHandle);
        }
        return null;
    }

    private native long getGroupMemberSynchronizerHandle();


    public GroupMemberSynchronizer getGroupMemberSynchronizer() {
        if (!isInitialized()) {
            return null;
        }
        long nativeHandle = getGroupMemberSynchronizerHandle();
        if (nativeHandle != 0L) {
            return new GroupMemberSynchronizer(nativeHandle);
        }
        return null;
    }

    private native long getZoomMessageTemplateHandle();

    public ZoomMessageTemplate getZoomMessageTemplate() {
        if (isInitialized()) {
            long nativeHandle = getZoomMessageTemplateHandle();
            if (nativeHandle != 0L) {
                return new ZoomMessageTemplate(nativeHandle);
            }
            return null;
        }
        return null;

    }

    /**
     * Delegates with isOff set to false.
     */
    public boolean isFileTypeAllowSendInChat(String ext) {
        return this.isFileTypeAllowSendInChat(ext, false);
    }

    private native boolean isFileTypeAllowSendInChatImpl2(String ext, boolean isOff);

    /**
     * A null or empty extension becomes an empty string before the initialization check, so native
     * never receives null; before initialization the answer is false.
     */
    public boolean isFileTypeAllowSendInChat(String ext, boolean isOff) {
        if (StringUtils.isEmptyOrNull(ext)) {
            ext = "";
        }
        if (!isInitialized()) {
            return false;
        }

        return isFileTypeAllowSendInChatImpl2(ext, isOff);
    }

    private native int isFileTypeAllowSendInChatImpl(String ext, String sessionId);

    /**
     * In a meeting, the answer comes from IMainService's meeting-chat check, or 7 when that
     * service is not registered, and the messenger and initialization steps are skipped; outside a
     * meeting, an uninitialized module yields 9.
     */
    public int isFileTypeAllowSendInChat(String ext, String sessionId) {
        if (MeetingStateHelper.getInstance().isInMeeting()) {
            IMainService iMainService = ServiceLocator.getInstance().getService(IMainService.class);
            if (iMainService == null) {
                return 7;
            }
            return iMainService.isFileTypeAllowSendInMeetingChat(ext, sessionId);
        }
        if (StringUtils.isEmptyOrNull(ext)) {
            ext = "";
        }
        // A group session's id is cleared, so native judges the extension without a session; a
        // one-to-one session, an unknown id or a missing messenger keeps the id as given. Example:
        // a group id "g1" reaches native as "".
        if (!StringUtils.isEmptyOrNull(sessionId)) {
            ZoomMessenger zoomMessenger = ZoomAppProvider.getZoomMessenger();
            if (zoomMessenger != null) {
                ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
                if (session != null && session.isGroup()) {
                    sessionId = "";
                }
            }
        }
        // This check runs after the meeting branch, so the meeting path answers even before
        // initialization.
        if (!isInitialized()) {
            return 9;
        }

        return isFileTypeAllowSendInChatImpl(ext, sessionId);
    }

    private native boolean isFileTransferDisabledImpl();

    /**
     * Returns false before initialization, and the download check below depends on that.
     */
    public boolean isFileTransferDisabled() {
        if (!isInitialized()) {
            return false;
        }
        return isFileTransferDisabledImpl();
    }

    /**
     * Looks up the file only by its web file id; the null session and message ids disable the
     * fallback lookups, so an unresolved id gives 0.
     */
    public int isFileAllowDownloadInChat(String fileId, int fileType) {
        return this.isFileAllowDownloadInChat(null, null, 0, fileId, fileType);
    }

    private native int isFileAllowDownloadInChatImpl(long fileHandle);

    public int isFileAllowDownloadInChat(String sessionId, String msgId, long msgServerTime, String fileId, int fileType) {
        if (!isInitialized()) {
            return 0;
        }
        if (StringUtils.isEmptyOrNull(fileId)) {
            return 0;
        }
        // A missing content manager gives 0 here, while the meeting variant returns 7 for the same
        // case.
        MMFileContentMgr fileContentMgr = getZoomFileContentMgr(fileType);
        if (fileContentMgr == null) {
            return 0;
        }
        ZoomMessenger zoomMessenger = ZoomAppProvider.getZoomMessenger();


        // Lookup order is the web file id in the content manager, then sessionId, msgId and
        // msgServerTime in the content manager, then the same three in the messenger; both
        // fallbacks need nonempty sessionId and msgId.
        ZoomFile file = fileContentMgr.getFileWithWebFileID(fileId);
        if (file == null) {
            if (StringUtils.isEmptyOrNull(sessionId) || StringUtils.isEmptyOrNull(msgId)) {
                return 0;
            }
            file = fileContentMgr.getFileWithMsgIDAndFileIndex(sessionId, msgId, msgServerTime);
            if (file == null) {
                file = zoomMessenger != null ? zoomMessenger.getFileWithMsgIDAndFileIndex(sessionId, msgId, msgServerTime) : null;
                if (file == null) {
                    return 0;
                }
            }
        }
        // With a messenger, a missing self profile gives 0 and a file owned by the current user
        // gives 7 without asking native; with no messenger, the owner check is skipped entirely.
        if (zoomMessenger != null) {
            ZoomBuddy myProfile = zoomMessenger.getMyself();
            if (myProfile == null) {
                fileContentMgr.destroyFileObject(file);
                return 0;
            }
            String myId = myProfile.getJid();
            if (TextUtils.equals(myId, file.getOwner())) {
                fileContentMgr.destroyFileObject(file);
                return 7;
            }

        }

        // Files whose getFileType() is 7 bypass the native check: the result is 0 only when the
        // receiver option equals 2 and file transfer is disabled, otherwise 7. Example: option 2
        // with transfer disabled gives 0; option 1 gives 7 and never calls
        // isFileTransferDisabled().
        if (file.getFileType() == 7 && zoomMessenger != null) {
            boolean fileTransferDisabled = zoomMessenger.getFileTransferInReceiverOption() == 2 && isFileTransferDisabled();
            fileContentMgr.destroyFileObject(file);
            if (fileTransferDisabled) {
                return 0;
            } else {
                return 7;
            }
        }

        // Native reads the file through its handle, so this call must come before
        // destroyFileObject.
        int ret = isFileAllowDownloadInChatImpl(file.getNativeHandle());
        // The file object is released here and on each earlier return once it was found.
        fileContentMgr.destroyFileObject(file);
        return ret;
    }

    /**
     * After the initialization and fileId checks, every lookup failure returns 7 rather than 0,
     * and the answer comes from IChatService keyed by the message's meeting-chat message id;
     * fileType only selects a content manager whose presence is checked.
     */
    public int isFileAllowDownloadInMeetingChat(String sessionId, String msgId, long msgServerTime, String fileId, int fileType) {
        if (!isInitialized()) {
            return 0;
        }
        if (StringUtils.isEmptyOrNull(fileId)) {
            return 0;
        }
        MMFileContentMgr fileContentMgr = getZoomFileContentMgr(fileType);
        if (fileContentMgr == null) {
            return 7;
        }
        ZoomMessenger zoomMessenger = ZoomAppProvider.getZoomMessenger();
        if (zoomMessenger == null) {
            return 7;
        }
        ZoomChatSession zoomChatSession = zoomMessenger.getSessionById(sessionId);
        if (zoomChatSession == null) {
            return 7;
        }
        ZoomMessage zoomMessage = zoomChatSession.getMessageById(msgId);
        if (zoomMessage == null) {
            return 7;
        }
        IChatService iChatService = ServiceLocator.getInstance().getService(IChatService.class);
        if (iChatService == null) {
            return 7;
        }
        return iChatService.isFileAllowDownloadInMeetingChat(zoomMessage.getMeetChatMeetMsgId());
    }

    /**
     * Logs the flag at info level on every call, then returns the value last set by setIsInited,
     * which starts as false.
     */
    public boolean isInited() {
        us.zoom.core.helper.ZMLog.i(TAG, "isInited = " + this.isInited);
        return isInited.get();
    }

    public void setIsInited(boolean isInited) {
        this.isInited.set(isInited);
    }

    private native long getZoomMessengerByTypeImpl(int type);

    /**
     * Each call wraps a nonzero handle in a new ZoomMessenger; the type is passed through
     * unchanged.
     */
    public ZoomMessenger getZoomMessenger(int type) {
        if (!isInitialized()) {
            return null;
        }
        long nativeHandle = getZoomMessengerByTypeImpl(type);
        if (nativeHandle != 0) {
            return new ZoomMessenger(nativeHandle);
        }
        return null;
    }

    private native boolean hasBusinessMessengerImpl(int type);

    /**
     * Asks native whether a messenger of this type exists without creating a wrapper, and returns
     * false before initialization.
     */
    public boolean hasZoomMessenger(int type) {
        if (!isInitialized()) {
            return false;
        }
        return hasBusinessMessengerImpl(type);
    }

    private native long getLinkCrawlerImpl();

    public CrawlerLinkPreview getLinkCrawler() {
        if (!isInitialized()) {
            return null;
        }
        long nativeHandle = getLinkCrawlerImpl();
        if (nativeHandle == 0L) {
            return null;
        }
        return new CrawlerLinkPreview(nativeHandle);
    }

    private native long getScheduleChannelMeetingMgrImpl();

    public ScheduleChannelMeetingMgr getScheduleChannelMeetingMgr() {
        if (!isInitialized()) {
            return null;
        }
        long nativeHandle = getScheduleChannelMeetingMgrImpl();
        if (nativeHandle == 0L) {
            return null;
        }
        return new ScheduleChannelMeetingMgr(nativeHandle);
    }

    /**
     * vb
     *
     * */
    private native int virtualBackgroundGetItemCountImpl();

    /**
     * Returns 0 before initialization, so a loop over indices 0 to count-1 does no work.
     */
    public int virtualBackgroundGetItemCount() {
        if (!isInitialized()) {
            return 0;
        }
        int count = virtualBackgroundGetItemCountImpl();
        return count;
    }

    private native byte[] virtualBackgroundGetItemByIndexImpl(int index);

    /**
     * The index is passed to native without a range check, and the item comes back as raw bytes
     * that this class does not interpret.
     */
    public byte[] virtualBackgroundGetItemByIndex(int index) {
        if (!isInitialized()) {
            return null;
        }
        return virtualBackgroundGetItemByIndexImpl(index);
    }

    private native String virtualBackgroundAddCustomImageImpl(String imagePath);

    /**
     * Returns an empty string before initialization; otherwise the path goes to native as given.
     */
    public String virtualBackgroundAddCustomImage(String imagePath) {
        if (!isInitialized()) {
            return "";
        }
        return virtualBackgroundAddCustomImageImpl(imagePath);
    }

    private native boolean virtualBackgroundRemoveCustomImageImpl(String imageID);

    private native long getUnsupportMessageMgrImpl();

    public UnSupportMessageMgr getUnsupportMessageMgr() {
        if (!isInitialized()) {
            return null;
        }
        long nativeHandle = getUnsupportMessageMgrImpl();
        if (nativeHandle == 0L) {
            return null;
        }
        return new UnSupportMessageMgr(nativeHandle);
    }

    /**
     * Returns false before initialization; otherwise native's result for the id is passed through.
     */
    public boolean virtualBackgroundRemoveCustomImage(String imageID) {
        if (!isInitialized()) {
            return false;
        }
        return virtualBackgroundRemoveCustomImageImpl(imageID);
    }

    private native boolean virtualBackgroundRefreshDataImpl();

    /**
     * Returns false before initialization, which callers cannot tell apart from a native failure.
     */
    public boolean virtualBackgroundRefreshData() {
        if (!isInitialized()) {
            return false;
        }
        return virtualBackgroundRefreshDataImpl();
    }
}
