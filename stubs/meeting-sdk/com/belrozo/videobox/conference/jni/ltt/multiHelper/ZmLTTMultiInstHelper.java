// Stand-in for the meeting SDK's com.belrozo.videobox.conference.jni.ltt.multiHelper.ZmLTTMultiInstHelper (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.conference.jni.ltt.multiHelper;

import android.widget.TextView;

public class ZmLTTMultiInstHelper {
    public static void setLanguageIcon(TextView textView, String iconContent) {
    }
}
