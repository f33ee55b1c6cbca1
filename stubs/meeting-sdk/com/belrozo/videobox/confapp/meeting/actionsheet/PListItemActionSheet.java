// Stand-in for the meeting SDK's com.belrozo.videobox.confapp.meeting.actionsheet.PListItemActionSheet (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.confapp.meeting.actionsheet;

import androidx.fragment.app.FragmentManager;

public class PListItemActionSheet {
    public static void show(FragmentManager fragmentManager, long userId, long webinarUserId, int action) {
    }
}
