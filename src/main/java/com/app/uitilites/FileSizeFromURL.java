package com.app.uitilites;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Size of a remote file, read from the Content-Length of a HEAD request. The request runs in the
 * background; until its answer is known (or when it fails) the size is -1.
 */
public class FileSizeFromURL {

    private static final Map<String, Long> SIZES = new ConcurrentHashMap<>();
    /**
     * A single daemon thread: lookups run one at a time and do not keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "FileSizeFromURL");
        thread.setDaemon(true);
        return thread;
    });

    public static long getSize(String url) {
        if (url == null || !url.startsWith("http")) {
            return -1;
        }
        // The -1 marker goes in first, so only the first caller for a URL queues a request. A
        // failed lookup stays -1 and is never retried.
        Long size = SIZES.putIfAbsent(url, -1L);
        if (size == null) {
            EXECUTOR.execute(() -> SIZES.put(url, fetchSize(url)));
            return -1;
        }
        return size;
    }

    private static long fetchSize(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any non-2xx status gives -1. A missing Content-Length also comes back as -1.
            return connection.getResponseCode() / 100 == 2 ? connection.getContentLengthLong() : -1;
        } catch (Exception e) {
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
