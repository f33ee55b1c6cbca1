// Stand-in for the meeting SDK's us.zoom.proguard.ViewContextUtils (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.conference.ui.view.viewpager.ZmGalleryViewPager;

import us.zoom.uicommon.activity.ZMActivity;

public class ViewContextUtils {
    public static ZMActivity a(ZmGalleryViewPager zmGalleryViewPager) {
        return null;
    }
}
