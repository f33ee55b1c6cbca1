/*
 * Holds storage settings: credentials, region, bucket, a base URL and one folder name for each
 * content area. The plain getters pass each field through the inherited getValidString.
 * getFullBucketPath is the only method that combines fields: it maps a content-area name to the
 * bucket joined with that area's folder.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class AwsModel extends AppBaseModel {
    private String Key;
    private String Secret;
    private String Region;
    private String Bucket;
    private String Folder_Common;
    private String Folder_Notifications;
    private String Folder_Alerts;
    private String Folder_Chats;
    private String Folder_Gallery;
    private String Folder_Homeworks;
    private String Folder_Assignments;
    /**
     * Kept apart from the bucket and folders; getFullBucketPath does not use it.
     */
    private String BaseURL;

    public String getKey() {
        return getValidString(Key);
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getSecret() {
        return getValidString(Secret);
    }

    public void setSecret(String secret) {
        Secret = secret;
    }

    public String getRegion() {
        return getValidString(Region);
    }

    public void setRegion(String region) {
        Region = region;
    }

    public String getBucket() {
        return getValidString(Bucket);
    }

    public void setBucket(String bucket) {
        Bucket = bucket;
    }

    public String getFolder_Common() {
        return getValidString(Folder_Common);
    }

    public void setFolder_Common(String folder_Common) {
        Folder_Common = folder_Common;
    }

    public String getFolder_Notifications() {
        return getValidString(Folder_Notifications);
    }

    public void setFolder_Notifications(String folder_Notifications) {
        Folder_Notifications = folder_Notifications;
    }

    public String getFolder_Alerts() {
        return getValidString(Folder_Alerts);
    }

    public void setFolder_Alerts(String folder_Alerts) {
        Folder_Alerts = folder_Alerts;
    }

    public String getFolder_Chats() {
        return getValidString(Folder_Chats);
    }

    public void setFolder_Chats(String folder_Chats) {
        Folder_Chats = folder_Chats;
    }

    public String getFolder_Gallery() {
        return getValidString(Folder_Gallery);
    }

    public void setFolder_Gallery(String folder_Gallery) {
        Folder_Gallery = folder_Gallery;
    }

    public String getFolder_Homeworks() {
        return getValidString(Folder_Homeworks);
    }

    public void setFolder_Homeworks(String folder_Homeworks) {
        Folder_Homeworks = folder_Homeworks;
    }

    public String getFolder_Assignments() {
        return getValidString(Folder_Assignments);
    }

    public void setFolder_Assignments(String folder_Assignments) {
        Folder_Assignments = folder_Assignments;
    }

    public String getBaseURL() {
        return getValidString(BaseURL);
    }

    public void setBaseURL(String baseURL) {
        BaseURL = baseURL;
    }

    /**
     * Compares path, ignoring case, against seven fixed area names and returns bucket + "/" +
     * folder; for example, bucket "b", Folder_Gallery "g" and path "gallery" give "b/g". Any other
     * name yields an empty string rather than an error, so callers must check for it. A null path
     * throws NullPointerException because equalsIgnoreCase is called on it. The folder is used as
     * getValidString returns it.
     */
    public String getFullBucketPath(String path) {
        if (path.equalsIgnoreCase("Chats"))
            return getBucket() + "/" + getFolder_Chats();
        else if (path.equalsIgnoreCase("Common"))
            return getBucket() + "/" + getFolder_Common();
        else if (path.equalsIgnoreCase("Notifications"))
            return getBucket() + "/" + getFolder_Notifications();
        else if (path.equalsIgnoreCase("Alerts"))
            return getBucket() + "/" + getFolder_Alerts();
        else if (path.equalsIgnoreCase("Gallery"))
            return getBucket() + "/" + getFolder_Gallery();
        else if (path.equalsIgnoreCase("Homeworks"))
            return getBucket() + "/" + getFolder_Homeworks();
        else if (path.equalsIgnoreCase("Assignments"))
            return getBucket() + "/" + getFolder_Assignments();
        else
            return "";
    }
}
