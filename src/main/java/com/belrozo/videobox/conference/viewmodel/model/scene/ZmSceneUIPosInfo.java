/*
 * Keeps three linked cursors for a scene pager: the slot shown in the pager, the logical gallery
 * content page behind that slot, and the selected dot of a page indicator. The first indicator
 * dots stand for base scenes and the rest for gallery content pages. Each IndexInfo holds a
 * current and a maximum index, with -1 meaning unset. Many public entry points run init first when
 * the indicator cursor is unset, so after construction the first such call builds the cursors.
 * Indicator taps, main page swipes and gallery swipes each move one cursor and derive the other
 * two from it, while refreshGalleryPageContentCount reshapes all three when the content count
 * changes.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

import android.graphics.Point;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.ExceptionLogger;
import us.zoom.proguard.SceneLayoutUtils;
import us.zoom.proguard.TraceLogger;

public class ZmSceneUIPosInfo {

    private static final String TAG = "ZmSceneUIPosInfo";

    public static final int MAX_VISIBLE_SCENES = 5;
    private static final int DEFAULT_MAIN_SCENE_COUNT = 2;

    /**
     * Indicator dot limits: 3, or 4 with an extra main scene (see initSceneCounts), when the
     * indicator count is limited; 10 otherwise.
     */
    private static final int DEFAULT_MAX_INDICATORS_MIN = 3;
    private static final int DEFAULT_MAX_INDICATORS = 10;

    /**
     * Scene slots spread over gallery pages; getTotalPageCount divides this by the gallery page
     * size, rounding up.
     */
    private static final int MAX_SCENES_PER_PAGE = 9;

    public static final int MODE_NORMAL = 0;
    public static final int MODE_SPOTLIGHT = 1;
    public static final int MODE_SHARE = 2;
    public static final int MODE_DRIVE = 3;


    /**
     * Pager slot now shown: 1..3 in gallery modes, 0..totalPageCount-1 in drive mode; see
     * getPageIndexRange.
     */
    private IndexInfo mGalleryViewPageIndexInfo;

    /**
     * Selected indicator dot. Indices below getBaseCount() are base scenes; later ones map to
     * gallery content pages after subtracting the base count.
     */
    private IndexInfo mIndicatorIndexInfo;
    /**
     * Logical gallery content page, 0..contentCount-1; the pager slot is this value folded through
     * getPageRelativeIndex.
     */
    private IndexInfo mGalleryViewPageContentIndexInfo;

    /**
     * One of the MODE_ constants; only MODE_DRIVE turns off gallery paging in isGalleryMode.
     */
    private int mActiveGalleryViewMode;

    /**
     * Both are set by initSceneCounts: 2 and 3, or 3 and 4 when an extra main scene exists.
     */
    private int mainSceneCount;
    private int maxIndicatorNumbers;

    /**
     * The IndexInfo objects must exist before initSceneCounts, which writes the indicator maximum.
     * The indicator current index stays -1, so the first caller that checks validity runs init.
     */
    public ZmSceneUIPosInfo() {
        mGalleryViewPageIndexInfo = new IndexInfo("GalleryViewPageIndexInfo");
        mIndicatorIndexInfo = new IndexInfo("IndicatorIndexInfo");
        mGalleryViewPageContentIndexInfo = new IndexInfo("GalleryViewPageContentIndexInfo");
        mActiveGalleryViewMode = MODE_SPOTLIGHT;

        initSceneCounts();
    }

    private int getMainSceneCount() {
        return mainSceneCount;
    }

    /**
     * The per-layout limit applies only when indicator counts are limited; otherwise every layout
     * allows 10 dots.
     */
    private int getMaxIndicatorNumbers() {
        return ActivityUtils.isIndicatorCountLimited() ? maxIndicatorNumbers : DEFAULT_MAX_INDICATORS;
    }


    public static final int getMaxVisibleScenes() {
        return MAX_VISIBLE_SCENES;
    }

    public static final int getMaxPageLimit() {
        return 4;
    }

    /**
     * Ceiling of 9 divided by the gallery page size, at least 1. Size 4 gives 9 % 4 = 1, so 2 + 1
     * = 3 pages; size 3 gives exactly 3; size 0 returns 1 before any division.
     */
    public static int getTotalPageCount() {
        int smallPageCount = ActivityUtils.getGalleryPageSize();
        if (smallPageCount == 0) {
            return 1;
        }
        int ret;
        if (MAX_SCENES_PER_PAGE % smallPageCount == 0) {
            ret = MAX_SCENES_PER_PAGE / smallPageCount;
        } else {
            ret = (MAX_SCENES_PER_PAGE / smallPageCount) + 1;
        }

        if (ret < 1) {
            return 1;
        }

        return ret;
    }


    /**
     * Same page count, minus one and capped at getMaxPageLimit(). Size 4 gives 3 pages and index
     * 2; size 1 gives 9 pages, capped to 4. A size of 0 returns 1 directly.
     */
    public static final int getMaxPageIndex() {
        int smallPageCount = ActivityUtils.getGalleryPageSize();
        if (smallPageCount == 0) {
            return 1;
        }
        int ret;
        if (MAX_SCENES_PER_PAGE % smallPageCount == 0) {
            ret = MAX_SCENES_PER_PAGE / smallPageCount;
        } else {
            ret = (MAX_SCENES_PER_PAGE / smallPageCount) + 1;
        }

        if (ret < 1) {
            return 1;
        }

        int pageLimit = ret - 1;

        if (pageLimit < getMaxPageLimit()) {
            return pageLimit;
        } else {
            return getMaxPageLimit();
        }
    }


    /**
     * Zero whenever scene mode is off, so callers treat that case as having no gallery content.
     */
    private int getGalleryPageContentCount() {
        if (!ActivityUtils.isSceneModeEnabled()) {
            return 0;
        }
        return ActivityUtils.getGalleryPageContentCount(mActiveGalleryViewMode);
    }


    /**
     * Rebuilds cursors from the current counts. The indicator goes to dot 1 when base scenes exist
     * (else 0) and gets its maximum recomputed. When content exists, the content cursor starts at
     * 0 and the pager at the range start.
     */
    private void init() {
        TraceLogger.log("ZmSceneUIPosInfo init");
        int baseCount = getBaseCount();
        int galleryPageContentCount = getGalleryPageContentCount();
        syncIndicatorIndex(baseCount, galleryPageContentCount);
        if (galleryPageContentCount > 0) {
            mGalleryViewPageContentIndexInfo.setMaxIndex(galleryPageContentCount - 1);
            mGalleryViewPageContentIndexInfo.setCurIndex(0);
            PageRange pageIndexRange = getPageIndexRange(isGalleryMode());
            // With fewer contents than pages, only that many page slots are usable. For example, 2
            // contents in the gallery range 1..3 give a page maximum of 2.
            mGalleryViewPageIndexInfo.setMaxIndex(galleryPageContentCount >= pageIndexRange.pageCount ? pageIndexRange.pageEnd : pageIndexRange.pageStart + galleryPageContentCount - 1);
            mGalleryViewPageIndexInfo.setCurIndex(pageIndexRange.pageStart);
        }
    }

    private boolean isIndicatorInfoValid() {
        return mIndicatorIndexInfo.isValid();
    }

    private void reset() {
        mIndicatorIndexInfo.reset();
        mGalleryViewPageContentIndexInfo.reset();
        mGalleryViewPageIndexInfo.reset();
    }

    /**
     * Maps a pager slot to the content page it should show by anchoring the current content page
     * to its own slot. Gallery example: current content 4 sits in slot 4 % 3 + 1 = 2, so delta is
     * 2. Slots 1, 2, 3 then show 3, 4, 5, slot 0 shows 2, and slot 4 shows 6, clamped to the
     * content maximum.
     */
    public int getGalleryPageContentIndex(int pageIndex) {
        if (!isIndicatorInfoValid()) {
            init();
        }
        if (!mGalleryViewPageContentIndexInfo.isValid()) {
            return -1;
        }

        PageRange pageIndexRange = getPageIndexRange(isGalleryMode());
        // Valid slots run from 0 to getLastPageIndex(): 0..4 in gallery mode, where 0 and 4 lie
        // outside the 1..3 range.
        if (pageIndex < 0 || pageIndex > pageIndexRange.getLastPageIndex()) {
            ExceptionLogger.logException(new IndexOutOfBoundsException("getGalleryPageContentIndex--content=" + toString()));
            // Out-of-range slots are logged and answered with content page 0 rather than throwing.
            return 0;
        }

        int pageIndex1 = mGalleryViewPageContentIndexInfo.getCurIndex();
        int pageRelativeIndex = getPageRelativeIndex(pageIndex1);
        int delta = pageIndex1 - pageRelativeIndex;
        ZMLog.d(TAG, "getGalleryPageContentIndex pageIndex=%d delta =%d mGalleryViewPageContentIndexInfo=%s mGalleryViewPageIndexInfo =%s mActiveGalleryViewMode=%d",
                pageIndex, delta, mGalleryViewPageContentIndexInfo.toString(), mGalleryViewPageIndexInfo.toString(), mActiveGalleryViewMode);

        int contentPageIndex;
        if (isGalleryMode()) {
            if (pageIndex == 0) {
                contentPageIndex = delta < 0 ? 0 : delta;
            } else {
                if (pageIndex == pageIndexRange.getLastPageIndex()) {
                    contentPageIndex = pageIndexRange.pageEnd + 1 + delta;
                    if (contentPageIndex > mGalleryViewPageContentIndexInfo.getMaxIndex()) {
                        contentPageIndex = mGalleryViewPageContentIndexInfo.getMaxIndex();
                    }
                } else {
                    contentPageIndex = pageIndex + delta;
                }
            }
        } else {
            // Drive mode folds without the shift: with 3 pages and current content 4, delta is 3,
            // so slots 0..2 show 3..5.
            contentPageIndex = pageIndex + delta;
        }

        ZMLog.d(TAG, "getGalleryPageContentIndex contentPageIndex=%d ", contentPageIndex, mGalleryViewPageContentIndexInfo.getMaxIndex());

        if (contentPageIndex < 0) {
            ExceptionLogger.logException(new IndexOutOfBoundsException("getPageContentIndex pageContentIndex is less than o" + "--content=" + toString()));
            return 0;
        }

        return contentPageIndex;
    }

    /**
     * Folds a content index onto a pager slot using modulo the range size. Gallery mode shifts the
     * result by one so it lands in 1..3 (content 4 gives slot 2); drive mode keeps 0-based slots.
     */
    public int getPageRelativeIndex(int pageIndex) {
        boolean isGalleryMode = isGalleryMode();
        PageRange pageIndexRange = getPageIndexRange(isGalleryMode);
        int relativePageIndex;
        if (!isGalleryMode) {
            relativePageIndex = pageIndex % (pageIndexRange.pageCount);
        } else {
            relativePageIndex = pageIndex % (pageIndexRange.pageCount) + 1;
        }
        return relativePageIndex;
    }

    /**
     * Checks only against the stored maximum and runs no lazy init. With no content the maximum is
     * -1, so every index is rejected.
     */
    public boolean isGalleryPageContentIndexValid(int index) {
        if (index < 0) {
            return false;
        }

        if (index <= mGalleryViewPageContentIndexInfo.getMaxIndex()) {
            return true;
        }

        return false;
    }

    /**
     * Returns the live object after making sure init has run, so later changes made here are
     * visible to the caller.
     */
    public IndexInfo getGalleryViewPageIndexInfo() {
        if (!isIndicatorInfoValid()) {
            init();
        }
        return mGalleryViewPageIndexInfo;
    }

    public IndexInfo getIndicatorIndexInfo() {
        if (!isIndicatorInfoValid()) {
            init();
        }
        return mIndicatorIndexInfo;
    }

    /**
     * One title per indicator dot up to the current maximum, without lazy init. Dots below
     * mainSceneCount take their own scene's description, shifted by one scene when drive mode is
     * disabled. Every later dot repeats the description of scene mainSceneCount.
     */
    public List<String> getIndicatorTitles() {
        ArrayList<String> titles = new ArrayList<>();
        int mainSceneCount = getMainSceneCount();
        int max = mIndicatorIndexInfo.getMaxIndex();
        if (max >= 0) {
            for (int i = 0; i <= max; i++) {
                ZmSceneUIInfo sceneUIInfo;
                if (i < mainSceneCount) {
                    if (ActivityUtils.isDriveModeEnabled()) {
                        sceneUIInfo = ZmSceneUIInfo.getSceneUIInfo(i);
                    } else {
                        sceneUIInfo = ZmSceneUIInfo.getSceneUIInfo(i + 1);
                    }
                } else {
                    sceneUIInfo = ZmSceneUIInfo.getSceneUIInfo(mainSceneCount);
                }
                titles.add(sceneUIInfo.getDescription());
            }
        }
        return titles;
    }

    /**
     * Normal, spotlight and share all count as gallery; only drive mode uses the 0-based page
     * range.
     */
    public boolean isGalleryMode() {
        return mActiveGalleryViewMode != MODE_DRIVE;
    }

    /**
     * Only the indicator changes: its cursor goes back to 1 or 0 and its maximum is recomputed.
     * Content and pager cursors keep their values.
     */
    public void onBasicSceneCountChange() {
        ZMLog.d(TAG, "onBasicSceneCountChange: ");
        int baseCount = getBaseCount();
        int galleryPageContentCount = getGalleryPageContentCount();
        syncIndicatorIndex(baseCount, galleryPageContentCount);
    }

    /**
     * Returns true only when the stored content maximum changed and the cursors were rebuilt. An
     * unchanged count, a negative count or an unusable indicator returns false.
     */
    public boolean refreshGalleryPageContentCount() {
        if (!isIndicatorInfoValid()) {
            init();
        }
        if (!isIndicatorInfoValid()) {
            ExceptionLogger.logException(new IllegalArgumentException("refreshGalleryPageContentCount" + " --content=" + toString()));
            return false;
        }
        int countNow = getGalleryPageContentCount();
        ZMLog.d(TAG, "refreshGalleryPageContentCount count=%d", countNow);

        if (countNow < 0) {
            ExceptionLogger.logException(new IndexOutOfBoundsException("refreshGalleryPageContentCount" + "--content=" + toString()));
            return false;
        }
        ZMLog.d(TAG, "onDataChanged before refreshGalleryPageContentCount =%s", toString());

        // Nothing to do when the maximum already matches; this also covers zero content with an
        // unset maximum of -1.
        if (mGalleryViewPageContentIndexInfo.getMaxIndex() == countNow - 1) {
            return false;
        }

        int baseCount = getBaseCount();
        // All content is gone, so content and pager cursors are cleared. If the indicator pointed
        // at a gallery dot, it moves back to the last base dot; for example, base 2 moves it to 1.
        if (countNow < 1) {
            mGalleryViewPageContentIndexInfo.reset();
            mGalleryViewPageIndexInfo.reset();

            if (mIndicatorIndexInfo.getCurIndex() >= baseCount) {
                int newValue = baseCount >= 1 ? baseCount - 1 : 0;
                setIndicatorIndex(newValue);
            }
            updateIndicatorIndex(baseCount, countNow);
            ZMLog.d(TAG, "onDataChanged after refreshGalleryPageContentCount =%s", toString());
            return true;
        }

        // Remember where content stood, since shrinking the maximum can clamp it; an unset cursor
        // counts as 0.
        int preCurrentIndex = mGalleryViewPageContentIndexInfo.getCurIndex();
        if (!mGalleryViewPageContentIndexInfo.isValid()) {
            preCurrentIndex = 0;
        }

        // setMaxIndex clamps the content cursor down: with cursor 5 and a new count of 3, it
        // becomes 2.
        mGalleryViewPageContentIndexInfo.setMaxIndex(countNow - 1);

        updateIndicatorIndex(baseCount, countNow);
        PageRange pageIndexRange = getPageIndexRange(isGalleryMode());
        // Same page maximum rule as in init: fewer contents than pages cap the maximum at
        // pageStart + count - 1.
        mGalleryViewPageIndexInfo.setMaxIndex(countNow < pageIndexRange.pageCount ? pageIndexRange.pageStart + countNow - 1 : pageIndexRange.pageEnd);


        int newCurrentIndex = mGalleryViewPageContentIndexInfo.getCurIndex();

        // After a reset the cursor is -1 while the maximum is now set, so content restarts at the
        // first page.
        if (!mGalleryViewPageContentIndexInfo.isValid()) {
            mGalleryViewPageContentIndexInfo.setCurIndex(0);
            newCurrentIndex = 0;
        }

        // Only a clamped or restarted cursor moves the pager. Continuing the example, content 2
        // maps to gallery slot 2 % 3 + 1 = 3.
        if (preCurrentIndex != newCurrentIndex) {
            int relativePageIndex = getPageRelativeIndex(newCurrentIndex);
            mGalleryViewPageIndexInfo.setCurIndex(relativePageIndex);
        }

        ZMLog.d(TAG, "onDataChanged after refreshGalleryPageContentCount =%s", toString());
        return true;
    }


    /**
     * Restores the defaults before applying the extra main scene, so repeated calls add it only
     * once. It then recomputes the indicator maximum, which pulls the indicator cursor down only
     * if the cursor now exceeds it.
     */
    public void initSceneCounts() {
        mainSceneCount = DEFAULT_MAIN_SCENE_COUNT;
        maxIndicatorNumbers = DEFAULT_MAX_INDICATORS_MIN;

        ZmSceneUIInfo.initSceneMapping();

        if (ActivityUtils.hasExtraMainScene()) {
            mainSceneCount++;
            maxIndicatorNumbers++;
        }

        updateIndicatorIndex(getBaseCount(), getGalleryPageContentCount());
    }


    @Override
    public String toString() {
        return "ZmSceneUIPosInfo{" +
                "mBaseCount=" + getBaseCount() +
                ", mainScenceCount=" + getMainSceneCount() +
                ", maxIndicatorNumbers=" + getMaxIndicatorNumbers() +
                ", mGalleryViewPageIndexInfo=" + mGalleryViewPageIndexInfo +
                ", mIndicatorIndexInfo=" + mIndicatorIndexInfo +
                ", mGalleryViewPageContentIndexInfo=" + mGalleryViewPageContentIndexInfo +
                ", mActiveGalleryViewMode=" + mActiveGalleryViewMode +
                '}';
    }

    /**
     * Source-retained annotation with no members; it places no check on the values it marks.
     */
    @Target({ElementType.LOCAL_VARIABLE, ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface GalleryViewMode {

    }

    /**
     * Negative indices are rejected. Larger ones clamp to the last allowed dot, so 5 becomes 2
     * when three dots are allowed. IndexInfo.setCurIndex raises the stored maximum if the index
     * lies beyond it.
     */
    private boolean setIndicatorIndex(int index) {
        if (!isIndicatorInfoValid()) {
            init();
        }
        if (!isIndicatorInfoValid()) {
            ExceptionLogger.logException(new IllegalArgumentException("setIndicatorIndex" + " --content=" + toString()));
            return false;
        }
        ZMLog.d(TAG, "setIndicatorIndex start index=%d mIndicatorIndexInfo=%s", index, mIndicatorIndexInfo.toString());

        if (index < 0) {
            ExceptionLogger.logException(new IndexOutOfBoundsException("setIndicatorIndex" + "--content=" + toString()));
            return false;
        }

        int maxIndicatorNumbers = getMaxIndicatorNumbers();
        int lastIndex = maxIndicatorNumbers - 1;
        if (index >= lastIndex) {
            index = lastIndex;
        }

        mIndicatorIndexInfo.setCurIndex(index);
        ZMLog.d(TAG, "setIndicatorIndex end index=%d mIndicatorIndexInfo=%s", index, mIndicatorIndexInfo.toString());
        return true;
    }


    public IndexInfo getGalleryViewPageContentIndexInfo() {
        if (!isIndicatorInfoValid()) {
            init();
        }
        return mGalleryViewPageContentIndexInfo;
    }


    /**
     * A changed mode discards all cursors and rebuilds them at once, because both the page range
     * and the content count depend on the mode.
     */
    public void setActiveGalleryViewMode(int activeGalleryViewMode) {
        if (activeGalleryViewMode == mActiveGalleryViewMode) {
            return;
        }

        mActiveGalleryViewMode = activeGalleryViewMode;
        reset();
        init();
    }


    /**
     * Moves all cursors to a tapped dot and returns where to go: x is the main page, and y is the
     * gallery content page or -1 for a base scene. Null means no move: the dot is already
     * selected, the index is negative, the state cannot be initialized, or it is the last allowed
     * dot and already both maximum and current.
     */
    public Point onIndicatorIndexChanged(int index) {

        if (mIndicatorIndexInfo.isValid() && index == mIndicatorIndexInfo.getCurIndex()) {
            ZMLog.d(TAG, "onIndicatorIndexChanged return index=%d mIndicatorIndexInfo=%s mActiveGalleryViewMode=%d",
                    index, mIndicatorIndexInfo.toString(), mActiveGalleryViewMode);
            return null;
        }

        if (!isIndicatorInfoValid()) {
            init();
        }
        if (!isIndicatorInfoValid()) {
            ExceptionLogger.logException(new IllegalArgumentException("onIndicatorIndexChanged" + " --content=" + toString()));
            return null;
        }
        ZMLog.d(TAG, "onDataChanged before moveIndicatorIndexTo =%s", toString());

        if (index < 0) {
            ExceptionLogger.logException(new IndexOutOfBoundsException("onIndicatorIndexChanged" + "--content=" + toString()));
            return null;
        }

        if (index == getMaxIndicatorNumbers() - 1 && index == mIndicatorIndexInfo.getMaxIndex() && index == mIndicatorIndexInfo.getCurIndex()) {
            return null;
        }

        ZMLog.d(TAG, "onIndicatorIndexChanged real start index=%d mPageIndexInfo=%s mActiveGalleryViewMode=%d",
                index, mIndicatorIndexInfo.toString(), mActiveGalleryViewMode);

        int baseCount = getBaseCount();
        int mainSceneCount = getMainSceneCount();
        int indexDelta = index - baseCount;

        // A base-scene dot rewinds content to page 0 and the pager to its first slot when content
        // exists; a gallery dot selects content page index - baseCount.
        if (indexDelta < 0) {
            if (mGalleryViewPageContentIndexInfo.getMaxIndex() >= 0) {
                mGalleryViewPageContentIndexInfo.setCurIndex(0);
                mGalleryViewPageIndexInfo.setCurIndex(getPageIndexRange(isGalleryMode()).pageStart);
            }
        } else {
            mGalleryViewPageContentIndexInfo.setCurIndex(indexDelta);
            mGalleryViewPageIndexInfo.setCurIndex(getPageRelativeIndex(indexDelta));
        }

        setIndicatorIndex(index);

        int targetPageIndex;
        int activePage;
        Point offset = new Point();
        // Example with two main scenes, both shown: dot 1 returns (1, -1) and dot 4 returns (2,
        // 2). In gallery-only layouts the base count is 0, so every dot takes the gallery branch,
        // aimed at page mainSceneCount.
        if (index < baseCount) {
            activePage = index;
            targetPageIndex = mainSceneCount + activePage - baseCount;
            offset.x = targetPageIndex;
            offset.y = -1;
        } else {
            targetPageIndex = SceneLayoutUtils.isGalleryOnly() ? mainSceneCount : baseCount;
            activePage = indexDelta;
            offset.x = targetPageIndex;
            offset.y = activePage;
        }



        ZMLog.d(TAG, "onDataChanged after moveIndicatorIndexTo  =%s", toString());
        return offset;
    }


    /**
     * Syncs the indicator after a main page swipe. Pages above mainSceneCount fail, the gallery
     * page at mainSceneCount needs content, and a drive scene needs drive mode enabled.
     */
    public boolean onMainPageIndexChanged(int pageIndex) {
        if (!isIndicatorInfoValid()) {
            init();
        }
        ZMLog.d(TAG, "onDataChanged before onMainPageIndexChanged =%s", toString());

        if (!isIndicatorInfoValid()) {
            ExceptionLogger.logException(new IllegalArgumentException("onMainPageIndexChanged" + " --content=" + toString()));
            return false;
        }

        int preCurrentIndex;
        int newCurrentIndex;

        int mainSceneCount = getMainSceneCount();
        if (pageIndex > mainSceneCount) {
            ExceptionLogger.logException(new IndexOutOfBoundsException("onMainPageIndexChanged pageIndex=" + pageIndex + "--content=" + toString()));
            return false;
        } else if (pageIndex == mainSceneCount) {
            if (getGalleryPageContentCount() < 1) {
                return false;
            }
        }

        if (ZmSceneUIInfo.getSceneUIInfo(pageIndex).isDriveScene()) {
            if (!ActivityUtils.isDriveModeEnabled()) {
                ZMLog.d(TAG, "onMainPageIndexChanged should not move to drive mode");
                return false;
            }
        }

        preCurrentIndex = mGalleryViewPageContentIndexInfo.getCurIndex();
        if (!mGalleryViewPageContentIndexInfo.isValid()) {
            preCurrentIndex = 0;
        }
        newCurrentIndex = 0;

        int baseCount = getBaseCount();

        // The gallery page picks the dot of the current content: base 2 and content 3 give dot 5,
        // which setIndicatorIndex then clamps. In drive mode the page before it starts one dot
        // earlier. Other pages give pageIndex - (mainSceneCount - baseCount), so page 1 with main
        // 2 and base 2 gives dot 1; with no base scenes the dot is 0.
        if (pageIndex == mainSceneCount) {
            newCurrentIndex = baseCount + preCurrentIndex;
        } else if (pageIndex == mainSceneCount - 1 && !isGalleryMode()) {

            if (baseCount >= 1) {
                newCurrentIndex = baseCount - 1 + preCurrentIndex;
            }
        } else {
            if (baseCount >= 1) {
                newCurrentIndex = pageIndex - (mainSceneCount - baseCount);
            }
        }

        setIndicatorIndex(newCurrentIndex);
        ZMLog.d(TAG, "onDataChanged after onMainPageIndexChanged  =%s", toString());
        return true;
    }

    /**
     * Number of leading indicator dots owned by base scenes. It is mainSceneCount when scene mode
     * is on, the layout is not gallery-only and base scenes are shown; otherwise it is 0.
     */
    public int getBaseCount() {
        if (!ActivityUtils.isSceneModeEnabled()) {
            return 0;
        }
        if (SceneLayoutUtils.isGalleryOnly()) {
            return 0;
        }
        if (ActivityUtils.isBaseSceneHidden()) {
            return 0;
        }

        return getMainSceneCount();
    }

    /**
     * The indicator maximum is min(base + content, allowed dots) - 1, or 0 when both counts are 0.
     * Base 2 and content 5 give 2 with three dots allowed and 6 with ten. setMaxIndex also pulls a
     * larger cursor down.
     */
    private void updateIndicatorIndex(int baseCount, int galleryPageContentCount) {
        int indicatorMaxIndex;
        if (baseCount == 0 && galleryPageContentCount == 0) {
            indicatorMaxIndex = 0;
        } else {
            int indicatorCountMax = getMaxIndicatorNumbers();

            indicatorMaxIndex = baseCount + galleryPageContentCount;
            if (indicatorMaxIndex < indicatorCountMax) {
                indicatorMaxIndex = indicatorMaxIndex - 1;
            } else {
                indicatorMaxIndex = indicatorCountMax - 1;
            }
        }

        mIndicatorIndexInfo.setMaxIndex(indicatorMaxIndex);
    }


    public int getActiveGalleryViewMode() {
        return mActiveGalleryViewMode;
    }

    /**
     * A negative pageIndex asks whether a later content page exists, and a positive one whether an
     * earlier one does; both are false without content. pageIndex 0 just returns
     * reversOrderEnabled.
     */
    public boolean canScrollPage(int pageIndex, boolean reversOrderEnabled) {
        if (!isIndicatorInfoValid()) {
            init();
        }
        if (pageIndex < 0) {
            if (mGalleryViewPageContentIndexInfo.isValid()) {
                return mGalleryViewPageContentIndexInfo.getMaxIndex() > mGalleryViewPageContentIndexInfo.getCurIndex();
            } else {
                return false;
            }
        } else if (pageIndex > 0) {
            if (mGalleryViewPageContentIndexInfo.isValid()) {
                return mGalleryViewPageContentIndexInfo.getCurIndex() > 0;
            } else {
                return false;
            }
        }

        return reversOrderEnabled;
    }


    /**
     * Applies a pager swipe: the slot step, corrected for wrap-around, is added to the content
     * cursor, and the indicator then follows the content. Returns false for the current slot, an
     * unusable state, or a slot outside pageStart..pageEnd.
     */
    public boolean onGalleryPageIndexChanged(int pageIndex, boolean isSpotlight, boolean direction) {
        if (mGalleryViewPageIndexInfo.isValid() && pageIndex == mGalleryViewPageIndexInfo.getCurIndex()) {
            ZMLog.d(TAG, "onGalleryPageIndexChanged return index=%d mGalleryViewPageIndexInfo=%s isSpotlight=%b mActiveGalleryViewMode=%d",
                    pageIndex, mGalleryViewPageIndexInfo.toString(), isSpotlight, mActiveGalleryViewMode);
            return false;
        }

        if (!isIndicatorInfoValid()) {
            init();
        }
        if (!isIndicatorInfoValid()) {
            ExceptionLogger.logException(new IllegalArgumentException("setPageIndex" + " --content=" + toString()));
            return false;
        }
        ZMLog.d(TAG, "onDataChanged before onGalleryPageIndexChanged =%s ", toString());
        boolean galleryMode = isGalleryMode();

        PageRange pageIndexRange = getPageIndexRange(galleryMode);
        if (pageIndex < pageIndexRange.pageStart || pageIndex > pageIndexRange.pageEnd) {
            ExceptionLogger.logException(new IndexOutOfBoundsException("onGalleryPageIndexChanged index=" + pageIndex + "--content=" + toString()));
            return false;
        }

        // An unset slot counts as the range start: 1 in gallery mode, 0 in drive mode.
        int pecCurrentPageIndex = mGalleryViewPageIndexInfo.getCurIndex();
        if (!mGalleryViewPageIndexInfo.isValid()) {
            pecCurrentPageIndex = galleryMode ? 1 : 0;
        }
        int scrollDiff = pageIndex - pecCurrentPageIndex;

        // in gallery mode a jump of two pages counts as one step in the opposite direction
        if (scrollDiff > 0) {
            // The correction needs direction true for a +2 jump and false for a -2 jump. For
            // example, slot 1 to 3 with direction true moves content back one page; other steps
            // pass through unchanged.
            if (galleryMode && direction) {
                if (scrollDiff == 2) {
                    scrollDiff = -1;
                }
            }


        } else {
            if (galleryMode && !direction) {
                if (scrollDiff == -2) {
                    scrollDiff = 1;
                }
            }
        }



        int pageContentIndex = mGalleryViewPageContentIndexInfo.curIndex;
        if (!mGalleryViewPageContentIndexInfo.isValid()) {
            pageContentIndex = 0;
        }

        // setCurIndex grows the content maximum if the step goes past it, and it refuses results
        // below -1.
        mGalleryViewPageContentIndexInfo.setCurIndex(pageContentIndex + scrollDiff);
        mGalleryViewPageIndexInfo.setCurIndex(pageIndex);


        int indicatorCurrentIndex = 0;
        int baseCount = getBaseCount();
        // Gallery dots start at baseCount and drive mode starts one dot earlier. So base 2 and
        // content 3 give dot 5 in gallery mode and 4 in drive mode, before clamping.
        if (!isGalleryMode()) {
            indicatorCurrentIndex = baseCount >= 1 ? baseCount - 1 : 0;
        } else {
            indicatorCurrentIndex = baseCount >= 1 ? baseCount : 0;
        }
        setIndicatorIndex(indicatorCurrentIndex + mGalleryViewPageContentIndexInfo.curIndex);

        ZMLog.d(TAG, "onDataChanged after onGalleryPageIndexChanged  =%s", toString());
        return true;
    }


    /**
     * The cursor is set before the maximum, so any maximum that setCurIndex raised is replaced by
     * the recomputed value.
     */
    private void syncIndicatorIndex(int baseCount, int galleryPageContentCount) {
        if (baseCount >= 1) {
            mIndicatorIndexInfo.setCurIndex(1);
        } else {
            mIndicatorIndexInfo.setCurIndex(0);
        }
        updateIndicatorIndex(baseCount, galleryPageContentCount);
    }

    /**
     * Gallery modes use slots 1..3; drive mode uses 0..totalPageCount-1, for example 0..2 with a
     * page size of 4.
     */
    private PageRange getPageIndexRange(boolean isGalleryMode) {

        int pageStart, pageEnd, pageCount;
        if (!isGalleryMode) {
            pageStart = 0;
            pageEnd = ZmSceneUIPosInfo.getTotalPageCount() - 1;
        } else {
            pageEnd = 3;
            pageStart = 1;
        }
        pageCount = pageEnd - pageStart + 1;

        if (pageCount <= 0) {
            ZMLog.e(TAG, "getPageIndexRange =%s", toString());
            ExceptionLogger.logError("delta=" + pageCount + "--content=" + toString());
            // fall back to three pages when the range is empty
            pageCount = 3;
        }

        return new PageRange(pageStart, pageEnd, pageCount);
    }


    /**
     * A current/maximum pair where -1 means unset. The setters keep current at or below maximum:
     * setCurIndex raises the maximum and setMaxIndex lowers the current.
     */
    public static class IndexInfo {
        private int curIndex;
        private int maxIndex;
        private final String tag;

        public IndexInfo(String tag) {
            this.tag = tag;
            curIndex = -1;
            maxIndex = -1;
        }

        private void reset() {
            curIndex = -1;
            maxIndex = -1;
        }

        /**
         * Writes this pair into another instance through its setters, so their checks apply; the
         * maximum goes first.
         */
        public void copyTo(IndexInfo indexInfo) {
            indexInfo.setMaxIndex(maxIndex);
            indexInfo.setCurIndex(curIndex);
        }

        /**
         * Equality and hash use only the two indices; the tag is ignored.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            IndexInfo indexInfo = (IndexInfo) o;
            return curIndex == indexInfo.curIndex && maxIndex == indexInfo.maxIndex;
        }

        @Override
        public int hashCode() {
            return Objects.hash(curIndex, maxIndex);
        }

        @Override
        public String toString() {
            return "IndexInfo{" +
                    "mTag=" + tag +
                    ", mCurIndex=" + curIndex +
                    ", mMaxIndex=" + maxIndex +
                    '}';
        }

        public int getCurIndex() {
            return curIndex;
        }

        public int getMaxIndex() {
            return maxIndex;
        }

        /**
         * Both indices must be set. A maximum with an unset current, as right after the outer
         * class is constructed, is not valid.
         */
        public boolean isValid() {
            return curIndex >= 0 && maxIndex >= 0;
        }


        /**
         * -1 is accepted to mark unset; anything lower is logged and refused with false.
         */
        private boolean setCurIndex(int curIndex) {
            if (curIndex < -1) {
                ExceptionLogger.logException(new ArithmeticException("setmCurIndex curIndex=" + curIndex + "--content=" + toString()));
                return false;
            }

            ZMLog.d("ZmSceneUIPosInfo : " + tag, "setmCurIndex start %s", toString());

            if (curIndex > maxIndex) {
                maxIndex = curIndex;
            }
            this.curIndex = curIndex;

            ZMLog.d("ZmSceneUIPosInfo : " + tag, "setmCurIndex end %s", toString());

            return true;
        }

        /**
         * Negative maxima, including -1, are logged and ignored, so only reset() unsets the
         * maximum.
         */
        private void setMaxIndex(int maxIndex) {
            ZMLog.d("ZmSceneUIPosInfo : " + tag, "setmMaxIndex start %s", toString());
            if (maxIndex < 0) {
                ExceptionLogger.logException(new ArithmeticException("setmMaxIndex maxIndex=" + maxIndex + "--content=" + toString()));
                return;
            }

            this.maxIndex = maxIndex;
            if (curIndex > maxIndex) {
                curIndex = maxIndex;
            }

            ZMLog.d("ZmSceneUIPosInfo : " + tag, "setmMaxIndex end %s", toString());
        }
    }


    /**
     * Immutable slot range built by getPageIndexRange; pageCount is pageEnd - pageStart + 1 unless
     * the fallback applies.
     */
    public static class PageRange {
        private final int pageStart;
        private final int pageEnd;
        private final int pageCount;

        public PageRange(int pageStart, int pageEnd, int pageCount) {
            this.pageStart = pageStart;
            this.pageEnd = pageEnd;
            this.pageCount = pageCount;
        }

        /**
         * pageStart + pageEnd gives 4 in gallery mode, one past the 1..3 range, and pageEnd in
         * drive mode, where pageStart is 0.
         */
        public int getLastPageIndex() {
            return pageStart + pageEnd;
        }
    }



}
