// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.PrivateStickerUICallBack;

public class MMPrivateStickerMgr {
    public MMPrivateStickerMgr(long nativeHandle) {
    }

    public void registerUICallBack(PrivateStickerUICallBack instance) {
    }
}
