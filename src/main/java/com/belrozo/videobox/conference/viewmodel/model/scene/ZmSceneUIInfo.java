/*
 * Describes which scene a conference screen shows, as a scene type (drive, main, sign language or
 * gallery) plus a payload object whose c() value the isMainSceneCode and isGallerySceneCode2
 * checks compare. A static SparseIntArray maps main-pager positions to scene types, and
 * initSceneMapping must run before getMainPagePo, getSceneUIInfo and hasSignLanguageScene give
 * mapped answers. Factory methods build instances from a pager position, a gallery view mode or a
 * previously saved scene. In these, getSpecialMainSceneInfo overrides the main choice when one of
 * its conditions holds. getViewModeCode turns a scene back into a gallery view mode, and equals
 * and hashCode compare type and payload.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

import android.content.Context;
import android.util.SparseIntArray;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Objects;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.ZmBaseApplication;
import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.ExceptionLogger;
import us.zoom.proguard.LogStringBuilder;
import us.zoom.proguard.ZmSceneFeatureChecker;
import us.zoom.proguard.ZmSceneFeatureFlags;
import us.zoom.videomeetings.R;

public class ZmSceneUIInfo<T> {
    
    public static final int DRIVE_UI_TYPE = 1;
    public static final int MAIN_UI_TYPE = 2;
    public static final int SIGN_LANGUAGE_UI_TYPE = 3;
    public static final int GALLERY_UI_TYPE = 4;
    /**
     * Holds the same value as GALLERY_UI_TYPE, so comparisons cannot tell the two apart.
     */
    public static final int GALLERY_DEFAULT_TYPE = 4;
    /**
     * Fixed at construction; every is*Scene check, isSceneRestorable and getDescription branch on
     * it.
     */
    private final int sceneUIType;
    private T data;
    /**
     * Shared by all instances and rebuilt by initSceneMapping; keys are page positions, values are
     * scene types.
     */
    private static SparseIntArray sceneTypeMap = new SparseIntArray();
    
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
    public @interface ZmSceneUIType {

    }

    public ZmSceneUIInfo(@ZmSceneUIType int type, T data) {
        this.sceneUIType = type;
        this.data = data;
    }
    
    public int getSceneUIType() {
        return this.sceneUIType;
    }

    /**
     * Mode 3 yields a main scene with payload code 4, mode 2 a gallery with code 2 and mode 1 a
     * gallery with code 1. Any other mode is logged and falls back to gallery code 1.
     * getViewModeCode reverses this, e.g. mode 3 gives main code 4, which maps back to 3.
     */
    public static ZmSceneUIInfo getGalleryViewSceneUIInfo(int galleryViewMode) {
        if (galleryViewMode == 3) {
            ZmMainSceneUIInfo<Integer> mainData = new ZmMainSceneUIInfo<>(4, null);
            return new ZmSceneUIInfo<>(ZmSceneUIInfo.MAIN_UI_TYPE, mainData);
        } else if (galleryViewMode == 2) {
            ZmGallerySceneUIInfo<Integer> galleryData = new ZmGallerySceneUIInfo<>(2, null);
            return new ZmSceneUIInfo<>(ZmSceneUIInfo.GALLERY_UI_TYPE, galleryData);
        } else if (galleryViewMode == 1) {
            ZmGallerySceneUIInfo<Integer> galleryData = new ZmGallerySceneUIInfo<>(1, null);
            return new ZmSceneUIInfo<>(ZmSceneUIInfo.GALLERY_UI_TYPE, galleryData);
        } else {
            ExceptionLogger.c("getGalleryViewSceneUIInfo galleryViewMode is NONE_GALLERY_VIEW");
            ZmGallerySceneUIInfo<Integer> galleryData = new ZmGallerySceneUIInfo<>(1, null);
            return new ZmSceneUIInfo<>(ZmSceneUIInfo.GALLERY_UI_TYPE, galleryData);
        }
    }

    /**
     * indexOfValue returns an array index, which equals the position because initSceneMapping uses
     * keys contiguous from 0; an unmapped type or an empty map gives -1.
     */
    public static int getMainPagePo(int sceneUIType) {
        return sceneTypeMap.indexOfValue(sceneUIType);
    }

    public static ZmSceneUIInfo getSceneUIInfo(int mainPagePo) {
        // Unmapped positions default to MAIN_UI_TYPE, so before initSceneMapping every position
        // resolves to a main scene.
        int sceneUIType = sceneTypeMap.get(mainPagePo, MAIN_UI_TYPE);
        ZMLog.d("ZmSceneUIInfo", "getSceneUIInfo mainPagePo = %d sceneUIType=%d", mainPagePo, sceneUIType);
        if (sceneUIType == DRIVE_UI_TYPE) {
            return new ZmSceneUIInfo<>(DRIVE_UI_TYPE, null);
        } else if (sceneUIType == MAIN_UI_TYPE) {
            // A special main scene, when one applies, replaces the plain main scene built below.
            ZmSceneUIInfo sceneUIInfo = getSpecialMainSceneInfo();
            if(sceneUIInfo != null) {
                return sceneUIInfo;
            }
            final ZmMainSceneUIInfo mainData;
            if(ActivityUtils.G()){
                mainData = new ZmMainSceneUIInfo<>(5, null);
            }else{
                mainData = new ZmMainSceneUIInfo<>(1, null);
            }
            return new ZmSceneUIInfo<>(MAIN_UI_TYPE, mainData);
        } else if (sceneUIType == SIGN_LANGUAGE_UI_TYPE) {
            ZmDynamicSceneUIInfo signLanguageData = new ZmDynamicSceneUIInfo<>(1, null);
            return new ZmSceneUIInfo<>(SIGN_LANGUAGE_UI_TYPE, signLanguageData);
        } else {
            // Reached for GALLERY_UI_TYPE and any other stored value; ActivityUtils.G() picks code
            // 2 over 1, just as the main branch picks 5 over 1.
            if(ActivityUtils.G()){
                return  new ZmSceneUIInfo<>(GALLERY_UI_TYPE, new ZmGallerySceneUIInfo<>(2, null));
            }else{
                return new ZmSceneUIInfo<>(GALLERY_UI_TYPE, new ZmGallerySceneUIInfo<>(1, null));
            }
        }
    }

    private String getSceneTypeName(int sceneUIType) {
        switch (sceneUIType) {
            case DRIVE_UI_TYPE:
                return "DriveUI";
            case MAIN_UI_TYPE:
                return "MainUI";
            case SIGN_LANGUAGE_UI_TYPE:
                return "SignLanguageUI";
            case GALLERY_UI_TYPE:
                return "GalleryUI";
            default:
                return "";
        }
    }

    public static boolean hasSignLanguageScene(){
        // True only after initSceneMapping has placed the sign-language scene at position 2.
        return sceneTypeMap.indexOfValue(SIGN_LANGUAGE_UI_TYPE) != -1;
    }
    
    /**
     * Maps main page positions to scene UI types:
     * 0 - DRIVE_UI_TYPE, 1 - MAIN_UI_TYPE,
     * then either 2 - SIGN_LANGUAGE_UI_TYPE and 3 - GALLERY_UI_TYPE,
     * or only 2 - GALLERY_UI_TYPE.
     */
    public static void initSceneMapping(){
        // Clearing first drops the previous layout, so position 3 keeps no stale type when the
        // layout shrinks to three pages.
        sceneTypeMap.clear();
        sceneTypeMap.put(0, DRIVE_UI_TYPE);
        sceneTypeMap.put(1, MAIN_UI_TYPE);
        if(ActivityUtils.l()){
            sceneTypeMap.put(2, SIGN_LANGUAGE_UI_TYPE);
            sceneTypeMap.put(3, GALLERY_UI_TYPE);
        }else{
            int galleryViewIndex = 2;
            sceneTypeMap.put(galleryViewIndex,  GALLERY_UI_TYPE);
        }
    }

    public boolean isDriveScene() {
        return sceneUIType == DRIVE_UI_TYPE;
    }

    /**
     * Each isMainSceneCode check needs the main type and a ZmMainSceneUIInfo payload whose c()
     * equals the number in its name; a null or other payload gives false.
     */
    public boolean isMainSceneCode9() {
        return sceneUIType == MAIN_UI_TYPE && data instanceof ZmMainSceneUIInfo 
                && ((ZmMainSceneUIInfo) data).c() == 9;
    }

    public boolean isMainSceneCode8() {
        return sceneUIType == MAIN_UI_TYPE && data instanceof ZmMainSceneUIInfo 
                && ((ZmMainSceneUIInfo) data).c() == 8;
    }

    public boolean isMainSceneCode4() {
        return sceneUIType == MAIN_UI_TYPE && data instanceof ZmMainSceneUIInfo 
                && ((ZmMainSceneUIInfo) data).c() == 4;
    }

    public boolean isMainSceneCode3() {
        return sceneUIType == MAIN_UI_TYPE && data instanceof ZmMainSceneUIInfo 
                && ((ZmMainSceneUIInfo) data).c() == 3;
    }

    public boolean isMainSceneCode5() {
        return sceneUIType == MAIN_UI_TYPE && data instanceof ZmMainSceneUIInfo 
                && ((ZmMainSceneUIInfo) data).c() == 5;
    }

    public boolean isMainSceneCode1() {
        return sceneUIType == MAIN_UI_TYPE && data instanceof ZmMainSceneUIInfo 
                && ((ZmMainSceneUIInfo) data).c() == 1;
    }
    
    public boolean isGalleryScene() {
        return sceneUIType == GALLERY_UI_TYPE;
    }
    
    public boolean isGallerySceneCode2() {
        // As with the main checks, a null or non-gallery payload gives false even for a gallery
        // scene.
        return sceneUIType == GALLERY_UI_TYPE && data instanceof ZmGallerySceneUIInfo 
                && ((ZmGallerySceneUIInfo) data).c() == 2;
    }

    public boolean isSignLanguageScene() {
        return sceneUIType == SIGN_LANGUAGE_UI_TYPE;
    }
    
    @Override
    public String toString() {
        // Unknown types print an empty name and a null payload prints as empty text.
        StringBuilder builder = LogStringBuilder.a("ZmSceneUIInfo{mSceneUIType=").append(getSceneTypeName(sceneUIType)).append(", data=");
        return builder.append(data == null ? "" : data.toString()).append('}').toString();
    }

    public T getData() {
        return this.data;
    }

    public boolean canRestoreScene(boolean isSplitScreen) {

        // Always passes checkDuration as true.
        return canRestoreMainScene(true, isSplitScreen);
    }

    public boolean canRestoreMainScene(boolean checkDuration, boolean isSplitScreen) {
        // True only for a main scene with payload code 2; when checkDuration is set,
        // ActivityUtils.s() must also be positive, the same test under which
        // getSpecialMainSceneInfo builds code 2.
        return sceneUIType == MAIN_UI_TYPE && data instanceof ZmMainSceneUIInfo
                && ((ZmMainSceneUIInfo) data).c() == 2
                && (!checkDuration || ActivityUtils.s() > 0);
    }
    
    
    /**
     * Returns the special main scene if there is one, otherwise the last scene if it can be restored,
     * otherwise a new main scene.
     *
     * @param isSplitScreen Whether this is being restored from the split screen.
     */
    public static ZmSceneUIInfo resolveRestoredSceneUIInfo(ZmSceneUIInfo lastSceneUIInfo,
            boolean isSplitScreen) {
        // isSceneRestorable is called here only for the log and is evaluated again in the decision
        // below.
        ZMLog.d("ZmSceneUIInfo", "LastScene = %s canRestore=%b",
                lastSceneUIInfo == null ? "" : lastSceneUIInfo.toString(),
                lastSceneUIInfo == null ? false : lastSceneUIInfo.isSceneRestorable(isSplitScreen));
    
        ZmSceneUIInfo restoredSceneUIInfo;
    
        ZmSceneUIInfo specialMainSceneInfo = getSpecialMainSceneInfo();
        if (specialMainSceneInfo == null) {
            if (lastSceneUIInfo == null || !lastSceneUIInfo.isSceneRestorable(isSplitScreen)) {
                ZmMainSceneUIInfo mainData;
                // Code 5 needs ActivityUtils.G() and no split screen; getSceneUIInfo checks
                // ActivityUtils.G() alone.
                if (ActivityUtils.G() && !isSplitScreen) {
                    mainData = new ZmMainSceneUIInfo<>(5, null);
                } else {
                    mainData = new ZmMainSceneUIInfo<>(1, null);
                }
                
                restoredSceneUIInfo = new ZmSceneUIInfo<>(MAIN_UI_TYPE, mainData);
            } else {
                restoredSceneUIInfo = lastSceneUIInfo;
            }
        } else {
            restoredSceneUIInfo = specialMainSceneInfo;
        }
    
        return restoredSceneUIInfo;
    }
    
    private static ZmSceneUIInfo getSpecialMainSceneInfo(){
        final ZmSceneUIInfo sceneUIInfo;
        // Conditions are tested in a fixed order and the first true one wins. For example, when
        // ActivityUtils.j() and ActivityUtils.s() > 0 both hold, code 9 is returned rather than 2,
        // so reordering changes which scene is forced. Null means no override applies.
        if (ActivityUtils.j()) {
            ZmMainSceneUIInfo blurBackgroundInfo = new ZmMainSceneUIInfo<>(9, null);
            sceneUIInfo = new ZmSceneUIInfo<>(MAIN_UI_TYPE, blurBackgroundInfo);
        } else if (ActivityUtils.h()) {
            ZmMainSceneUIInfo threePaneSceneUIInfo = new ZmMainSceneUIInfo<>(6, null);
            sceneUIInfo = new ZmSceneUIInfo<>(MAIN_UI_TYPE, threePaneSceneUIInfo);
        } else if (ZmSceneFeatureFlags.J()) {
            ZmMainSceneUIInfo iframeSceneUIInfo = new ZmMainSceneUIInfo<>(3, null);
            sceneUIInfo = new ZmSceneUIInfo<>(MAIN_UI_TYPE, iframeSceneUIInfo);
        } else if (ZmSceneFeatureChecker.j()) {
            ZmMainSceneUIInfo backstageViewSceneUIInfo = new ZmMainSceneUIInfo<>(8, null);
            sceneUIInfo = new ZmSceneUIInfo<>(MAIN_UI_TYPE, backstageViewSceneUIInfo);
        } else if (ActivityUtils.f()) {
            ZmMainSceneUIInfo singleVideoSceneUIInfo = new ZmMainSceneUIInfo<>(7, null);
            sceneUIInfo = new ZmSceneUIInfo<>(MAIN_UI_TYPE, singleVideoSceneUIInfo);
        } else if (ActivityUtils.s() > 0) {
            ZmMainSceneUIInfo pipRatioMainSceneUIInfo = new ZmMainSceneUIInfo<>(2, null);
            sceneUIInfo = new ZmSceneUIInfo<>(MAIN_UI_TYPE, pipRatioMainSceneUIInfo);
        } else if (ActivityUtils.b(3)) {
            ZmMainSceneUIInfo activeShareSceneUIInfo = new ZmMainSceneUIInfo<>(4, null);
            sceneUIInfo = new ZmSceneUIInfo<>(MAIN_UI_TYPE, activeShareSceneUIInfo);
        } else {
            sceneUIInfo = null;
        }
        return sceneUIInfo;
    }

    public boolean isSceneRestorable(boolean isSplitScreen) {
        // Each type delegates to its own payload's check, except drive, which asks
        // ActivityUtils.Y(). A payload of the wrong class, a null payload or an unknown type gives
        // false.
        if (sceneUIType == MAIN_UI_TYPE && data instanceof ZmMainSceneUIInfo) {
            return ((ZmMainSceneUIInfo) data).a(isSplitScreen);
        } else if (sceneUIType == DRIVE_UI_TYPE) {
            return ActivityUtils.Y();
        } else if (sceneUIType == SIGN_LANGUAGE_UI_TYPE && data instanceof ZmDynamicSceneUIInfo) {
            return ((ZmDynamicSceneUIInfo) data).a();
        } else if (sceneUIType == GALLERY_UI_TYPE && data instanceof ZmGallerySceneUIInfo) {
            return ((ZmGallerySceneUIInfo) data).a();
        }

        return false;
    }

    public int getViewModeCode(){
        // Main code 4 maps to 3, gallery code 2 to 2 and any other gallery payload to 1.
        // Everything else, including a gallery scene with a non-gallery payload, gives 0.
        if(isMainSceneCode4()){
            return 3;
        }
        if(isGalleryScene() && data instanceof ZmGallerySceneUIInfo){
            if(((ZmGallerySceneUIInfo) data).c() == 2){
                return 2;
            }else{
                return  1;
            }
        }
        return 0;
    }

    public String getDescription() {
        Context context = ZmBaseApplication.a();
        if(context == null) {
            // Returns empty text when no application context is available.
            return "";
        }
        if (sceneUIType == DRIVE_UI_TYPE) {
            return context.getString(R.string.zm_description_scene_driving);
        } else if (sceneUIType == MAIN_UI_TYPE && data instanceof ZmMainSceneUIInfo) {
            return ((ZmMainSceneUIInfo) data).a();
        } else if (sceneUIType == SIGN_LANGUAGE_UI_TYPE) {
            return context.getString(R.string.zm_description_scene_sign_language);
        } else if (sceneUIType == GALLERY_UI_TYPE) {
            return context.getString(R.string.zm_description_scene_gallery_video);
        }
        // Null for an unknown type, or for a main scene without a ZmMainSceneUIInfo payload,
        // unlike the empty string returned above.
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison keeps subclass instances unequal to this class. The payload is
        // compared with its own equals, consistent with hashCode below.
        if (o == null || getClass() != o.getClass()) return false;

        ZmSceneUIInfo that = (ZmSceneUIInfo) o;
        return sceneUIType == that.sceneUIType && Objects.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sceneUIType, data);
    }
}
