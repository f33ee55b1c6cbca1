package com.fcm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes received push messages to the screens that listen for them, on the main thread.
 */
public class PushNotificationHelper {
    private final List<PushNotificationHelperListener> listeners = new ArrayList<>();
    /**
     * Bound to the main looper, so listeners are always told on the main thread, whatever thread
     * posts.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A null listener or one already present is ignored, so each listener is told at most once per
     * message.
     */
    public synchronized void addNotificationHelperListener(PushNotificationHelperListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeNotificationHelperListener(PushNotificationHelperListener listener) {
        listeners.remove(listener);
    }

    /**
     * May be called from any thread; each listener registered when the post runs is told.
     */
    public void triggerNotificationListener(final NotificationModal notificationModal) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<PushNotificationHelperListener> current;
                synchronized (PushNotificationHelper.this) {
                    // Copied under the lock, so a listener may add or remove listeners while being
                    // told without breaking the loop.
                    current = new ArrayList<>(listeners);
                }
                for (PushNotificationHelperListener listener : current) {
                    listener.onPushNotificationReceived(notificationModal);
                }
            }
        });
    }

    public interface PushNotificationHelperListener {
        void onPushNotificationReceived(NotificationModal notificationModal);
    }
}
