// Stand-in for the meeting SDK's com.belrozo.videobox.view.sip.voicemail.encryption.ZMEncryptDataConfirmFragment (not served by any
// registry here): only what the bundled fragments use. The confirm screen itself (and its layout) is not part of this app.
package com.belrozo.videobox.view.sip.voicemail.encryption;

import androidx.fragment.app.FragmentManager;

import us.zoom.proguard.EncryptDataConfirmInfo;
import us.zoom.uicommon.activity.ZMActivity;

public class ZMEncryptDataConfirmFragment {
    public static void showAsDialog(FragmentManager fragmentManager, EncryptDataConfirmInfo info) {
    }

    public static void showInActivity(ZMActivity activity, EncryptDataConfirmInfo info) {
    }
}
