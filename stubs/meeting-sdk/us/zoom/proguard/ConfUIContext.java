// Stand-in for the meeting SDK's us.zoom.proguard.ConfUIContext (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.conference.context.uisession.ZmMainThumbnailSession;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashSet;

public class ConfUIContext {
    public void addUICmdListener(ZmMainThumbnailSession zmMainThumbnailSession, HashSet<ZmConfUICmdType> cmdTypes) {
    }

    public void removeUICmdListener(ZmMainThumbnailSession zmMainThumbnailSession, HashSet<ZmConfUICmdType> cmdTypes) {
    }
}
