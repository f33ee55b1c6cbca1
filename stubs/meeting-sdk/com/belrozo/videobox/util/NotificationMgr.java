// Stand-in for the meeting SDK's com.belrozo.videobox.util.NotificationMgr (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.util;

import android.content.Context;

import com.belrozo.videobox.ptapp.IMProtos;

public class NotificationMgr {
    public static void showReminderNotification(Object globalContext, boolean flag, IMProtos.ReminderInfo reminder) {
    }

    public static void showEncryptDataNotification(Context context) {
    }

    public static void removeEncryptDataNotification(Context context) {
    }
}
