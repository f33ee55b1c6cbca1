// Stand-in for the meeting SDK's us.zoom.proguard.ReminderTextHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import android.content.Context;

import com.belrozo.videobox.ptapp.IMProtos;

public class ReminderTextHelper {
    /** The body of a reminder's notification: its note. */
    public static String buildNotificationBody(IMProtos.MessageInfo messageInfo, String note, Context context) {
        return note == null ? "" : note;
    }
}
