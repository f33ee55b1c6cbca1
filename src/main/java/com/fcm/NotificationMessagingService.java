/*
 * Base push service: each incoming message is turned into a model by the subclass's
 * getNotificationModal, and the result goes straight to pushMessageReceived. Nothing here calls
 * generatePushNotification, so when a notification is shown is up to the subclass. Each new push
 * token is saved through NotificationPrefs. The static channel helper stands apart from the
 * service and works with any context.
 */
package com.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Turns each push message into a model of type T for the subclass, and keeps the push token in
 * NotificationPrefs.
 */
public abstract class NotificationMessagingService<T extends NotificationModal> extends FirebaseMessagingService {

    public abstract T getNotificationModal(RemoteMessage remoteMessage);

    public abstract void pushMessageReceived(T notificationModal);

    public abstract void generatePushNotification(T notificationModal);

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Whatever getNotificationModal returns, null included, is handed on without a check.
        pushMessageReceived(getNotificationModal(remoteMessage));
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        NotificationPrefs.getInstance(this).saveNotificationToken(token);
    }

    /**
     * Channels exist from Android O; on older versions this does nothing.
     */
    public static void createNotificationChannel(Context context, String channelId, String name,
                                                 int importance, String description) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Without a notification service there is nowhere to register the channel, so the call
            // ends quietly.
            if (notificationManager == null) {
                return;
            }
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(description);
            // Creating a channel whose id already exists adds no second channel; only its name and
            // description are updated.
            notificationManager.createNotificationChannel(channel);
        }
    }
}
