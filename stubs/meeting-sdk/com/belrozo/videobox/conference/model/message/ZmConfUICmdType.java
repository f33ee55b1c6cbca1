// Stand-in for the meeting SDK's com.belrozo.videobox.conference.model.message.ZmConfUICmdType (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.conference.model.message;

public enum ZmConfUICmdType {
    MAIN_THUMBNAIL_RUN,
    MAIN_THUMBNAIL_STOP,
    MAIN_THUMBNAIL_UPDATE
}
