package com.utilities;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Screen size helpers. The last instance created becomes the shared one; without one, the system
 * display metrics are used.
 */
public class DeviceScreenUtil {
    private static DeviceScreenUtil instance;
    private final DisplayMetrics displayMetrics;

    public DeviceScreenUtil(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
        // Every construction replaces the shared instance, so getInstance returns whichever was
        // built last.
        instance = this;
    }

    public static DeviceScreenUtil getInstance() {
        if (instance == null) {
            // The constructor stores itself in instance, so the new object need not be kept here.
            new DeviceScreenUtil(Resources.getSystem().getDisplayMetrics());
        }
        return instance;
    }

    public int getWidth() {
        return displayMetrics.widthPixels;
    }

    /** Width as a fraction of the screen width. */
    public int getWidth(float fraction) {
        // The cast truncates: 1080 px * 0.33 = 356.4 gives 356.
        return (int) (displayMetrics.widthPixels * fraction);
    }

    public int convertDpToPixel(float dp) {
        // DENSITY_DEFAULT is 160 dpi: at 480 dpi, 10 dp gives round(10 * 480 / 160) = 30 px.
        return Math.round(dp * displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /** Square layout params of the given width, keeping the margins of the view's current params. */
    public RelativeLayout.LayoutParams getRelativeLayoutParams(RelativeLayout layout, int width) {
        ViewGroup.LayoutParams current = layout.getLayoutParams();
        // Copying MarginLayoutParams keeps the margins; any other params start with no margins.
        RelativeLayout.LayoutParams params = current instanceof ViewGroup.MarginLayoutParams
                ? new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) current)
                : new RelativeLayout.LayoutParams(width, width);
        params.width = width;
        params.height = width;
        return params;
    }
}
