// Stand-in for the meeting SDK's us.zoom.proguard.PListStatusHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;

public class PListStatusHelper {
    public static boolean isKbCryptoMeeting() {
        return false;
    }

    public static int getItemStatus(PListItem lastItem) {
        return 0;
    }

    public static int getUserStatus(long userId, CmmUser user) {
        return 0;
    }

    public static boolean isArchived(Object obj, long userId) {
        return false;
    }
}
