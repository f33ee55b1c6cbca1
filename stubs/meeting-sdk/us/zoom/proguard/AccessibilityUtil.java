// Stand-in for the meeting SDK's us.zoom.proguard.AccessibilityUtil (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public class AccessibilityUtil {
    /** A screen reader is on: accessibility with touch exploration. */
    public static boolean isSpokenFeedbackOn(Context context) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
    }
}
