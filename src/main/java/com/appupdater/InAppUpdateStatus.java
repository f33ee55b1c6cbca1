/*
 * Holds the latest update info and install state reported by the Play store and answers status
 * questions from them. A new update info clears the install state, so any install state that
 * arrives later overrides the info's install status until the next info comes. Availability and
 * the version code are read only from the info.
 */
package com.appupdater;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * What the Play store last reported about an update of this app.
 */
public class InAppUpdateStatus {
    private AppUpdateInfo appUpdateInfo;
    private InstallState installState;

    void setAppUpdateInfo(AppUpdateInfo appUpdateInfo) {
        this.appUpdateInfo = appUpdateInfo;
        // Dropping the old state lets the fresh info's own install status take over in
        // installStatus.
        this.installState = null;
    }

    void setInstallState(InstallState installState) {
        this.installState = installState;
    }

    private int installStatus() {
        // The install state wins over the info; with neither set the result is UNKNOWN, so both
        // isDownloading and isDownloaded return false.
        if (installState != null) {
            return installState.installStatus();
        }
        return appUpdateInfo != null ? appUpdateInfo.installStatus() : InstallStatus.UNKNOWN;
    }

    public boolean isDownloading() {
        return installStatus() == InstallStatus.DOWNLOADING;
    }

    public boolean isDownloaded() {
        return installStatus() == InstallStatus.DOWNLOADED;
    }

    public boolean isUpdateAvailable() {
        return appUpdateInfo != null && appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE;
    }

    /** The version code offered by the store, or 0 when none is known. */
    public int availableVersionCode() {
        return appUpdateInfo != null ? appUpdateInfo.availableVersionCode() : 0;
    }
}
