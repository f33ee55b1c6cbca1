// Stand-in for the meeting SDK's com.belrozo.videobox.util.SkinToneHelper (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.util;

public class SkinToneHelper {
    public static int getSkinTone() {
        return 0;
    }
}
