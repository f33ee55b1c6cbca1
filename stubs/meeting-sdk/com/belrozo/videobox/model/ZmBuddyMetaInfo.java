// Stand-in for the meeting SDK's com.belrozo.videobox.model.ZmBuddyMetaInfo (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.model;

import com.belrozo.videobox.ptapp.mm.ZoomBuddy;

public class ZmBuddyMetaInfo {
    public static Object fromZoomBuddy(ZoomBuddy myself) {
        return null;
    }
}
