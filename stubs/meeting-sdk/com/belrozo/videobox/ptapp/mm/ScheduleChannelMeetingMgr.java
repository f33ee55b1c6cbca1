// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.mm.ScheduleChannelMeetingMgr (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp.mm;

public class ScheduleChannelMeetingMgr {
    public ScheduleChannelMeetingMgr(long nativeHandle) {
    }
}
