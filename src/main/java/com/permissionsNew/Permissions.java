/*
 * Narrows the requested permissions to those not yet granted. When some are missing, it either
 * reports them as denied, shows a rationale dialog, or requests them at once. Requests go through
 * the activity's ActivityResultRegistry under a new key each time, so overlapping checks don't
 * collide and no onRequestPermissionsResult override is needed. Each registration removes itself
 * when its result arrives.
 */
package com.permissionsNew;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runtime permission checks. When everything is already granted the handler hears onGranted
 * before check returns; otherwise the missing permissions are requested from the activity.
 */
public final class Permissions {
    /**
     * Counter that makes each registry key unique within the process.
     */
    private static final AtomicInteger REQUEST_KEYS = new AtomicInteger();

    /**
     * Only the rationale title is read; the settings title is accepted and ignored.
     */
    public static class Options {
        String rationaleDialogTitle;

        public Options setRationaleDialogTitle(String rationaleDialogTitle) {
            this.rationaleDialogTitle = rationaleDialogTitle;
            return this;
        }

        /**
         * Accepted for the callers; no settings dialog is shown.
         */
        public Options setSettingsDialogTitle(String settingsDialogTitle) {
            return this;
        }
    }

    private Permissions() {
    }

    /**
     * @param rationale shown first, when given, if the user has refused before.
     */
    public static void check(final Context context, String[] permissions, String rationale, Options options,
                             final PermissionHandler handler) {
        // Only the permissions not yet granted are requested and reported.
        final ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }
        // Only a ComponentActivity can request at runtime. For any other context, every missing
        // permission is reported as denied at once.
        if (!(context instanceof ComponentActivity)) {
            handler.onDenied(context, missing);
            return;
        }
        final ComponentActivity activity = (ComponentActivity) context;
        boolean explain = false;
        for (String permission : missing) {
            // True if any missing permission was refused before, without the user blocking further
            // prompts.
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        // With no rationale text, or nothing refused before, the system prompt is shown straight
        // away.
        if (rationale == null || !explain) {
            request(activity, missing, handler);
            return;
        }
        // Not cancelable, so the user must press OK, which requests, or Cancel, which reports all
        // missing permissions as denied.
        new AlertDialog.Builder(activity)
                .setTitle(options == null ? null : options.rationaleDialogTitle)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> request(activity, missing, handler))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> handler.onDenied(context, missing))
                .setCancelable(false)
                .show();
    }

    private static void request(final ComponentActivity activity, ArrayList<String> permissions,
                                final PermissionHandler handler) {
        // A one-element array lets the callback reach the launcher that is assigned only after the
        // callback is built.
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // Registered without a LifecycleOwner, so the callback outlives lifecycle changes and must
        // unregister itself.
        launcher[0] = activity.getActivityResultRegistry().register("permissionsNew." + REQUEST_KEYS.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    ArrayList<String> denied = new ArrayList<>();
                    for (String permission : permissions) {
                        // A permission that is absent from the result map or mapped to false
                        // counts as denied. For example, {CAMERA=false} gives denied [CAMERA].
                        if (!Boolean.TRUE.equals(result.get(permission))) {
                            denied.add(permission);
                        }
                    }
                    if (denied.isEmpty()) {
                        handler.onGranted();
                    } else {
                        handler.onDenied(activity, denied);
                    }
                });
        launcher[0].launch(permissions.toArray(new String[0]));
    }
}
