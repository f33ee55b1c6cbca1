/*
 * Manages video filters as a singleton on top of BaseFaceEffectMgr, identifying itself with render
 * type 1. The base class drives the overridden hooks, which pass the item's type and index to
 * native code to enable, disable or save a filter and to read back the previous selection.
 * Enabling is the one step with Java-side work. For custom filter types, the item's data is first
 * decoded into an int array plus a width and height, and these travel to native code with the type
 * and index. No state is kept between calls.
 */
package us.zoom.feature.videoeffects.videofilter;

import us.zoom.core.helper.ZMLog;
import us.zoom.feature.videoeffects.ConfFaceMakeupItem;
import us.zoom.feature.videoeffects.VideoFilterEngine;
import us.zoom.proguard.BaseFaceEffectMgr;

public class ZmVideoFilterMgr extends BaseFaceEffectMgr {
    private static final String TAG = "ZmVideoFilterMgr";

    private static final int RENDER_TYPE = 1;
    private static final ZmVideoFilterMgr INSTANCE = new ZmVideoFilterMgr();

    /**
     * Private so that INSTANCE stays the only object.
     */
    private ZmVideoFilterMgr() {
    }

    public static ZmVideoFilterMgr getInstance() {
        return INSTANCE;
    }

    @Override
    protected int getRenderType() {
        return RENDER_TYPE;
    }

    @Override
    protected boolean enableFaceMakeupOnRender(long renderHandle, ConfFaceMakeupItem confFaceMakeupItem) {
        ZMLog.d(TAG, "enableFaceMakeupOnRender() called with: renderHandle = [" + renderHandle + "], item = [" + confFaceMakeupItem + "]");
        // Defaults sent for built-in filters: an empty array and a 0 by 0 size.
        int[] filterData = {};
        int width = 0;
        int height = 0;

        if (CustomFilterChecker.isCustomFilter(confFaceMakeupItem.getType())) {
            // receives the custom filter's width and height
            int[] size = new int[2];
            // decodeCustomFilter returns the decoded data and writes the width into size[0] and
            // the height into size[1].
            filterData = VideoFilterEngine.getInstance().decodeCustomFilter(confFaceMakeupItem.getData(), size);
            width = size[0];
            height = size[1];

            ZMLog.i(TAG, "enableVFOnRender, custom filter, "
                    + "width=" + width + ", height=" + height);
        }

        // Custom and built-in filters share this one native call, and the type tells them apart.
        boolean enableVFOnRenderImpl = enableVFOnRenderImpl(renderHandle, confFaceMakeupItem.getType(), confFaceMakeupItem.getIndex(), width, height, filterData);
        ZMLog.d(TAG, "enableFaceMakeupOnRender() ret = [" + enableVFOnRenderImpl + "]");
        return enableVFOnRenderImpl;
    }

    @Override
    protected boolean disableFaceMakeupOnRender(long renderHandle) {
        ZMLog.d(TAG, "disableFaceMakeupOnRender() called with: renderHandle = [" + renderHandle + "]");
        boolean disableVFOnRenderImpl = disableVFOnRenderImpl(renderHandle);
        ZMLog.d(TAG, "disableFaceMakeupOnRender() ret = [" + disableVFOnRenderImpl + "]");
        return disableVFOnRenderImpl;
    }

    /**
     * Returns applyOnRender's result directly.
     */
    public boolean applyFilterOnRender(long renderHandle) {
        ZMLog.i(TAG, "applyVFOnRender");
        return applyOnRender(renderHandle);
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
        return "ZmVideoFilterMgr";
    }

    @Override
    protected boolean saveSelectedItem(ConfFaceMakeupItem confFaceMakeupItem) {
        ZMLog.d(TAG, "saveSelectedItem() called with: item = [" + confFaceMakeupItem + "]");
        // Custom filter data is not passed here; only type and index are saved.
        boolean saveSelectedVFImpl = saveSelectedVFImpl(confFaceMakeupItem.getType(), confFaceMakeupItem.getIndex());
        ZMLog.d(TAG, "saveSelectedItem() ret = [" + saveSelectedVFImpl + "]");
        return saveSelectedVFImpl;
    }

    private native boolean disableVFOnRenderImpl(long renderHandle);

    private native boolean enableVFOnRenderImpl(long renderHandle, int type, int index, int width, int height, int[] filterData);

    private native int getPrevSelectedItemIndexImpl();

    private native int getPrevSelectedItemTypeImpl();

    private native boolean saveSelectedVFImpl(int type, int index);
}
