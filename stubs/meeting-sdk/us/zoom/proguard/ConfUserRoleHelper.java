// Stand-in for the meeting SDK's us.zoom.proguard.ConfUserRoleHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;

public class ConfUserRoleHelper {
    public static boolean isHostOrCoHost() {
        return false;
    }

    public static boolean isGuest(CmmUser user) {
        return false;
    }

    public static boolean isGuestLabelDisabled() {
        return false;
    }

    public static boolean isHost(int confInstType, long userId) {
        return false;
    }

    public static boolean isCoHost(int confInstType, long userId) {
        return false;
    }
}
