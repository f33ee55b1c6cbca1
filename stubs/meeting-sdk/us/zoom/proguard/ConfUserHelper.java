// Stand-in for the meeting SDK's us.zoom.proguard.ConfUserHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;

public class ConfUserHelper {
    public static CmmUser getMyself() {
        return null;
    }
}
