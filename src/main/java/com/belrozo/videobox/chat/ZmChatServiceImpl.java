/*
 * Connects the chat service interfaces to a native messenger layer. It builds one chat module
 * lazily and caches it, attaches UI callback singletons to the messenger's managers, and reads a
 * message's text or type by session id and message id. createModule must run before getIMModule
 * and getModule, which return the cached field and so give null until then. Message lookups go
 * from messenger to session to message and stop at the first missing link. The remaining methods
 * forward to helpers such as MessengerHelper, CalendarBuddySync and MeetingChatUtil.
 */
package com.belrozo.videobox.chat;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.ptapp.CrawlerLinkPreviewUI;
import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback;
import com.belrozo.videobox.ptapp.IMCallbackUI;
import com.belrozo.videobox.ptapp.PrivateStickerUICallBack;
import com.belrozo.videobox.ptapp.ThreadDataProvider;
import com.belrozo.videobox.ptapp.ThreadDataUI;
import com.belrozo.videobox.ptapp.ZMsgProtos;
import com.belrozo.videobox.ptapp.ZoomMessageTemplateUI;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.ZoomPublicRoomSearchUI;
import com.belrozo.videobox.ptapp.mm.CrawlerLinkPreview;
import com.belrozo.videobox.ptapp.mm.EmbeddedFileIntegrationMgr;
import com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessageTemplate;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomPublicRoomSearchData;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.core.helper.ZMLog;
import us.zoom.core.interfaces.IModule;
import us.zoom.core.model.ZmMainboardType;
import us.zoom.module.api.chat.IChatService;
import us.zoom.proguard.CalendarBuddySync;
import us.zoom.proguard.ChatEvent;
import us.zoom.proguard.ChatModule;
import us.zoom.proguard.ConfInstance;
import us.zoom.proguard.FeatureFlagManager;
import us.zoom.proguard.IIMModule;
import us.zoom.proguard.IZmChatService;
import us.zoom.proguard.LegacyChatModule;
import us.zoom.proguard.LogStringBuilder;
import us.zoom.proguard.MeetingChatUtil;
import us.zoom.proguard.MessengerHelper;
import us.zoom.proguard.NewChatModule;
import us.zoom.proguard.ServiceLocator;

public class ZmChatServiceImpl implements IChatService, IZmChatService {
    private static final String TAG = "ZmChatServiceImpl";

    /**
     * Cached module shared by createModule, getIMModule and getModule; it stays null until
     * createModule is first called.
     */
    private ChatModule mChatModule;

    /**
     * The implementation is picked from the feature flag alone; mainboardType only appears in the
     * log line.
     */
    private ChatModule createMainboard(ZmMainboardType mainboardType) {
        ZMLog.d(TAG, LogStringBuilder.create("createMainboard mainboardType=").append(mainboardType.name()).toString());
        return FeatureFlagManager.getInstance().isNewChatModuleEnabled() ? new NewChatModule() : new LegacyChatModule();
    }

    /**
     * Parses the bytes as a ChatAppMessagePreviewV2 and posts it on the default EventBus to
     * whatever subscriber takes that type; bytes that fail to parse are printed as a stack trace
     * and nothing is posted.
     */
    @Override
    public void appendCardToComposeV2(final byte[] data) {
        try {
            ZMsgProtos.ChatAppMessagePreviewV2 preview = ZMsgProtos.ChatAppMessagePreviewV2.parseFrom(data);
            EventBus.getDefault().post(preview);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IModule createModule(ZmMainboardType mainboardType) {
        // Only the first call builds a module. Later calls return that same module whatever
        // mainboardType they pass, so the feature flag is read once.
        return mChatModule != null ? mChatModule : (mChatModule = createMainboard(mainboardType));
    }


    /**
     * Returns the plain body of the message found by replyId. It returns null when the messenger,
     * session or message is missing, when an E2E message is not in a readable state, or when the
     * body is not a String.
     */
    @Override
    public String getChatContext(String sessionId, String replyId, String mentionJid) {
        ZoomMessenger zoomMessenger = MessengerHelper.getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }

        ZoomChatSession sessionById = zoomMessenger.getSessionById(sessionId);

        if (sessionById == null) {
            return null;
        }

        ZoomMessage zoomMessage = sessionById.getMessageById(replyId);
        if (zoomMessage == null) {
            return null;
        }

        // E2E messages are only readable in states 7 and 2.
        if (zoomMessage.isE2EMessage() && zoomMessage.getMessageState() != 7 && zoomMessage.getMessageState() != 2) {
            return null;
        }

        // The instanceof test also rejects a null body, so a String result here is never null.
        if (!(zoomMessage.getBody() instanceof String)) {
            return null;
        }

        String messageBody = (String) zoomMessage.getBody();
        return messageBody;
    }

    @Override
    public IIMModule getIMModule() {
        return mChatModule;
    }

    @Override
    public String getJidPreferenceName(String jid) {
        return MessengerHelper.getJidPreferenceName(jid);
    }

    public ChatModule getModule() {
        return mChatModule;
    }

    @Override
    public String getModuleName() {
        return "ZmChatServiceImpl";
    }

    @Override
    public void initChatUI() {
    }

    @Override
    public void initChatMsg() {
        IDefaultConfContext defaultContext = ConfInstance.getInstance().getDefaultConfContext();
        // Each guard returns before any callback is registered. Nothing is wired unless the
        // conference context exists with the new experience on and the IChatService obtained from
        // ServiceLocator reports enabled.
        if (defaultContext == null || !defaultContext.isPMCNewExperienceEnabled()) {
            return;
        }
        IChatService chatService = ServiceLocator.getInstance().getService(IChatService.class);
        if (chatService == null) {
            return;
        }

        if (!chatService.isEnabled()) {
            return;
        }
        // Managers owned by the messenger are wired only when a messenger exists; each sub-manager
        // may be absent and is then skipped on its own.
        ZoomMessenger zoomMessenger = MessengerHelper.getZoomMessenger();
        if (zoomMessenger != null) {
            zoomMessenger.setMsgUI(ZoomMessengerUI.getInstance());
            ZoomPublicRoomSearchData publicRoomSearchData = zoomMessenger.getPublicRoomSearchData();
            if (publicRoomSearchData != null) {
                publicRoomSearchData.setCallback(ZoomPublicRoomSearchUI.getInstance());
            }
            ThreadDataProvider threadDataProvider = zoomMessenger.getThreadDataProvider();
            if (threadDataProvider != null) {
                threadDataProvider.setMsgUI(ThreadDataUI.getInstance());
            }
        }
        MMPrivateStickerMgr privateStickerMgr = MessengerHelper.getPrivateStickerMgr();
        if (privateStickerMgr != null) {
            privateStickerMgr.registerUICallBack(PrivateStickerUICallBack.getInstance());
        }
        // The buddy refresh and the IMCallbackUI registration run whether or not a messenger or
        // the other managers were found.
        ZMBuddySyncInstance.getInsatance().refreshAllBuddy();
        CrawlerLinkPreview linkPreview = MessengerHelper.getCrawlerLinkPreview();
        if (linkPreview != null) {
            linkPreview.RegisterUICallback(CrawlerLinkPreviewUI.getInstance());
        }
        IMCallbackUI.getInstance().registerCallback();
        ZoomMessageTemplate messageTemplate = MessengerHelper.getMessageTemplate();
        if (messageTemplate != null) {
            messageTemplate.registerCommonAppUICallback(ZoomMessageTemplateUI.getInstance());
        }
        EmbeddedFileIntegrationMgr embeddedFileIntegrationMgr = MessengerHelper.getEmbeddedFileIntegrationMgr();
        if (embeddedFileIntegrationMgr != null) {
            embeddedFileIntegrationMgr.registerUICallback(EmbeddedFileIntegrationUICallback.getInstance());
        }
    }

    @Override
    public int isFileAllowDownloadInMeetingChat(final String infectedFileReason) {
        // Maps the native check to the caller's codes: a result of 0 gives 7, and any other value,
        // for example 1, gives 8.
        int allowDownloadSecuritySdkResult = ConfInstance.getInstance().getConfStatus()
                .needPromotePotentialSecuritylssueDialog(infectedFileReason);
        if (allowDownloadSecuritySdkResult == 0) {
            return 7;
        } else {
            return 8;
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public boolean isInited() {
        return MessengerHelper.isInited();
    }

    @Override
    public boolean isNewMeetingChat() {
        return MeetingChatUtil.isNewMeetingChat();
    }

    @Override
    public <T> void onMessageReceived(ChatEvent<T> chatEvent) {

    }

    @Override
    public void onCalendarStop() {
        CalendarBuddySync.onCalendarStop();
    }

    @Override
    public void setInited(boolean inited) {
        MessengerHelper.setInited(inited);
    }

    @Override
    public void showMainChat() {
    }

    @Override
    public void subscribeBuddyFromCalendar(Map<String, String> buddies) {
        CalendarBuddySync.subscribeBuddies(buddies);
    }

    /**
     * Unlike getChatContext, this method returns an empty string rather than null for a missing
     * messenger, session or message, or for an unreadable E2E state.
     */
    @Override
    public String getChatMessage(String sessionId, String messageId) {
        ZoomMessenger zm = MessengerHelper.getZoomMessenger();
        if (zm == null) {
            return "";
        }

        ZoomChatSession session = zm.getSessionById(sessionId);
        if (session == null) {
            return "";
        }

        ZoomMessage zoomMessage = session.getMessageById(messageId);
        // E2E messages are only readable in states 7 and 2.
        if (zoomMessage == null || (zoomMessage.isE2EMessage() && zoomMessage.getMessageState() != 7 && zoomMessage.getMessageState() != 2)) {
            return "";
        }

        String body = (String) zoomMessage.getBody();
        return body;
    }

    @Override
    public String getChatMessageType(String sessionId, String messageId) {
        ZoomMessenger zm = MessengerHelper.getZoomMessenger();
        if (zm == null) {
            return "";
        }

        ZoomChatSession session = zm.getSessionById(sessionId);
        if (session == null) {
            return "";
        }

        ZoomMessage zoomMessage = session.getMessageById(messageId);
        // E2E messages are only readable in states 7 and 2.
        if (zoomMessage == null || (zoomMessage.isE2EMessage() && zoomMessage.getMessageState() != 7 && zoomMessage.getMessageState() != 2)) {
            return "";
        }

        // Any non-null font style marks the message as richtext; a null style gives plaintext. The
        // same empty-string rules as getChatMessage apply before this point.
        return zoomMessage.getFontStyte() != null ? "richtext" : "plaintext";
    }
}
