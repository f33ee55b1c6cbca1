/*
 * Captures device and build values once, at construction, and renders each group as a compact Gson
 * object string, whose toString never adds line breaks.
 */
package com.model;

import android.content.Context;
import android.os.Build;

import com.BuildConfig;
import com.google.gson.JsonObject;

/**
 * Device and app details sent with every request. Both values are one-line JSON, as header values
 * must be: toString() describes the device, getAppInfo() the app.
 */
public class DeviceInfoModal {
    private final String manufacturer;
    private final String model;
    private final String osVersion;
    private final int sdkVersion;
    private final String packageName;
    private final String versionName;
    private final int versionCode;

    public DeviceInfoModal(Context context) {
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        sdkVersion = Build.VERSION.SDK_INT;
        packageName = context.getPackageName();
        versionName = BuildConfig.VERSION_NAME;
        // Version name and code come from the generated BuildConfig of the com package, not from
        // the package manager.
        versionCode = BuildConfig.VERSION_CODE;
    }

    public String getAppInfo() {
        JsonObject appInfo = new JsonObject();
        appInfo.addProperty("packageName", packageName);
        appInfo.addProperty("versionName", versionName);
        appInfo.addProperty("versionCode", versionCode);
        // Gives a string such as {"packageName":"com.x","versionName":"a","versionCode":3}, with
        // versionCode written as a JSON number.
        return appInfo.toString();
    }

    @Override
    public String toString() {
        JsonObject deviceInfo = new JsonObject();
        deviceInfo.addProperty("manufacturer", manufacturer);
        deviceInfo.addProperty("model", model);
        deviceInfo.addProperty("osVersion", osVersion);
        deviceInfo.addProperty("sdkVersion", sdkVersion);
        // sdkVersion is written as a number; manufacturer, model and osVersion as strings.
        return deviceInfo.toString();
    }
}
