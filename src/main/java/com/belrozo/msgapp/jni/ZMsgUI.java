/*
 * Fans chat-protocol events out to registered ChatProtListener objects after converting the raw
 * numeric fields into enum values and a ChatProtEventData. sinkChatProtEvent forwards each event
 * to the ZMsgUI held by the base IM module rather than to this instance, so listeners are only
 * notified when they are registered on that object. initialize() runs the base setup and then
 * nativeInit(), and it skips both when the module is already initialized.
 */
package com.belrozo.msgapp.jni;

import com.belrozo.msgapp.model.ChatProtEventType;
import com.belrozo.msgapp.model.UrlLaunchErrorCode;
import com.belrozo.videobox.deeplink.RequestType;

import us.zoom.core.data.ListenerList;
import us.zoom.proguard.BaseIMModule;
import us.zoom.proguard.BaseMsgModule;
import us.zoom.proguard.ChatProtEventData;
import us.zoom.proguard.ChatProtListener;
import us.zoom.proguard.ExceptionLogger;
import us.zoom.proguard.ZoomAppProvider;

public class ZMsgUI extends BaseMsgModule {
    /**
     * Holds the listeners added and removed through the public methods; the dispatch method casts
     * every entry to ChatProtListener.
     */
    private final ListenerList mSinkChatProtListnerList = new ListenerList();

    @Override
    protected String getTag() {
        return "ZMsgUI";
    }

    @Override
    public void initialize() {
        // The early return keeps nativeInit from running again; super.initialize() runs first, so
        // native setup follows the base setup.
        if (isInitialized()) {
            return;
        }
        super.initialize();
        nativeInit();
    }

    private void sinkChatProtEventImpl(long event, String url, String messageId,
                                       String chatId, long receivedTime,
                                       String senderNumber, String receiverNumber,
                                       long protocol, long appSource, long urlLaunchErrorCode) {
        // A null listener array ends dispatch before any conversion is done.
        Object[] listners = mSinkChatProtListnerList.getAll();
        if (listners == null) {
            return;
        }
        // The codes are converted once, and the same eventType, eventData and errorCode objects
        // are passed to every listener in order.
        ChatProtEventType eventType = ChatProtEventType.fromNumber(event);
        UrlLaunchErrorCode errorCode = UrlLaunchErrorCode.fromNumber(urlLaunchErrorCode);
        ChatProtEventData eventData = new ChatProtEventData(url, messageId, chatId, receivedTime,
                senderNumber, receiverNumber, protocol, RequestType.fromNumber(appSource));
        for (Object listner : listners) {
            ((ChatProtListener) listner).onChatProtEvent(eventType, eventData, errorCode);
        }
    }

    public void addSinkChatProtListener(ChatProtListener listener) {
        mSinkChatProtListnerList.add(listener);
    }

    public void removeSinkChatProtListener(ChatProtListener listener) {
        mSinkChatProtListnerList.remove(listener);
    }

    protected void sinkChatProtEvent(long event, String url, String messageId,
                                     String chatId,
                                     long receivedTime,
                                     String senderNumber,
                                     String receiverNumber, long protocol, long appSource,
                                     long urlLaunchErrorCode) {
        // Without the base IM module, the event is logged as an error and dropped.
        BaseIMModule baseIMModule = ZoomAppProvider.getBaseIMModule();
        if (baseIMModule == null) {
            ExceptionLogger.logError("sinkChatProtEvent baseIMModule is null");
        } else {
            // Any Throwable from conversion or from a listener goes to the default uncaught
            // exception handler instead of propagating to the caller.
            try {
                baseIMModule.getMsgUI().sinkChatProtEventImpl(event, url, messageId,
                        chatId, receivedTime, senderNumber, receiverNumber, protocol, appSource, urlLaunchErrorCode);
            } catch (Throwable e) {
                Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                        e);
            }
        }
    }

    private native void nativeInit();
}
