/*
 * Stores each model as Gson JSON under its own key, reads it back typed, and then calls the
 * listeners. Writes use apply, so the disk write is asynchronous, but a get right afterwards
 * already sees the new value. Listeners are called after the write, so one that reads the stored
 * model inside its callback gets the new one.
 */
package com.app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.model.NotificationCount;
import com.app.model.SideMenuModel;
import com.app.model.TeacherModel;
import com.app.model.UserModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the signed-in user or teacher and the notification count as JSON in SharedPreferences,
 * and tells the registered listeners about every save, update and clear (the side menu is only
 * passed on). Listeners are held weakly, because screens register often and do not always remove
 * themselves.
 */
public class UserPrefs {
    private static final String PREFS_NAME = "user_prefs";
    private static final String KEY_LOGGED_IN_USER = "logged_in_user";
    private static final String KEY_LOGGED_IN_TEACHER = "logged_in_teacher";
    private static final String KEY_NOTIFICATION_COUNT = "notification_count";

    private final SharedPreferences sharedPreferences;
    private final Gson gson = new Gson();
    /**
     * Entries whose listener was collected are pruned by getListeners and removeListener.
     */
    private final List<WeakReference<UserPrefsListener>> listeners = new ArrayList<>();

    public UserPrefs(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Adding a listener that is already registered does nothing.
     */
    public void addListener(UserPrefsListener listener) {
        if (listener == null) {
            return;
        }
        // Compared by identity; getListeners also prunes dead entries on the way.
        for (UserPrefsListener registered : getListeners()) {
            if (registered == listener) {
                return;
            }
        }
        listeners.add(new WeakReference<>(listener));
    }

    public void removeListener(UserPrefsListener listener) {
        Iterator<WeakReference<UserPrefsListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            UserPrefsListener registered = iterator.next().get();
            // Dead entries are pruned in the same pass; passing null removes only those dead
            // entries.
            if (registered == null || registered == listener) {
                iterator.remove();
            }
        }
    }

    /**
     * A snapshot of the live listeners, so a callback may add or remove listeners safely.
     */
    private List<UserPrefsListener> getListeners() {
        List<UserPrefsListener> list = new ArrayList<>();
        Iterator<WeakReference<UserPrefsListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            UserPrefsListener listener = iterator.next().get();
            if (listener == null) {
                // Removing through the iterator avoids ConcurrentModificationException while
                // pruning.
                iterator.remove();
            } else {
                list.add(listener);
            }
        }
        return list;
    }

    private void putJson(String key, Object value) {
        // A null value stores a null string, which SharedPreferences treats as removing the key,
        // so a later getJson returns null.
        sharedPreferences.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    private <T> T getJson(String key, Type type) {
        String json = sharedPreferences.getString(key, null);
        // An absent, blank or unparsable value all read as null, so every getter here needs a null
        // check.
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    private void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    public UserModel getLoggedInUser() {
        return getJson(KEY_LOGGED_IN_USER, UserModel.class);
    }

    /**
     * Same key as updateLoggedInUser; the two differ only in which callback fires, so use this at
     * sign-in and update for later edits.
     */
    public void saveLoggedInUser(UserModel userModel) {
        putJson(KEY_LOGGED_IN_USER, userModel);
        for (UserPrefsListener listener : getListeners()) {
            listener.userLoggedIn(userModel);
        }
    }

    public void updateLoggedInUser(UserModel userModel) {
        putJson(KEY_LOGGED_IN_USER, userModel);
        for (UserPrefsListener listener : getListeners()) {
            listener.loggedInUserUpdate(userModel);
        }
    }

    /**
     * Removes only the user; the teacher and notification count stay, which is why callLogout
     * clears both the user and the teacher.
     */
    public void clearLoggedInUser() {
        remove(KEY_LOGGED_IN_USER);
        for (UserPrefsListener listener : getListeners()) {
            listener.loggedInUserClear();
        }
    }

    public TeacherModel getLoggedInTeacher() {
        return getJson(KEY_LOGGED_IN_TEACHER, TeacherModel.class);
    }

    public void saveLoggedInTeacher(TeacherModel teacherModel) {
        putJson(KEY_LOGGED_IN_TEACHER, teacherModel);
        for (UserPrefsListener listener : getListeners()) {
            listener.teacherLoggedIn(teacherModel);
        }
    }

    public void updateLoggedInTeacher(TeacherModel teacherModel) {
        putJson(KEY_LOGGED_IN_TEACHER, teacherModel);
        for (UserPrefsListener listener : getListeners()) {
            listener.loggedInTeacherUpdate(teacherModel);
        }
    }

    public void clearLoggedInTeacher() {
        remove(KEY_LOGGED_IN_TEACHER);
        for (UserPrefsListener listener : getListeners()) {
            listener.loggedInTeacherClear();
        }
    }

    /**
     * Nothing is stored, so a listener added after this call never sees the list.
     */
    public void updateSideMenu(List<SideMenuModel> sideMenuModels) {
        for (UserPrefsListener listener : getListeners()) {
            listener.sideMenuUpdate(sideMenuModels);
        }
    }

    public NotificationCount getNotificationCount() {
        return getJson(KEY_NOTIFICATION_COUNT, NotificationCount.class);
    }

    public void updateNotificationCount(NotificationCount notificationCount) {
        // Unlike the side menu, the count is kept and can be read back with getNotificationCount.
        putJson(KEY_NOTIFICATION_COUNT, notificationCount);
        for (UserPrefsListener listener : getListeners()) {
            listener.notificationListUpdate(notificationCount);
        }
    }

    /**
     * Each method runs on whatever thread called the matching UserPrefs method, synchronously and
     * in registration order; AppBaseActivity gives every one an empty body.
     */
    public interface UserPrefsListener {
        void userLoggedIn(UserModel userModel);

        void loggedInUserUpdate(UserModel userModel);

        void loggedInUserClear();

        void sideMenuUpdate(List<SideMenuModel> sideMenuModels);

        void teacherLoggedIn(TeacherModel teacherModel);

        void loggedInTeacherUpdate(TeacherModel teacherModel);

        void loggedInTeacherClear();

        void notificationListUpdate(NotificationCount notificationCount);
    }
}
