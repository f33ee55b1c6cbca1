// Stand-in for the meeting SDK's us.zoom.proguard.TimeFormatUtils (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import android.content.Context;

public class TimeFormatUtils {
    public static String formatDateTime(Context context, long startTime) {
        return null;
    }

    public static long formatTime(Context context, long startTime) {
        return 0;
    }

    public static Object formatDuration(Context context, double value, double value2) {
        return null;
    }
}
