// Stand-in for the meeting SDK's us.zoom.proguard.ChatProtListener (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.msgapp.model.ChatProtEventType;
import com.belrozo.msgapp.model.UrlLaunchErrorCode;

import us.zoom.core.interfaces.IListener;

public class ChatProtListener implements IListener {
    public void onChatProtEvent(ChatProtEventType eventType, ChatProtEventData eventData, UrlLaunchErrorCode errorCode) {
    }
}
