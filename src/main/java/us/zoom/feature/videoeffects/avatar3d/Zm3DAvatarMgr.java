/*
 * Manages the 3D avatar face effect as a process-wide singleton on top of BaseFaceEffectMgr,
 * identifying itself with render type 5. The base class calls the overridden hooks. These hand the
 * selected item's type and index to native code to enable, disable or save the choice, and to read
 * back the previous selection. The only state kept in Java is the selected background string,
 * which is set on enable and cleared on disable, so getSelectedBg reflects the last of those
 * calls. Whether the effect is actually on is asked of the video session manager rather than
 * tracked here.
 */
package us.zoom.feature.videoeffects.avatar3d;

import com.belrozo.videobox.confapp.VideoSessionMgr;

import us.zoom.core.helper.ZMLog;
import us.zoom.feature.videoeffects.ConfFaceMakeupItem;
import us.zoom.proguard.BaseFaceEffectMgr;
import us.zoom.proguard.SessionMgrProvider;

public class Zm3DAvatarMgr extends BaseFaceEffectMgr {
    private static final String TAG = "Zm3DAvatarMgr";

    private static final int RENDER_TYPE = 5;
    private String selectedBg = "";
    private static final Zm3DAvatarMgr INSTANCE = new Zm3DAvatarMgr();

    public static Zm3DAvatarMgr getInstance() {
        return INSTANCE;
    }

    @Override
    protected int getRenderType() {
        return RENDER_TYPE;
    }

    @Override
    protected boolean enableFaceMakeupOnRender(long renderHandle, ConfFaceMakeupItem confFaceMakeupItem) {
        ZMLog.d(TAG, "enable3DAvatarOnRender() called with: renderHandle = [" + renderHandle + "], item = [" + confFaceMakeupItem + "]");
        // The background is stored before the native call, so it changes even when enabling
        // returns false; disable likewise clears it regardless of its result.
        selectedBg = confFaceMakeupItem.getBg();
        boolean enable3DAvatarOnRenderImpl = enable3DAvatarOnRenderImpl(renderHandle, confFaceMakeupItem.getType(), confFaceMakeupItem.getIndex());
        ZMLog.d(TAG, "enableFaceMakeupOnRender() ret = [" + enable3DAvatarOnRenderImpl + "]");
        return enable3DAvatarOnRenderImpl;
    }

    @Override
    protected boolean disableFaceMakeupOnRender(long renderHandle) {
        ZMLog.d(TAG, "disableFaceMakeupOnRender() called with: renderHandle = [" + renderHandle + "]");
        selectedBg = "";
        boolean disable3DAvatarOnRenderImpl = disable3DAvatarOnRenderImpl(renderHandle);
        ZMLog.d(TAG, "disableFaceMakeupOnRender() ret = [" + disable3DAvatarOnRenderImpl + "]");
        return disable3DAvatarOnRenderImpl;
    }

    /**
     * Ignores the boolean from applyOnRender and reports the session's opened state instead, so
     * the caller gets false whenever no video session manager exists.
     */
    public boolean apply3DAvatarOnRender(long renderHandle) {
        ZMLog.i(TAG, "apply3DAvatarOnRender");
        applyOnRender(renderHandle);
        return isEffectOpened();
    }

    @Override
    protected int getPrevSelectedItemIndex() {
        return getPrevSelectedItemIndexImpl();
    }

    @Override
    protected int getPrevSelectedItemType() {
        return getPrevSelectedItemTypeImpl();
    }

    @Override
    protected String getMgrName() {
        return "Zm3DAvatarMgr";
    }

    public String getSelectedBg() {
        return selectedBg;
    }

    public boolean isEffectOpened() {
        VideoSessionMgr videoSessionMgr = SessionMgrProvider.getVideoSessionMgr();
        // With no session manager available, the effect counts as closed.
        if (videoSessionMgr == null) {
            return false;
        }
        return videoSessionMgr.is3DAvatarEffectOpened();
    }

    @Override
    protected boolean saveSelectedItem(ConfFaceMakeupItem confFaceMakeupItem) {
        ZMLog.d(TAG, "saveSelectedItem() called with: item = [" + confFaceMakeupItem + "]");
        // Only type and index are persisted here; the item's background lives solely in
        // selectedBg.
        boolean saveSelected3DAvatarImpl = saveSelected3DAvatarImpl(confFaceMakeupItem.getType(), confFaceMakeupItem.getIndex());
        ZMLog.d(TAG, "saveSelectedItem() ret = [" + saveSelected3DAvatarImpl + "]");
        return saveSelected3DAvatarImpl;
    }

    private native boolean disable3DAvatarOnRenderImpl(long renderHandle);

    private native boolean enable3DAvatarOnRenderImpl(long renderHandle, int type, int index);

    private native int getPrevSelectedItemIndexImpl();

    private native int getPrevSelectedItemTypeImpl();

    private native boolean saveSelected3DAvatarImpl(int type, int index);
}
