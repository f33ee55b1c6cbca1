// Stand-in for the meeting SDK's us.zoom.proguard.ConfInstanceHolder (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;

public class ConfInstanceHolder {
    private static final ConfInstanceHolder INSTANCE = new ConfInstanceHolder();

    public static ConfInstanceHolder getInstance() {
        return INSTANCE;
    }

    public static boolean isHandRaiseSupported() {
        return false;
    }

    public CmmUser getMyself() {
        return null;
    }
}
