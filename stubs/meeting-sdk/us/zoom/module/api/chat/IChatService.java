// Stand-in for the meeting SDK's us.zoom.module.api.chat.IChatService (not served by any registry here): only what the bundled fragments use.
package us.zoom.module.api.chat;

import java.util.Map;

import us.zoom.core.interfaces.IModule;
import us.zoom.core.model.ZmMainboardType;
import us.zoom.proguard.ChatEvent;
import us.zoom.proguard.IIMModule;

public interface IChatService {
    boolean isEnabled();
    int isFileAllowDownloadInMeetingChat(String meetChatMeetMsgId);
    void appendCardToComposeV2(byte[] data);
    IModule createModule(ZmMainboardType mainboardType);
    String getChatContext(String sessionId, String replyId, String mentionJid);
    IIMModule getIMModule();
    String getJidPreferenceName(String jid);
    String getModuleName();
    void initChatUI();
    void initChatMsg();
    boolean isNewMeetingChat();
    <T> void onMessageReceived(ChatEvent<T> chatEvent);
    void onCalendarStop();
    void setInited(boolean inited);
    void showMainChat();
    void subscribeBuddyFromCalendar(Map<String, String> buddies);
    String getChatMessage(String sessionId, String messageId);
    String getChatMessageType(String sessionId, String messageId);
}
