/*
 * Keeps the push token in a private SharedPreferences file, reached through one lazily created
 * process-wide instance.
 */
package com.fcm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the push token, which log-in and log-out requests send to the server.
 */
public class NotificationPrefs {
    private static final String PREFS_NAME = "notification_prefs";
    private static final String KEY_NOTIFICATION_TOKEN = "notification_token";
    private static NotificationPrefs instance;

    private final SharedPreferences sharedPreferences;

    private NotificationPrefs(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads cannot build two instances. The application context is kept
     * in place of the caller's, so the singleton never holds an activity. The given context is
     * used only when it has no application context.
     */
    public static synchronized NotificationPrefs getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            instance = new NotificationPrefs(appContext != null ? appContext : context);
        }
        return instance;
    }

    public void saveNotificationToken(String token) {
        // apply writes to disk in the background, but the in-memory copy is updated at once, so a
        // getNotificationToken call that follows already sees the new token.
        sharedPreferences.edit().putString(KEY_NOTIFICATION_TOKEN, token).apply();
    }

    /**
     * Returns "" until the messaging service has received a token.
     */
    public String getNotificationToken() {
        return sharedPreferences.getString(KEY_NOTIFICATION_TOKEN, "");
    }
}
