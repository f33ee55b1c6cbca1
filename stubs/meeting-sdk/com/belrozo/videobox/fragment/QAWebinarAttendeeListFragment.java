// Stand-in for the meeting SDK's com.belrozo.videobox.fragment.QAWebinarAttendeeListFragment (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.fragment;

import us.zoom.uicommon.activity.ZMActivity;

public class QAWebinarAttendeeListFragment {
    public static void show(ZMActivity zMActivity, int value) {
    }
}
