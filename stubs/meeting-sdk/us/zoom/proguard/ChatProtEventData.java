// Stand-in for the meeting SDK's us.zoom.proguard.ChatProtEventData (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ChatProtEventData {
    public ChatProtEventData(String url, String messageId, String chatId, long receivedTime, String senderNumber, String receiverNumber, long protocol, Object obj) {
    }
}
