/*
 * Turns a Firebase RemoteMessage into a fixed value object. The superclass is built from the
 * message first, then the constructor reads every field once from the data keys declared in
 * AppNotificationMessagingService. Nothing changes after that, so the getters only return stored
 * values and the object can be passed around freely.
 */
package com.app.fcm;

import com.fcm.NotificationModal;
import com.google.firebase.messaging.RemoteMessage;

/**
 * A push message of this app, read from the data keys declared in AppNotificationMessagingService.
 * Title and message fall back to the notification part when the data has none.
 */
public class AppNotificationModel extends NotificationModal {
    private final String title;
    private final String message;
    private final String image;
    private final String jsonData;
    private final String userType;
    private final String chatType;
    private final String classID;
    private final String sectionID;
    private final String studentID;

    public AppNotificationModel(RemoteMessage remoteMessage) {
        super(remoteMessage);
        // getValue and the notification getters come from NotificationModal. Only a null data
        // value triggers the fallback, so an empty string sent in the data is kept as the title or
        // message rather than replaced.
        String dataTitle = getValue(AppNotificationMessagingService.KEY_NOTIFICATION_TITLE);
        String dataMessage = getValue(AppNotificationMessagingService.KEY_NOTIFICATION_MESSAGE);
        title = dataTitle != null ? dataTitle : getNotificationTitle();
        message = dataMessage != null ? dataMessage : getNotificationBody();
        // The remaining fields have no fallback: each holds whatever getValue gives for its key,
        // so callers must handle a key that was not sent.
        image = getValue(AppNotificationMessagingService.KEY_IMAGE);
        jsonData = getValue(AppNotificationMessagingService.KEY_JSON_DATA);
        userType = getValue(AppNotificationMessagingService.KEY_USER_TYPE);
        chatType = getValue(AppNotificationMessagingService.KEY_CHAT_TYPE);
        classID = getValue(AppNotificationMessagingService.KEY_CLASS_ID);
        sectionID = getValue(AppNotificationMessagingService.KEY_SECTION_ID);
        studentID = getValue(AppNotificationMessagingService.KEY_STUDENT_ID);
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }

    public String getJsonData() {
        return jsonData;
    }

    public String getUserType() {
        return userType;
    }

    public String getChatType() {
        return chatType;
    }

    public String getClassID() {
        return classID;
    }

    public String getSectionID() {
        return sectionID;
    }

    public String getStudentID() {
        return studentID;
    }
}
