// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.CrawlerLinkPreviewUI (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp;

import java.util.concurrent.CopyOnWriteArrayList;

public class CrawlerLinkPreviewUI {
    private static final CrawlerLinkPreviewUI INSTANCE = new CrawlerLinkPreviewUI();
    private final CopyOnWriteArrayList<ICrawlerLinkPreviewUIListener> listeners = new CopyOnWriteArrayList<>();

    public static CrawlerLinkPreviewUI getInstance() {
        return INSTANCE;
    }

    public void addListener(ICrawlerLinkPreviewUIListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(ICrawlerLinkPreviewUIListener listener) {
        listeners.remove(listener);
    }

    /** Link previews: the crawled page, then its image and favicon downloads. */
    public interface ICrawlerLinkPreviewUIListener {
        void OnLinkCrawlResult(IMProtos.CrawlLinkResponse resp);

        void OnDownloadImage(int result, String reqId);

        void OnDownloadFavicon(int result, String reqId);
    }

    public static class SimpleCrawlerLinkPreviewUIListener implements ICrawlerLinkPreviewUIListener {
        @Override
        public void OnLinkCrawlResult(IMProtos.CrawlLinkResponse resp) {
        }

        @Override
        public void OnDownloadImage(int result, String reqId) {
        }

        @Override
        public void OnDownloadFavicon(int result, String reqId) {
        }
    }
}
