package com.appupdater;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.R;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Checks the Play store for an update of this app and runs the store's update flow in the chosen
 * mode. Progress goes to the handler; a finished flexible download is offered for install with
 * the dialog_app_updater dialog unless the app shows its own notice (useCustomNotification).
 */
public class InAppUpdateManager implements LifecycleEventObserver {
    public static final int UPDATE_ERROR_CHECK = 100;
    public static final int UPDATE_ERROR_START_FLOW = 101;

    public interface InAppUpdateHandler {
        void onInAppUpdateError(int code, Throwable error);

        void onInAppUpdateStatus(InAppUpdateStatus status);
    }

    private final Activity activity;
    private final int requestCode;
    private final AppUpdateManager appUpdateManager;
    private final InAppUpdateStatus status = new InAppUpdateStatus();
    private Constants.UpdateMode mode = Constants.UpdateMode.FLEXIBLE;
    private boolean resumeUpdates = true;
    private boolean useCustomNotification;
    private InAppUpdateHandler handler;

    private final InstallStateUpdatedListener installStateListener = state -> {
        status.setInstallState(state);
        reportStatus();
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            notifyDownloaded();
        }
    };

    private InAppUpdateManager(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.appUpdateManager = AppUpdateManagerFactory.create(activity);
        appUpdateManager.registerListener(installStateListener);
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(this);
        }
    }

    /** The update flow's result reaches the activity's onActivityResult with requestCode. */
    public static InAppUpdateManager Builder(Activity activity, int requestCode) {
        return new InAppUpdateManager(activity, requestCode);
    }

    /** Whether a stalled update is picked up again when the activity resumes. */
    public InAppUpdateManager resumeUpdates(boolean resumeUpdates) {
        this.resumeUpdates = resumeUpdates;
        return this;
    }

    public InAppUpdateManager handler(InAppUpdateHandler handler) {
        this.handler = handler;
        return this;
    }

    public InAppUpdateManager mode(Constants.UpdateMode mode) {
        this.mode = mode;
        return this;
    }

    /** True when the app itself tells the user that a flexible update is ready to install. */
    public InAppUpdateManager useCustomNotification(boolean useCustomNotification) {
        this.useCustomNotification = useCustomNotification;
        return this;
    }

    public void checkForAppUpdate() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
            status.setAppUpdateInfo(info);
            reportStatus();
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(updateType())) {
                startUpdate(info);
            }
        }).addOnFailureListener(e -> reportError(UPDATE_ERROR_CHECK, e));
    }

    /** Installs a downloaded flexible update; the app restarts. */
    public void completeUpdate() {
        appUpdateManager.completeUpdate();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME && resumeUpdates) {
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(this::resumeUpdate);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            appUpdateManager.unregisterListener(installStateListener);
            source.getLifecycle().removeObserver(this);
        }
    }

    private void resumeUpdate(AppUpdateInfo info) {
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            status.setAppUpdateInfo(info);
            reportStatus();
            notifyDownloaded();
        } else if (mode == Constants.UpdateMode.IMMEDIATE
                && info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            startUpdate(info);
        }
    }

    private int updateType() {
        return mode == Constants.UpdateMode.IMMEDIATE ? AppUpdateType.IMMEDIATE : AppUpdateType.FLEXIBLE;
    }

    private void startUpdate(AppUpdateInfo info) {
        try {
            appUpdateManager.startUpdateFlowForResult(info, activity, AppUpdateOptions.defaultOptions(updateType()), requestCode);
        } catch (IntentSender.SendIntentException e) {
            reportError(UPDATE_ERROR_START_FLOW, e);
        }
    }

    private void notifyDownloaded() {
        if (useCustomNotification || activity.isFinishing()) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(R.layout.dialog_app_updater)
                .setCancelable(false)
                .show();
        dialog.findViewById(R.id.tv_update).setOnClickListener(v -> {
            dialog.dismiss();
            completeUpdate();
        });
        dialog.findViewById(R.id.tv_later).setOnClickListener(v -> dialog.dismiss());
    }

    private void reportStatus() {
        if (handler != null) {
            handler.onInAppUpdateStatus(status);
        }
    }

    private void reportError(int code, Throwable error) {
        if (handler != null) {
            handler.onInAppUpdateError(code, error);
        }
    }
}
