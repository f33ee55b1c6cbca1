/*
 * Copies the data map of a push message and its notification title and body, so values can be read
 * after the message is gone. A null message gives an empty model.
 */
package com.fcm;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * The data of one push message, plus its notification title and body when the message had them.
 */
public class NotificationModal {
    private final Map<String, String> data = new HashMap<>();
    private String notificationTitle;
    private String notificationBody;

    public NotificationModal(RemoteMessage remoteMessage) {
        if (remoteMessage == null) {
            // In this case getValue returns null for every key, and title and body stay null.
            return;
        }
        data.putAll(remoteMessage.getData());
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Data-only messages have no notification part, so title and body stay null.
        if (notification != null) {
            notificationTitle = notification.getTitle();
            notificationBody = notification.getBody();
        }
    }

    public String getValue(String key) {
        return data.get(key);
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotificationBody() {
        return notificationBody;
    }
}
