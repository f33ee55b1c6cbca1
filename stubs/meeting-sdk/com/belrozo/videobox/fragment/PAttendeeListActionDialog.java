// Stand-in for the meeting SDK's com.belrozo.videobox.fragment.PAttendeeListActionDialog (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.fragment;

import androidx.fragment.app.FragmentManager;

public class PAttendeeListActionDialog {
    public static void show(FragmentManager fragmentManager, String userKey) {
    }
}
