/*
 * Holds the type string that marks admin alert notifications.
 */
package com.app.fcm;

public interface AppNotificationType {
    String TYPE_ADMIN_ALERT = "adminalert";
}
