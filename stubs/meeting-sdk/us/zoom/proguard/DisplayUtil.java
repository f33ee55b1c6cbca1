// Stand-in for the meeting SDK's us.zoom.proguard.DisplayUtil (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import android.content.Context;

public class DisplayUtil {
    public static class ScreenSize {
        public int getWidth() {
            return 0;
        }

        public int getHeight() {
            return 0;
        }
    }

    public static int dip2px(Context context, int value) {
        return 0;
    }

    public static int dip2px(Context context, float value) {
        return 0;
    }

    public static boolean isConfigPortrait(Context context) {
        return false;
    }

    public static int getDisplayWidth(Context context) {
        return 0;
    }

    public static int dpToPx(int value) {
        return 0;
    }
}
