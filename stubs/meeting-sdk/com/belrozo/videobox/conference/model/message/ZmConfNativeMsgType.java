// Stand-in for the meeting SDK's com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.conference.model.message;

public enum ZmConfNativeMsgType {
    CC_MULTIPLE_LANGUAGE_SPEAKING_LANGUAGE_INCORRECT,
    CC_MULTIPLE_LANGUAGE_TRANSCRIPTION_MEETING_SPEAKING_LANGUAGE_UPDATED,
    CC_MULTIPLE_LANGUAGE_TRANSCRIPTION_STATUS_UPDATED,
    CC_MULTIPLE_LANGUAGE_MESSAGE_RECEIVED
}
