/*
 * Subclass of DeviceScreenUtil whose only constructor is private, so it can be instantiated only
 * from inside this class.
 */
package com.app.appbase;

import android.util.DisplayMetrics;

import com.utilities.DeviceScreenUtil;

public class AppDeviceScreenUtil extends DeviceScreenUtil {
    private AppDeviceScreenUtil(DisplayMetrics displayMetrics) {
        super(displayMetrics);
    }
}
