// Stand-in for the meeting SDK's us.zoom.proguard.BaseUISession (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ZmUISessionType;

import us.zoom.uicommon.activity.ZMActivity;

public class BaseUISession {
    public void onActivityCreate(ZMActivity activity) {
    }

    protected ConfUIContext confContext;


    public void onActivityDestroy(ZMActivity activity, ZmContextGroupSessionType contextGroupSessionType) {
    }

    public void onViewCreated(ZMActivity activity) {
    }

    protected ZMActivity attachedActivity;


    public BaseUISession(ConfUIContext confUIContext, UISessionCallback uISessionCallback) {
    }

    protected ZmUISessionType getSessionType() {
        return null;
    }

    protected String getTag() {
        return null;
    }

    protected <T> boolean handleUICommand(UICmdEvent<T> event) {
        return false;
    }
}
