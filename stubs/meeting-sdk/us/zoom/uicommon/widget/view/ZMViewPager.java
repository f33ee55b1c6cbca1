// Stand-in for the meeting SDK's us.zoom.uicommon.widget.view.ZMViewPager (not served by any registry here): only what the bundled fragments use.
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import androidx.viewpager.widget.ViewPager;

public class ZMViewPager extends ViewPager {
    public ZMViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isDisableKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean isDisableScroll(int dx) {
        return false;
    }

    protected String getTAG() {
        return null;
    }
}
