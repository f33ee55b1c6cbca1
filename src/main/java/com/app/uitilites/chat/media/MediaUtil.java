package com.app.uitilites.chat.media;

/**
 * Helpers for media paths and URLs.
 */
public class MediaUtil {

    /**
     * The last path segment, without any query or fragment, e.g. "a.pdf" for
     * "https://host/files/a.pdf?x=1" or "/sdcard/a.pdf"; null for null.
     */
    public static String getFilenameFromUrl(String pathOrUrl) {
        if (pathOrUrl == null) {
            return null;
        }
        String path = pathOrUrl;
        int end = path.length();
        int query = path.indexOf('?');
        int fragment = path.indexOf('#');
        if (query >= 0) end = Math.min(end, query);
        if (fragment >= 0) end = Math.min(end, fragment);
        path = path.substring(0, end);
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
