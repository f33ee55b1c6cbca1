package com.base;

import android.app.Application;
import android.util.Log;

import com.BuildConfig;
import com.fcm.PushNotificationHelper;
import com.utilities.DeviceScreenUtil;

/**
 * Base application: keeps the running instance, the push notification helper and the screen metrics
 * used by DeviceScreenUtil.
 */
public abstract class BaseApplication extends Application {
    /**
     * Null until onCreate runs, and replaced each time an Application instance is created.
     */
    public static BaseApplication instance;
    private PushNotificationHelper pushNotificationHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so code called from the rest of onCreate can already reach the instance.
        instance = this;
        pushNotificationHelper = new PushNotificationHelper();
        // The new instance becomes the shared one returned by DeviceScreenUtil.getInstance().
        new DeviceScreenUtil(getResources().getDisplayMetrics());
    }

    public PushNotificationHelper getPushNotificationHelper() {
        return pushNotificationHelper;
    }

    public boolean isDebugBuild() {
        return BuildConfig.DEBUG;
    }

    /**
     * Logs only in debug builds.
     */
    public void printLog(String tag, String msg) {
        if (isDebugBuild()) {
            // Everything goes out at error level, whatever kind of message it is.
            Log.e(tag, msg);
        }
    }
}
