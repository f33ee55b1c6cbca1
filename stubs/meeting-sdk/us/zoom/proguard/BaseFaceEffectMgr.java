// Stand-in for the meeting SDK's us.zoom.proguard.BaseFaceEffectMgr (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import us.zoom.feature.videoeffects.ConfFaceMakeupItem;

public class BaseFaceEffectMgr {
    public boolean applyOnRender(long renderHandle) {
        return false;
    }

    protected int getRenderType() {
        return 0;
    }

    protected boolean enableFaceMakeupOnRender(long renderHandle, ConfFaceMakeupItem confFaceMakeupItem) {
        return false;
    }

    protected boolean disableFaceMakeupOnRender(long renderHandle) {
        return false;
    }

    protected int getPrevSelectedItemIndex() {
        return 0;
    }

    protected int getPrevSelectedItemType() {
        return 0;
    }

    protected String getMgrName() {
        return null;
    }

    protected boolean saveSelectedItem(ConfFaceMakeupItem confFaceMakeupItem) {
        return false;
    }
}
