package com.app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.model.SessionModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * App state that does not belong to the signed-in user: the session list, a pending chat request and
 * whether the login dialog was shown. Lists are stored as JSON.
 */
public class AppPrefs {
    private static final String PREFS_NAME = "app_prefs";
    private static final String KEY_SESSION_LIST = "session_list";
    private static final String KEY_CHAT_DATA = "chat_data";
    private static final String KEY_DIALOG_VISIBLE = "dialog_visible";

    private final SharedPreferences sharedPreferences;
    private final Gson gson = new Gson();

    public AppPrefs(Context context) {
        // A file apart from UserPrefs's user_prefs, so clearing the signed-in user leaves this
        // state in place.
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveSessionList(List<SessionModel> sessionList) {
        // Saving null stores the text "null", which getSessionList reads back as null.
        sharedPreferences.edit().putString(KEY_SESSION_LIST, gson.toJson(sessionList)).apply();
    }

    /**
     * Returns null when nothing was saved or the stored text is not valid JSON.
     */
    public List<SessionModel> getSessionList() {
        String json = sharedPreferences.getString(KEY_SESSION_LIST, null);
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            // The TypeToken keeps the element type; without it, Gson would build maps instead of
            // SessionModel items.
            return gson.fromJson(json, new TypeToken<List<SessionModel>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public void saveChatData(String chatData) {
        sharedPreferences.edit().putString(KEY_CHAT_DATA, chatData).apply();
    }

    public String getChatData() {
        // An empty string, not null, when nothing is pending.
        return sharedPreferences.getString(KEY_CHAT_DATA, "");
    }

    public void saveDialogVisible(boolean visible) {
        sharedPreferences.edit().putBoolean(KEY_DIALOG_VISIBLE, visible).apply();
    }
}
