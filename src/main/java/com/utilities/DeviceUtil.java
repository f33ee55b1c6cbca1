package com.utilities;

import android.os.Build;

import java.util.UUID;

/**
 * Device identity helpers that need no Context.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * A stable id built from the build properties of the device, so the same device always gives
     * the same id.
     */
    public static String getUniqueDeviceId() {
        // Each length adds only its last decimal digit, so the result is "35" followed by six
        // digits.
        String shortId = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        // A null fingerprint is hashed as an empty string, so hashCode cannot throw.
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        // The two hash codes fill the high and low 64 bits of the UUID.
        return new UUID(shortId.hashCode(), fingerprint.hashCode()).toString();
    }
}
