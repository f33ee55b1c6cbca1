/*
 * Gallery pager that lets a shared scroll check decide whether swipes and D-pad key presses may
 * move it between pages. The touch path (canScroll) and the key path (isDisableKeyEvent) both end
 * in isDisableScroll. That method first honours the base pager's own rule, then asks a
 * ZmGalleryScrollChecker looked up through ZmModuleManager for the view's activity, and blocks
 * paging when no checker is found. Saved state is withheld from the base class when ConfDataHelper
 * reports a manual recreate.
 */
package com.belrozo.videobox.conference.ui.view.viewpager;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ActivityStateHelper;
import us.zoom.proguard.LogMessageFormatter;
import us.zoom.proguard.LogStringBuilder;
import us.zoom.proguard.ViewContextUtils;
import us.zoom.proguard.ZmGalleryScrollChecker;
import us.zoom.proguard.ZmModuleManager;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.widget.view.ZMViewPager;

public class ZmGalleryViewPager extends ZMViewPager {

    private static final String TAG = "ZmGalleryViewPager";

    public ZmGalleryViewPager(Context context) {
        this(context, null);
    }

    public ZmGalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        ZMLog.d(TAG, LogMessageFormatter.a(new StringBuilder().append("canScroll() called with: v = [").append(v).append("], checkV = [")
                .append(checkV).append("], dx = [").append(dx).append("], x = [").append(x).append("], y = ["), y, "]"));
        // Returning true tells the pager that a child can scroll by dx, so the pager does not take
        // the drag; a disabled scroll therefore stops swiping.
        return isDisableScroll(dx);
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    @Override
    public boolean isDisableKeyEvent(KeyEvent event) {
        ZMLog.d(TAG, "isDisableKeyEvent() called with: event = [" + event + "]");
        if (super.isDisableKeyEvent(event)) {
            return true;
        }

        // Without an owning activity there is nothing to check against, so key paging is blocked.
        ZMActivity activity = ViewContextUtils.a(this);
        if (activity == null) {
            return true;
        }

        if (ActivityStateHelper.g(activity)) {
            return true;
        }

        // Maps D-pad keys to the same drag sign that canScroll receives: left gives dx 1, right
        // gives -1, and any other key is checked with dx 0.
        int dx = 0;
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            dx = 1;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            dx = -1;
        }

        ZMLog.d(TAG, LogStringBuilder.a("executeKeyEvent: isDisableScroll(dx) ").append(isDisableScroll(dx)).toString());
        if (isDisableScroll(dx)) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isDisableScroll(int dx) {
        if (super.isDisableScroll(dx)) {
            return true;
        }

        ZmGalleryScrollChecker checker = (ZmGalleryScrollChecker) ZmModuleManager.e().a(ViewContextUtils.a(this), ZmGalleryScrollChecker.class.getName());
        if(checker == null) {
            // A missing checker blocks paging rather than allowing it.
            return true;
        }

        // Scrolling counts as disabled unless checker.a(dx, true) returns true.
        return !checker.a(dx, true);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // On a manual recreate the base class receives null instead of the saved state.
        if (ConfDataHelper.getInstance().isManulRecreate()) {
            super.onRestoreInstanceState(null);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

}
