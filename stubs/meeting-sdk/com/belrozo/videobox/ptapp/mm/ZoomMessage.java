// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.mm.ZoomMessage (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.util.List;

public class ZoomMessage {
    public boolean isE2EMessage() {
        return false;
    }

    public int getMessageState() {
        return 0;
    }

    public CharSequence getBody() {
        return null;
    }

    public String getFontStyte() {
        return null;
    }

    public int getMessageType() {
        return 0;
    }

    public IMProtos.ScheduleMeetingInfo getScheduleMeetingInfo() {
        return null;
    }

    public boolean IsDeletedThread() {
        return false;
    }

    public long getServerSideTime() {
        return 0;
    }

    public String getSenderName() {
        return null;
    }

    public String getGiphyID() {
        return null;
    }

    public List<MMZoomFile> getAllMMZoomFiles() {
        return null;
    }

    public boolean couldReallySupport() {
        return false;
    }

    public int getPMCUnsupportMessageType() {
        return 0;
    }

    public String getMessageID() {
        return null;
    }

    public String getGroupID() {
        return null;
    }

    public String getPicturePreviewPath(int fileIndex) {
        return null;
    }

    public String getMeetChatMeetMsgId() {
        return null;
    }
}
