// Stand-in for the meeting SDK's com.belrozo.videobox.view.mm.MMMessageItem (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.view.mm;

import com.belrozo.videobox.ptapp.ZMsgProtos;

import java.util.HashMap;
import java.util.List;

public class MMMessageItem {
    public Object bodyContent;
    public CharSequence messageText;
    public Object previewInfo;
    public HashMap<Long, Integer> fileDownloadStatus;
    public List<MMZoomFile> files;
    public ZMsgProtos.FontStyle fontStyle;
    public boolean canDownloadRestricted;


    public int getUnreadCount(long fileIndex) {
        return 0;
    }

    public boolean isContinuous;


    public boolean isIncoming() {
        return false;
    }

    public String getFormattedScreenName() {
        return null;
    }

    public String getScreenName() {
        return null;
    }

    public int accountStatus;
    public boolean isExternalUser;


    public boolean isOutgoing() {
        return false;
    }

    public String senderJid;
    public String sessionId;
    public String messageId;
    public String giphyId;
    public boolean isHighlighted;
    public boolean showAvatar;
    public boolean isReminder;
    public boolean isStarred;
    public boolean hasPreviewAttachment;
    public String previewAttachment;
    public Object buddyMetaInfo;
    public boolean hideReactions;
}
