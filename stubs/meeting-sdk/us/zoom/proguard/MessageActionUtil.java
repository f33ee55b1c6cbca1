// Stand-in for the meeting SDK's us.zoom.proguard.MessageActionUtil (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.view.mm.MMMessageItem;

public class MessageActionUtil {
    public static boolean isUnsupportClickable(MMMessageItem item) {
        return false;
    }

    public static Object onUnsupportClick(MMMessageItem item) {
        return null;
    }
}
