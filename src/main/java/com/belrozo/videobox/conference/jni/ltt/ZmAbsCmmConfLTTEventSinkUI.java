/*
 * Receives language transcription and caption callbacks for one conference instance type and posts
 * each one as a native message on the conference event bus. Every callback first checks that the
 * sink is initialized and that its instance type is the current one; if not, the event is dropped.
 * initialize sets up the native side and creates a small cache that holds the caption display
 * setting, and unInitialize drops it. Errors raised while building or posting an event go to the
 * thread's default uncaught-exception handler.
 */
package com.belrozo.videobox.conference.jni.ltt;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;

import us.zoom.core.data.ListenerList;
import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.BaseConfEventSinkUI;
import us.zoom.proguard.ConfEventBus;
import us.zoom.proguard.ConfInstanceMgr;
import us.zoom.proguard.ConfNativeEvent;
import us.zoom.proguard.ConfNativeMsg;
import us.zoom.proguard.LttMessageData;
import us.zoom.proguard.SpeakingLanguageData;

public abstract class ZmAbsCmmConfLTTEventSinkUI extends BaseConfEventSinkUI {
    private static final String TAG = "ZmAbsCmmConfLTTEventSinkUI";
    /**
     * Three caption display states; NOT_SET is also returned when no cache exists.
     */
    public static final int SHOWCAPTION_NOT_SET = -1;
    public static final int SHOWCAPTION_DISABLE = 0;
    public static final int SHOWCAPTION_ENABLE= 1;
    private static ZmAbsCmmConfLTTEventSinkUI instance;
    private ZmLttUIConfCache mLttDataCache;
    private ListenerList mListenerList = new ListenerList();
    protected ZmAbsCmmConfLTTEventSinkUI(final int confInstType) {
        super(confInstType);
    }
    /**
     * cache Data Begin
     */
    public int getShowCaption() {
        // Returns NOT_SET before initialize and after unInitialize, because the cache exists only
        // between the two.
        if(mLttDataCache == null) {
            return SHOWCAPTION_NOT_SET;
        } else {
            return mLttDataCache.getShowCaption();
        }
    }

    public void setShowCaption(int showCaption) {
        // A value set while the cache is missing is logged and lost, not kept for later.
        if(mLttDataCache != null) {
            mLttDataCache.setShowCaption(showCaption);
        } else {
            ZMLog.d(TAG, "setShowCaption: mLttDataCache not init");
        }
    }
    /**
     * cache Data End
     */
    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void initialize() {
        super.initialize();
        nativeInit(mConfinstType);
        // A fresh cache is created on each initialize, so the caption setting starts as NOT_SET
        // again.
        mLttDataCache = new ZmLttUIConfCache();
        ZMLog.d(TAG, "initialize: mConfinstType "+mConfinstType);
    }

    @Override
    public void unInitialize() {
        // The cache is dropped before the base uninitialize, so caption reads return NOT_SET from
        // this point on.
        mLttDataCache = null;
        super.unInitialize();
        ZMLog.d(TAG, "unInitialize: mConfinstType "+mConfinstType);
    }
    /**
     * indicate the speaking language code in multi-language mode
     * @param configuredLang configure speaking language.
     * @param potentialLang  potential speaking language.
     */
    public void onEventSpeakingLanguageIncorrect(int configuredLang, int potentialLang) {
        ZMLog.i(TAG, "onEventSpeakingLanguageIncorrect, configuredLang=%d,potentialLang=%d", configuredLang, potentialLang);
        if(!checkSession()) {
            return;
        }
        try {
            // The event payload carries both the configured and the potential language codes.
            SpeakingLanguageData languageData = new SpeakingLanguageData(configuredLang, potentialLang);
            ConfNativeMsg confMsg = new ConfNativeMsg(mConfinstType, 
                    ZmConfNativeMsgType.CC_MULTIPLE_LANGUAGE_SPEAKING_LANGUAGE_INCORRECT);
            ConfEventBus.getInstance().post(new ConfNativeEvent(confMsg, languageData));
        } catch (Throwable throwable) {
            Thread mainThread = Thread.currentThread();
            Thread.UncaughtExceptionHandler handler = mainThread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(mainThread, throwable);
        }
    }


    /**
     * indicate user meeting speaking language changed
     * @param newLang new language code in meeting
     * @param oldLang old language code in meeting
     */
    public void onMeetingSpeakingLanguageUpdated(int newLang, int oldLang) {
        ZMLog.i(TAG, "onMeetingSpeakingLanguageUpdated, newLang=%d,oldLang=%d", newLang, oldLang);
        if(!checkSession()) {
            return;
        }
        try {
            ConfNativeMsg confMsg = new ConfNativeMsg(mConfinstType,
                    ZmConfNativeMsgType.CC_MULTIPLE_LANGUAGE_TRANSCRIPTION_MEETING_SPEAKING_LANGUAGE_UPDATED);
            // Posted without a payload, so listeners get only the message type.
            ConfEventBus.getInstance().post(new ConfNativeEvent(confMsg));
        } catch (Throwable throwable) {
            Thread mainThread = Thread.currentThread();
            Thread.UncaughtExceptionHandler handler = mainThread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(mainThread, throwable);
        }
    }


    public void onStatusUpdated(int lttTextStatus) {
        ZMLog.i(TAG, "onStatusUpdated, lttTextStatus = " + lttTextStatus);
        if(!checkSession()) {
            return;
        }
        try {
            ConfNativeMsg confMsg = new ConfNativeMsg(mConfinstType,
                    ZmConfNativeMsgType.CC_MULTIPLE_LANGUAGE_TRANSCRIPTION_STATUS_UPDATED);
            // The status int is the event payload.
            ConfEventBus.getInstance().post(new ConfNativeEvent(confMsg, lttTextStatus));
        } catch (Throwable throwable) {
            Thread mainThread = Thread.currentThread();
            Thread.UncaughtExceptionHandler handler = mainThread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(mainThread, throwable);
        }
    }


    /**
     * Notify CCM caption message received.
     * @param msgBuffer  CCM Caption Message.
     * @param caption    caption op.
     */
    public void onLTTTextMessageReceived(byte[] msgBuffer, int caption) {
        ZMLog.d(TAG, "onLTTTextMessageReceived: op "+caption);
        if(!checkSession()) {
            return;
        }
        try {
            // Parses the buffer as a protobuf caption message; a parse failure is caught below and
            // handed to the uncaught-exception handler, and no event is posted.
            ConfAppProtos.CCMessage lttMessage = ConfAppProtos.CCMessage.parseFrom(msgBuffer);
            LttMessageData msgData = new LttMessageData(caption, lttMessage);
            ConfNativeMsg confMsg = new ConfNativeMsg(mConfinstType,
                    ZmConfNativeMsgType.CC_MULTIPLE_LANGUAGE_MESSAGE_RECEIVED);
            // Logs the caption text, the operation and the instance type before posting.
            ZMLog.i(TAG, "onLTTTextMessageReceived, content=%s,op=%d, mConfinstType = %d", lttMessage.getContent(), caption, mConfinstType);
            ConfEventBus.getInstance().post(new ConfNativeEvent(confMsg, msgData));
        } catch (Throwable throwable) {
            Thread mainThread = Thread.currentThread();
            Thread.UncaughtExceptionHandler handler = mainThread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(mainThread, throwable);
        }
    }

    /**
     * when receive the result of sub lange
     */
    public void sinkSub(int lang, int method, boolean success) {
        ZMLog.i(TAG, "sinkSub, lang=%d,src=%d,success=%b", lang, method, success);
        if(!checkSession()) {
            return;
        }
    }

    /**
     * Holds only the caption display setting, and starts as NOT_SET.
     */
    private static final class ZmLttUIConfCache {
        private int mShowCaption = SHOWCAPTION_NOT_SET;

        public int getShowCaption() {
            return mShowCaption;
        }

        public void setShowCaption(int showCaption) {
            this.mShowCaption = showCaption;
        }

    }

    private native void nativeInit(int confInstType);

    private boolean checkSession() {
        // Both conditions must hold: callbacks arriving before initialization, or for a conference
        // instance that is not the current one, are ignored.
        return isInit() && mConfinstType == ConfInstanceMgr.getInstance().getCurrentConfInstType();
    }

}
