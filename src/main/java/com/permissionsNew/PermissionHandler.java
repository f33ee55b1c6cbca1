package com.permissionsNew;

import android.content.Context;

import java.util.ArrayList;

/**
 * Told the outcome of {@link Permissions#check}.
 */
public abstract class PermissionHandler {

    /** All the permissions are granted. */
    public abstract void onGranted();

    /** Some permissions were refused; they are listed in deniedPermissions. */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }
}
