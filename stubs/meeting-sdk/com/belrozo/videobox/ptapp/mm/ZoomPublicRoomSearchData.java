// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.mm.ZoomPublicRoomSearchData (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.ZoomPublicRoomSearchUI;

public class ZoomPublicRoomSearchData {
    public void setCallback(ZoomPublicRoomSearchUI instance) {
    }
}
